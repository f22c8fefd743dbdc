/*
 * Last step of the slide-out sequence. It clears the open flag, restores the info dialog's
 * visibility and touch, and calls removePending on the transition, undoing show's addPending.
 */
package app.game;

import app.core.EventBus;
import com.badlogic.gdx.scenes.scene2d.Touchable;

class ShowPanelRunnable implements Runnable {
   final SettingsPanel settings;
   ShowPanelRunnable(SettingsPanel settings) {
      this.settings = settings;
   }
   public void run() {
      settings.animating = false;
      EventBus.getGame().getPlayScreen().hud.infoDialog.setVisible(true);
      EventBus.getGame().getPlayScreen().hud.infoDialog.setTouchable(Touchable.enabled);
      settings.transition.removePending(settings.panel);
   }
}
