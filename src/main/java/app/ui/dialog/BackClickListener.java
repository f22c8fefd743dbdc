/*
 * Click listener for the name-change dialog; any click runs the owning dialog's applyNameAction.
 */
package app.ui.dialog;

class BackClickListener extends com.badlogic.gdx.scenes.scene2d.utils.ClickListener {

  final ChangeNameDialog owner;

  BackClickListener(ChangeNameDialog owner) {
    this.owner = owner;
  }

  @Override
  public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
    owner.applyNameAction();
  }
}
