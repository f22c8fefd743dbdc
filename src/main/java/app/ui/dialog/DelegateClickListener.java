/*
 * On click, runs ClickListener's own handling first and then asks the target reader to remove
 * itself from the stage.
 */
package app.ui.dialog;

class DelegateClickListener extends com.badlogic.gdx.scenes.scene2d.utils.ClickListener {

   final WinterTaleReader target;

   DelegateClickListener(WinterTaleReader target) {
      this.target = target;
   }

   @Override
   public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
      super.clicked(event, x, y);
      this.target.removeFromStage();
   }
}
