package app.render;

import app.game.GameScreen;
import app.scene.composite.ItemRenderer;
import game.render.movie.AsteroidMovie;
import game.render.movie.RenderLayer;
import app.util.MathHelper;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;

/**
 * Draws the game through a full-screen post-process shader, with an optional two-pass blur mixed
 * in. Most public fields are shader inputs that are read again on every frame.
 */
public class PostProcessRenderer {

   public float time;
   public com.badlogic.gdx.scenes.scene2d.Stage listener;
   private boolean suspended;
   private boolean flushSuspended;
   private boolean blurEnabled;
   private boolean asteroidActive;
   private RenderLayer asteroidTravel; // asteroid animation

   public boolean visible = false;

   private Color clearColor = new Color();
   public Color tint = new Color( 1, 1, 1, 1 );

   private ShaderProgram postProcessShader = null; // shader used for sprite post processing effects

   private com.badlogic.gdx.utils.viewport.Viewport viewport = new com.badlogic.gdx.utils.viewport.ScreenViewport();
   public float scale = 1;
   private float blurScale = 0.3f;

   public float blurAmount = 0;
   public boolean blurActive = false;
   private String shaderName;
   private String savedShaderName = null;
   
   public boolean shadersReady = true;

   public float saturation = 1;
   public float saturationBoost = 1;

   public float brightnessScale = 1;
   public float vignette = 1;
   public float brightness = 1;
   public float darkness = 0;

   public float bottomAlpha = 0;
   /** The opacity of the sky layer's backdrop and of its shade (rain raises both), as the earth's and the terraforming sky layers hand them over each frame. */
   public float backdropAlpha = 1, shadeAlpha = 1;
   /** The same opacities as backdropAlpha and shadeAlpha, under the names the terraforming sky layer sets them by. */
   public float nearOpacity = 1, farOpacity = 1;
   /** How far the aircraft of the mining movie has climbed into space (0 on the ground, 1 at y 9000), and the ambient level it climbs through; set each frame of that movie. */
   public float spaceFactor = 0, ambientLevel = 0.9f;
   public float bottomLight = 0;

   public Color bottomColor = Color.BLACK;
   public boolean bloomOn = false;

   public GameScreen game;
   public com.badlogic.gdx.graphics.FPSLogger world;
   private ShaderProgram defaultShader;
   private PolygonSpriteBatch spriteBatch;
   private FrameBuffer postBuffer;   // the frame buffer continaing the output of the content before post process
   private FrameBuffer blurBufferH;  // buffer that stores the output of the blur pass in the horizontal direction
   private FrameBuffer blurBufferV;  // buffer that stores the output of the blur pass in the vertical direction

   public GridMesh meshBuffer = new GridMesh(); // the mesh used to render the game screen after post process

   /** The screen render modes. */
   public WorldScreen mainPass;
   public TerraformScreen blurPass;

   public ItemRenderer backgroundRenderer;
   /** The same renderer as backgroundRenderer, under the names its callers use; set with it. */
   public ItemRenderer compositeRenderer, itemRenderer;

   /** The same pass as mainPass, under the names its callers use; set with it. */
   public WorldScreen view, cameraController, camera, scene, layers;
   /** The same pass as mainPass, which draws the special event's overlay; the Halloween mine refreshes it on the boss row. */
   public WorldScreen overlay;

   /** The same pass as mainPass, under the name the bosses use for the world's viewport; set with it. */
   public WorldScreen stage;

   /**
    * The alarm of the mining laser boss: while it is on, the screen's edges darken by the
    * alarm's amount times its factor (see applyPostProcess).
    */
   private boolean noiseEnabled;
   private float noiseAmount;
   public float noiseFactor = 1;

   /** The same screen as game, under the names the render passes use; set with it. */
   public GameScreen context, gameScreen;

   public boolean ready = false;
   public float elapsed = 0;

   private float sepia = 0;

