package app.screen.effects;

import com.uwsoft.editor.renderer.components.ShaderComponent;
import com.uwsoft.editor.renderer.utils.ComponentRetriever;

import app.game.GameScreen;
import d.b.a.a.f_2;
import d.b.a.a.j;
import d.b.a.d.b_2;
import d.b.b.p;

public class ShaderRenderer implements p {

  public GameScreen game;


  public ShaderRenderer(GameScreen game) {
    this.game = game;
  }

  @Override
  public void show() {

  }

  @Override
  public void a(float delta) {
    // Clamps the frame time so that a 2 s hitch advances the world, screen and stage by only 0.3
    // s.
    if (delta > 0.3f) delta = 0.3f;
    // While paused nothing is updated, not even the stage.
    if (!game.paused) {
      game.world.a(delta);
      game.playScreen.refresh();
      game.stage.act(delta);
    }
  }

  @Override
  public void a(int width, int height) {
  }

  @Override
  public void pause() {
  }

  @Override
  public void resume() {
  }

  @Override
  public void c() {
  }

  /**
   * Disposes every entity's shader; the null checks make this a no-op when there is no game or
   * world.
   */
  @Override
  public void dispose() {
    if (game != null && game.world != null) {
      b_2<f_2> shaders = game.world.a(j.a(ShaderComponent.class).a());
      for (int i = 0; i < shaders.size(); i++) {
        ShaderComponent component = ComponentRetriever.get(shaders.get(i), ShaderComponent.class);
        component.getShader().dispose();
      }
    }
  }
}
