/*
 * Screen that advances the game each frame while it is not paused: render clamps the frame time,
 * updates the entity world, refreshes the play screen and then acts the stage through act. dispose
 * frees the shader held by each entity that has a ShaderComponent.
 */
package app.screen.effects;

import com.uwsoft.editor.renderer.components.ShaderComponent;
import com.uwsoft.editor.renderer.utils.ComponentRetriever;

import app.game.GameScreen;
import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Family;
import com.badlogic.ashley.utils.ImmutableArray;
import com.badlogic.gdx.Screen;

public class ShaderRenderer implements Screen {

  public GameScreen game;


  public ShaderRenderer(GameScreen game) {
    this.game = game;
  }

  @Override
  public void show() {

  }

  @Override
  public void render(float delta) {
    // Caps the frame time at 0.3 s, so a 2 s stall advances the world and stage by only 0.3 s.
    if (delta > 0.3f) delta = 0.3f;
    if (!game.paused) {
      game.world.update(delta);
      game.playScreen.refresh();
      act(delta);
    }
  }

  /**
   * One frame's update of the stage. LocationScreen runs its own updates first and then calls
   * this.
   */
  public void act(float delta) {
    game.stage.act(delta);
  }

  @Override
  public void resize(int width, int height) {
  }

  @Override
  public void pause() {
  }

  @Override
  public void resume() {
  }

  @Override
  public void hide() {
  }

  @Override
  public void dispose() {
    // Skips shader disposal when the game or its world was never set.
    if (game != null && game.world != null) {
      ImmutableArray<Entity> shaders = game.world.getEntitiesFor(Family.all(ShaderComponent.class).get());
      for (int i = 0; i < shaders.size(); i++) {
        ShaderComponent component = ComponentRetriever.get(shaders.get(i), ShaderComponent.class);
        component.getShader().dispose();
      }
    }
  }
}