   public PostProcessRenderer( GameScreen game ) {

      this.game = game;
      this.context = this.gameScreen = game;
      this.world = new com.badlogic.gdx.graphics.FPSLogger();

      clearColor.set( 161 / 255f, 97 / 255f, 56 / 255f, 1f );

      // init sprite batch
      this.defaultShader = com.badlogic.gdx.graphics.g2d.SpriteBatch.createDefaultShader();
      this.spriteBatch = new PolygonSpriteBatch( 10000, this.defaultShader );

      // init  game frame buffers
      this.postBuffer = new FrameBuffer( com.badlogic.gdx.graphics.Pixmap.Format.RGB888, Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), false );
      float blurWidth = this.blurScale * Gdx.graphics.getWidth();
      float blurHeight = this.blurScale * Gdx.graphics.getHeight();
      float aspectRatio = blurHeight / blurWidth;

      // minimum width of 400px, change the height accordingly
      if ( blurWidth < 400 ) {
         blurWidth = 400;
         blurHeight = aspectRatio * 400;
      }

      this.blurBufferH = new FrameBuffer( com.badlogic.gdx.graphics.Pixmap.Format.RGB888, (int) blurWidth, (int) blurHeight, false );
      this.blurBufferV = new FrameBuffer( com.badlogic.gdx.graphics.Pixmap.Format.RGB888, (int) blurWidth, (int) blurHeight, false );

      this.mainPass = new WorldScreen( this, spriteBatch );
      this.view = this.cameraController = this.camera = this.scene = this.layers = this.mainPass;
      this.stage = this.mainPass;
      this.overlay = this.mainPass;
      this.blurPass = new TerraformScreen( this, spriteBatch );

      this.postProcessShader = this.game.shaders.getShaderProgram( "gameareapostprocess" );
      this.backgroundRenderer = new ItemRenderer( this.spriteBatch, this.game.shaders, this.game.pools, this );
      this.compositeRenderer = this.itemRenderer = this.backgroundRenderer;

