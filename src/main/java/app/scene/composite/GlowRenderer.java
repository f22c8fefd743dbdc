/*
 * Draws content with a soft coloured halo. begin redirects the batch into a 256x256 frame buffer,
 * with a camera fitted to the target rectangle plus a glowSize margin, and then the caller draws.
 * render ends the capture and blurs it through two 32x32 buffers, first with a horizontal shader
 * pass and then a vertical one. It then draws the scaled blur and the sharp capture into the main
 * viewport at the recorded position. The shader in use at begin is saved and restored at the end
 * of render, so the two calls must be paired.
 */
package app.scene.composite;

import com.badlogic.gdx.graphics.glutils.ShaderProgram;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;

import app.render.PostProcessRenderer;

public class GlowRenderer
 {
	public float glowSize = 50;
	
	private float x;
	private float y;
	private float width;
	private float height;	
	private ShaderProgram savedShader;
	
	private float scale = 1;
	
	private Color glowColor = new Color();
	private float intensity = 1.0f;
	
	private com.badlogic.gdx.graphics.glutils.FrameBuffer fullBuffer =
		new com.badlogic.gdx.graphics.glutils.FrameBuffer(Pixmap.Format.RGBA8888, 256, 256, false);
	
	private com.badlogic.gdx.graphics.glutils.FrameBuffer blurBufferH =
			new com.badlogic.gdx.graphics.glutils.FrameBuffer(Pixmap.Format.RGBA8888, 32, 32, false);
	
	private com.badlogic.gdx.graphics.glutils.FrameBuffer blurBufferV =
			new com.badlogic.gdx.graphics.glutils.FrameBuffer(Pixmap.Format.RGBA8888, 32, 32, false);
	
	private com.badlogic.gdx.graphics.g2d.Batch batch;
	private PostProcessRenderer host;
	private com.badlogic.gdx.utils.viewport.Viewport camera;
	
	public GlowRenderer(com.badlogic.gdx.graphics.g2d.Batch batch, PostProcessRenderer host)
	 {
		this.batch = batch;
		this.host = host;		
		this.camera = new com.badlogic.gdx.utils.viewport.StretchViewport(0f, 0f);
	 }

	public void begin(float x, float y, float w, float h, float s, float i)
	 {
		host.beginFrameBuffer(fullBuffer, true);

		this.x = x;
		this.y = y;
		this.width = w;
		this.height = h;
		this.scale = s;
		this.intensity = i;
		
		// Content is drawn in local units from 0 to width and height, with half the margin on
		// every side: a width of 100, a height of 60 and a glowSize of 50 give a 150 by 110 view
		// centred at (50, 30), spanning x from -25 to 125.
		camera.setWorldSize(width + glowSize, height + glowSize);
		camera.update(fullBuffer.getWidth(), fullBuffer.getHeight(), false);
		camera.getCamera().position.set(width/2, height/2, 0);
		camera.getCamera().update();
		
		batch.setProjectionMatrix(camera.getCamera().combined);
		savedShader=batch.getShader();
		batch.setShader(null);
	 }
	
	public void render()
	 {
		host.endFrameBuffer(fullBuffer);
		
		com.badlogic.gdx.graphics.Texture after = fullBuffer.getColorBufferTexture();
		
		// Without ready shaders only the sharp capture is drawn; otherwise the blur goes first so
		// that the capture lands on top of it.
		if ( host.shadersReady )
		 {
			com.badlogic.gdx.graphics.Texture blur = blurGlow(after);
			batch.setProjectionMatrix(host.mainPass.viewport.getCamera().combined);
			// The blur is scaled about its centre by scale times 1.29 times intensity, so it
			// spreads beyond the captured content.
			this.drawRegion( blur,  x,  y,  width + glowSize, height + glowSize, scale * 1.29f * intensity, scale * 1.29f * intensity, true);
		 } 
		else 
		 {
			batch.setProjectionMatrix(host.mainPass.viewport.getCamera().combined);
		 }
		
		this.drawRegion( after,  x,  y,  width + glowSize, height + glowSize, 1f, 1f, true);
		batch.setShader(savedShader);
	 }
	
	private com.badlogic.gdx.graphics.Texture blurGlow(com.badlogic.gdx.graphics.Texture before)
	 {
		ShaderProgram saved = batch.getShader();
		
		batch.setShader(host.loadShader("horizontalBlurPassHalo"));
		host.loadShader("horizontalBlurPassHalo").setUniformf("targetWidth", (float) blurBufferH.getWidth());
		host.loadShader("horizontalBlurPassHalo").setUniformf("glowColor", glowColor);
		
		blurPass(before, blurBufferH, blurBufferH.getWidth(), blurBufferH.getHeight());
		
		com.badlogic.gdx.graphics.Texture after = blurBufferH.getColorBufferTexture();
		
		batch.setShader(host.loadShader("verticalBlurPass"));
		host.loadShader("verticalBlurPass").setUniformf("targetWidth", (float) blurBufferV.getHeight());
		blurPass(after, blurBufferV, blurBufferV.getWidth(), blurBufferV.getHeight());
		after = blurBufferV.getColorBufferTexture();
		
		batch.setShader(saved);
		return after;
	 }

	private void blurPass(com.badlogic.gdx.graphics.Texture before, com.badlogic.gdx.graphics.glutils.FrameBuffer target, int w, int h)
	 {		
		host.beginFrameBuffer(target, true);
		camera.setWorldSize((float) w, (float) h);		
		camera.update(w, h, true);
		batch.setProjectionMatrix(camera.getCamera().combined);
		batch.draw(before, 0, 0, (float) w, (float) h);
		// Flushing before endFrameBuffer makes the pending draw land in the target buffer.
		batch.flush();
		host.endFrameBuffer(target);
	 }
	
	private void drawRegion(com.badlogic.gdx.graphics.Texture region, float x, float y, float w, float h, float scaleX, float scaleY, boolean flip) 
	 {
		float uvWidth = region.getWidth();
		float uvHeight = region.getHeight();
		
		// Shifting by half the margin lines the view's -glowSize/2 edge up with x and y, and the
		// origin at the centre keeps scaling symmetric. The vertical flip is needed because frame
		// buffer textures are stored upside down relative to batch drawing.
		batch.draw(region, x - glowSize/2.0f, y - glowSize/2.0f, w/2.0f, h/2.0f, w, h, scaleX, scaleY, 0, 0, 0, (int)uvWidth, (int)uvHeight, false, flip);
		batch.flush();
	 }
	
	public void setGlowColor(Color color) 
	 {
		glowColor.set(color);
	 }

	public void dispose() {
		fullBuffer.dispose();
		blurBufferH.dispose();
		blurBufferV.dispose();
	}
 }
