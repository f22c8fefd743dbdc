/*
 * Handles a click on a discovery panel button by running only the base ClickListener handling,
 * with no action of its own.
 */
package app.ui.scripts;

class ButtonClickListener extends com.badlogic.gdx.scenes.scene2d.utils.ClickListener {
   final DiscoveryPanelScript owner;

   ButtonClickListener(DiscoveryPanelScript owner) {
      this.owner = owner;
   }

   @Override
   public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
      super.clicked(event, x, y);
   }
}
