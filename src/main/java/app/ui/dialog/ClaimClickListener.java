/*
 * Claim button handler for WintertaleGiftDialog. It plays the click sound and hides the dialog,
 * and that dialog's hide override grants the gift and plays the reward effects.
 */
package app.ui.dialog;

import app.core.EventBus;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class ClaimClickListener extends ClickListener {
  final WintertaleGiftDialog dialog;

  ClaimClickListener(WintertaleGiftDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void clicked(InputEvent event, float x, float y) {
    super.clicked(event, x, y);
    EventBus.getGame().sound.play("button_click");
    dialog.hide();
  }
}