      this.viewport.update( Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), true );

      // This runs before bloom can be on, so the name is never ignored here.
      this.setShaderName( "blur-mix-post-process" );

      // generate the mesh for rendering
      this.meshBuffer.build( Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), 10, 18 );

      // If either blur shader fails this check, shadersReady stays false and every later shader
      // pass forces blurAmount to 0.
      if ( !this.loadShader( "verticalBlurPass" ).isCompiled() || !this.loadShader( "horizontalBlurPass" ).isCompiled() ) {
         this.shadersReady = false;
      }
   }

   /**
    * Wraps rendering of regular objects which are affected by post-process
    * effects.
    */
   private void applyPostProcess() {

      // The camera x drives the vignette and darkness. At x=0 posAmount is -0.5, so the vignette
      // is 0.55. At x<=-300 it is 1, and at x>=300 it is 0.1.
      float x = mainPass.viewport.getCamera().position.y;

      float posAmount = MathHelper.clamp( x / 300f, -1, 1 ) / 2f - .5f;
      vignette = -posAmount;
      vignette = vignette * .9f + .1f;
      // Darkness is 0 while x>=-700 and reaches 1 at x<=-1000.
      darkness = MathHelper.clamp( -( x + 700 ) / 300f, 0, 1 );
      if ( noiseEnabled ) {
         vignette = vignette + ( 1 - vignette ) * MathHelper.clamp( noiseAmount * noiseFactor / 1.5f, 0, 1 );
      }

      float playerGap = Math.abs( game.getLevel().player.getDistance() );

      float savedBlurAmount = blurAmount;
      String savedShaderName = shaderName;

      float additionalBlur = MathHelper.inverseLerp( playerGap, 700 * scale, 2000 * scale );

      // Bloom keeps its own shader and blur amount, so distance blur is suppressed while it is on.
      if ( this.bloomOn ) {
         additionalBlur = 0;
      }

      // The full-blur shader and amount apply to this frame only. The saved values are restored
      // after the pass, so callers never see them.
      if ( additionalBlur > 0 ) {
         shaderName = "blur-full-post-process";
         blurAmount = additionalBlur;
         blurActive = true;
      }

      if ( blurEnabled ) {
         // Without a post-process shader, the pass draws straight to the screen with the default
         // shader.
         if ( this.postProcessShader != null ) {
            renderPassWithShader( blurPass, this.postProcessShader );
         } else {
            renderPass( blurPass );
         }
      } else {
         if ( this.postProcessShader != null ) {
            renderPassWithShader( mainPass, this.postProcessShader );
         } else {
            renderPass( mainPass );
         }
      }

      if ( additionalBlur > 0 ) {
         shaderName = savedShaderName;
         blurAmount = savedBlurAmount;
         blurActive = false;
      }

   }

   private void flushListener() {
      // The batch is flushed first so queued sprites are drawn before the listener runs.
      if ( this.listener != null ) {
         this.spriteBatch.flush();
         this.listener.draw();
      }
   }

   /** Turns the alarm darkening on or off. */
   public void setNoiseEnabled( boolean enabled ) {
      this.noiseEnabled = enabled;
   }

   /** How strongly the alarm darkens the screen's edges while it is on (up to 1.5). */
   public void setNoiseAmount( float amount ) {
      this.noiseAmount = amount;
   }

   public void setListener( com.badlogic.gdx.scenes.scene2d.Stage value ) {
      this.listener = value;
   }

   public void setShaderName( String value ) {
      // The name is ignored while bloom is on, so bloom's shader cannot be replaced until
      // setBloom(false).
      if ( !this.bloomOn ) {
         this.shaderName = value;
      }
   }

   public void enterScene( String rsName ) {

      // Only this scene name is handled. Any other name is ignored.
      if ( rsName.equals( "asteroid_travel" ) ) {
         this.asteroidTravel = new AsteroidMovie( (com.badlogic.gdx.graphics.OrthographicCamera) this.mainPass.viewport.getCamera() );
         this.asteroidActive = true;
         this.game.sceneController.onTravelStart();
      }
   }

   public void endAsteroidTravel() {
      this.asteroidActive = false;
      this.asteroidTravel = null;
   }

   public void disableBlur() {
      this.blurEnabled = false;
   }

   public com.badlogic.gdx.graphics.g2d.Batch getSpriteBatch() {
      return this.spriteBatch;
   }

   /** Same as getSpriteBatch, under the name most callers use. */
   public com.badlogic.gdx.graphics.g2d.Batch getBatch() {
      return getSpriteBatch();
   }

   /** Same as loadShader, under the name most callers use. */
   public ShaderProgram getShader( String name ) {
      return loadShader( name );
   }

   public ShaderProgram getDefaultShader() {
      return this.defaultShader;
   }

   public void suspendFlush() {
      this.flushSuspended = true;
   }

   public boolean isBlurEnabled() {
      return this.blurEnabled;
   }

   public void resumeFlush() {
      this.flushSuspended = false;
   }

   /** Same as suspendFlush: the HUD stage stops being drawn once a scripted scene has faded it out. */
   public void disableControls() {
      suspendFlush();
   }

   /** Same as resumeFlush: the HUD stage is drawn again when the scripted scene hands control back. */
   public void enableControls() {
      resumeFlush();
   }

   public void enableBlur() {
      this.blurEnabled = true;
   }

   /** Same as enableBlur: in terraforming mode the screen shows the terraforming view (blurPass) instead of the mine. */
   public void onTerraformingMode() {
      enableBlur();
   }

   /** Same as disableBlur: back in earth mode the screen shows the mine (mainPass) again. */
   public void onEarthMode() {
      disableBlur();
   }

   /** True while the asteroid travel movie plays in place of the game; the HUD ignores swipes meanwhile. */
   public boolean isBusy() {
      return this.asteroidActive;
   }

   public void update( float dt ) {
      this.time += dt;

      // Wraps so u_time stays within 0 to 6.2831855.
      if ( this.time > 6.2831855f ) {
         this.time = 0;
      }

      int savedBlendSrcFunc = ( (PolygonSpriteBatch) this.getSpriteBatch() ).totalRenderCalls;

      // The screen is cleared every frame, including during asteroid travel and while suspended.
      Gdx.gl.glClearColor( this.clearColor.r, this.clearColor.g, this.clearColor.b, this.clearColor.a );
      Gdx.gl.glClear( GL20.GL_COLOR_BUFFER_BIT );

      // render the asteroid travel scene, or the regular game
      if ( this.asteroidActive ) {
         // The asteroid movie replaces the whole post-process path until endAsteroidTravel.
         this.asteroidTravel.render( this.spriteBatch );
      } else {
         // run the post process rendering unless suspended
         if ( !this.suspended )
            applyPostProcess();

         if ( !this.flushSuspended ) {
            flushListener();
         }
      }
      if ( Gdx.graphics.getFramesPerSecond() < 40 ) this.elapsed += dt;

      float t = this.elapsed;
      int blendSrcFunc = ( (PolygonSpriteBatch) this.getSpriteBatch() ).totalRenderCalls;
      boolean vis = this.visible;
   }

   public void dispose() {
      this.backgroundRenderer.dispose();
      this.mainPass.dispose();

      this.postProcessShader.dispose();
      this.postBuffer.dispose();
      this.blurBufferH.dispose();
      this.blurBufferV.dispose();
      this.spriteBatch.dispose();
      this.defaultShader.dispose();
   }

   public void resumeRendering() {
      this.suspended = false;
   }

   /** The game's resources, under the name the blocks use for their background regions (same object as game.assets). */
   public game.resources.GameResourceManager getAtlas() {
      return game.assets;
   }

   /** Same as the game engine's createEntity, under the name the corrupted blocks use. */
   public com.badlogic.ashley.core.Entity createEntity() {
      return game.engine.createEntity();
   }

   /** Same as the game engine's createComponent, under the name the corrupted blocks use. */
   public <T extends com.badlogic.ashley.core.Component> T getComponent( Class<T> type ) {
      return game.engine.createComponent( type );
   }

   /** Same as the game engine's addEntity, under the name the corrupted blocks use. */
   public void addEntity( com.badlogic.ashley.core.Entity entity ) {
      game.engine.addEntity( entity );
   }

   public void setSepia( float value ) {

      // Only the upper bound is clamped. Values of 0 or less are stored, but they are never sent
      // to the shader.
      if ( value > 1 ) {
         value = 1;
      }

      this.sepia = value;
   }

   /** Same as setSepia, under the name the mine uses to clear the tint after its last block. */
   public void setTint( float value ) {
      setSepia( value );
   }

   /** Same as setBloom: while bloom is on its shader is locked (setShaderName is ignored); the mine unlocks it after its last block. */
   public void setLocked( boolean state ) {
      setBloom( state );
   }

   public void setBloom( boolean state ) {

      if ( state ) {
         // The shader name is saved and set before bloomOn becomes true, because setShaderName
         // ignores changes while bloom is on.
         this.savedShaderName = this.shaderName;
         this.setShaderName( "bloom-post-process" );
         this.setSepia( 1 );
         this.blurAmount = .3f;
         this.bloomOn = true;
      } else {
         // bloomOn is cleared first so the restored shader name is accepted.
         this.bloomOn = false;
         this.setShaderName( this.savedShaderName );
         this.setSepia( 0 );
         this.blurAmount = 0;
      }

   }

   private void renderPass( RenderPass mode ) {
      this.spriteBatch.setShader( defaultShader );
      mode.render2();
   }

   /**
    * Renders the content of the mode onto a buffer, then draws that buffer
    * with the given post process shader.
    */
   private void renderPassWithShader( RenderPass mode, ShaderProgram customShader ) {

      this.postBuffer.begin();

      Gdx.gl.glClearColor( this.clearColor.r, this.clearColor.g, this.clearColor.b, 1 );
      Gdx.gl.glClear( GL20.GL_COLOR_BUFFER_BIT );

      this.spriteBatch.setShader( defaultShader );
      mode.render2();

      postBuffer.end();

      com.badlogic.gdx.graphics.Texture t = postBuffer.getColorBufferTexture();
      viewport.apply();

      spriteBatch.setProjectionMatrix( viewport.getCamera().combined );

      // This change to the field persists, so blur stays off on later frames too.
      if ( !shadersReady ) {
         this.blurAmount = 0;
      }

      // Without blur the given shader is used directly
      if ( blurAmount == 0 ) {

         spriteBatch.setShader( customShader );

      } else {

         // With blur active, the passed shader is replaced by the one named in shaderName.
         customShader = loadShader( shaderName );

         com.badlogic.gdx.graphics.GLTexture mixedTexture = applyBlur( t );
         spriteBatch.setShader( customShader );

         // The blur result goes on unit 1 to match blur_texture=1. Unit 0 is made active again so
         // the batch binds the scene texture there.
         Gdx.gl20.glActiveTexture( GL20.GL_TEXTURE1 );
         mixedTexture.bind();
         Gdx.gl.glActiveTexture( GL20.GL_TEXTURE0 );
      }

      spriteBatch.begin();
      if ( blurAmount > 0 ) {
         customShader.setUniformi( "blur_texture", 1 );
         customShader.setUniformf( "blurVal", blurAmount );
      }

      customShader.setUniformf( "saturation", saturation * saturationBoost );

      if ( sepia > 0 ) {
         if ( customShader.hasUniform( "sepia" ) ) {
            customShader.setUniformf( "sepia", sepia );
         } else {
            // If the shader has no sepia uniform, sepia is reset so the lookup is skipped on later
            // frames.
            this.setSepia( 0 );
         }
      }

      customShader.setUniformf( "u_time", time );

      customShader.setUniformf( "vignette", vignette );
      customShader.setUniformf( "brightness", brightness * brightnessScale );
      customShader.setUniformf( "bottomAlpha", bottomAlpha );
      customShader.setUniformf( "bottomLight", bottomLight );
      customShader.setUniformf( "bottomColor", bottomColor );

      float[] p = game.gravityField.getPoints();

      if ( p.length > 0 ) {
         customShader.setUniformf( "res", Gdx.graphics.getWidth(), Gdx.graphics.getHeight() );
         customShader.setUniform1fv( "gravity_points", p, 0, p.length );
      }

      // Any missing link in the chain yields 0 tiles.
      int tileCount = this.game != null && this.game.getLevel() != null && game.getLevel().terrain != null && game.getLevel().terrain.tiles != null ? game.getLevel().terrain.tiles.size() : 0;
      if ( tileCount < 0 ) {
         tileCount = 0;
      }

      this.meshBuffer.setOffset( tileCount, 0 );

      spriteBatch.draw( t, this.meshBuffer.vertices, 0, this.meshBuffer.vertices.length, this.meshBuffer.indices, 0, this.meshBuffer.indices.length );

      this.spriteBatch.end();
      this.spriteBatch.setShader( defaultShader );
   }

   /** run the blur pass with the 2 frame buffers, returns the final texture */
   public com.badlogic.gdx.graphics.Texture applyBlur( com.badlogic.gdx.graphics.Texture source ) {

      this.blurBufferH.begin();

      Gdx.gl.glClearColor( 0, 0, 0, 1 );
      Gdx.gl.glClear( GL20.GL_COLOR_BUFFER_BIT );

      // The first pass always uses horizontalBlurPass. The second pass always uses verticalBlurPass.
      if ( this.blurActive ) {
         this.spriteBatch.setShader( loadShader( "horizontalBlurPass" ) );
      } else {
         this.spriteBatch.setShader( loadShader( "horizontalBlurPass" ) );
      }

      // If the chosen shader fails the check, the source is returned unblurred, with blurBufferH
      // still bound.
      if ( !this.spriteBatch.getShader().isCompiled() ) {
         return source;
      }

      spriteBatch.begin();

      ShaderProgram customShader = loadShader( "horizontalBlurPass" );
      customShader.setUniformf( "targetWidth", (float) this.blurBufferH.getWidth() );

      Color originalSpriteColor = new Color( spriteBatch.getColor() );
      spriteBatch.setColor( Color.WHITE );
      // Frame buffer textures are stored upside down, hence flipY=true. The caller's sprite colour
      // is restored afterwards.
      spriteBatch.draw( source, 0, 0, 0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), 1, 1, 0, 0, 0,
            source.getWidth(), source.getHeight(), false, true );

      spriteBatch.setColor( originalSpriteColor );
      spriteBatch.end();

      blurBufferH.end();

      com.badlogic.gdx.graphics.Texture t = blurBufferH.getColorBufferTexture();

      blurBufferV.begin();

      Gdx.gl.glClearColor( 0, 0, 0, 1 );
      Gdx.gl.glClear( GL20.GL_COLOR_BUFFER_BIT );

      spriteBatch.setShader( loadShader( "verticalBlurPass" ) );
      spriteBatch.begin();

      customShader = loadShader( "verticalBlurPass" );
      customShader.setUniformf( "targetWidth", (float) this.blurBufferV.getHeight() );

      Color originalSpriteColor1 = new Color( spriteBatch.getColor() );
      spriteBatch.setColor( Color.WHITE );

      spriteBatch.draw( t, 0, 0, 0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), 1, 1, 0, 0, 0,
            t.getWidth(), t.getHeight(), false, true );

      spriteBatch.setColor( originalSpriteColor1 );
      spriteBatch.end();

      blurBufferV.end();

      return blurBufferV.getColorBufferTexture();
   }

   public void suspendRendering() {
      this.suspended = true;
      // resumeRendering does not restore this clear colour.
      this.clearColor.set( 55 / 255f, 20 / 255f, 27 / 255f, 1f );
   }

   public void setClearColor( Color color ) {
      this.clearColor.r = color.r;
      this.clearColor.g = color.g;
      this.clearColor.b = color.b;
      this.clearColor.a = color.a;
   }

   /** Sets the frame buffer and does the container buffer swaps */
   public void beginFrameBuffer( FrameBuffer targetBuffer, boolean clear ) {

      this.spriteBatch.end();
      this.spriteBatch.begin();
      this.postBuffer.end();
      targetBuffer.begin();
      spriteBatch.setProjectionMatrix( spriteBatch.getProjectionMatrix() );

      // Clearing to alpha 0 starts the target transparent. Otherwise it starts opaque black.
      float c = clear ? 0 : 1;
      Gdx.gl.glClearColor( 0, 0, 0, c );
      Gdx.gl.glClear( GL20.GL_COLOR_BUFFER_BIT );

      spriteBatch.setColor( Color.WHITE );
      // -1 leaves the blend function to the separate GL call below rather than the batch.
      spriteBatch.setBlendFunction( -1, -1 );
      Gdx.gl.glBlendFuncSeparate( GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA, GL20.GL_SRC_ALPHA, GL20.GL_ONE );
   }

   public void endFrameBuffer( FrameBuffer buffer ) {

      this.spriteBatch.end();
      buffer.end();

      // Restores the blend state that beginFrameBuffer changed before rebinding postBuffer.
      Gdx.gl.glBlendFunc( GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA );
      Gdx.gl.glBlendFuncSeparate( GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA, GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA );

      this.postBuffer.begin();
      this.spriteBatch.begin();
   }

   public void drawFrameBuffer( FrameBuffer buffer, float x, float y, float width, float height ) {
      this.drawTextureTinted( buffer.getColorBufferTexture(), x, y, width, height, 1, 1 );
   }

   public void drawTextureTinted( com.badlogic.gdx.graphics.Texture texture, float x, float y, float w, float h, float scale, float opacity ) {
      Color savedColor = new Color( spriteBatch.getColor() );
      // This alpha stays on the shared tint after the call.
      tint.a = opacity;

      this.spriteBatch.setColor( this.tint );

      spriteBatch.draw( texture, x, y, w / 2f, h / 2f, w, h, scale, scale, 0, 0, 0,
            texture.getWidth(), texture.getHeight(), false, true );

      spriteBatch.setColor( savedColor );

      // Restarting the batch draws this texture now and resets it to its default shader.
      this.spriteBatch.end();
      this.spriteBatch.begin();
      this.spriteBatch.setShader( null );
      this.spriteBatch.setProjectionMatrix( this.spriteBatch.getProjectionMatrix() );
   }

   public void drawRegion( com.badlogic.gdx.graphics.g2d.Sprite region ) {
      region.flip( false, true );
      region.draw( spriteBatch );

      this.spriteBatch.end();
      this.spriteBatch.begin();
      this.spriteBatch.setShader( null );
      this.spriteBatch.setProjectionMatrix( this.spriteBatch.getProjectionMatrix() );
   }

   public ShaderProgram loadShader( String vs ) {
      ShaderProgram shaderProgram = this.game.shaders.getShaderProgram( vs );
      return shaderProgram;
   }
}
