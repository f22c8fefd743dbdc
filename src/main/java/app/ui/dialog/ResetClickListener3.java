/*
 * Resets the owner's techIconScript, plays the click sound and then calls applyFilter on the
 * owner, so the filter is reapplied only after the reset.
 */
package app.ui.dialog;

import app.core.EventBus;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class ResetClickListener3 extends ClickListener {
  final BoostStationDialog owner;

  ResetClickListener3(BoostStationDialog owner) {
    this.owner = owner;
  }

  @Override
  public void clicked(InputEvent event, float x, float y) {
    super.clicked(event, x, y);
    owner.techIconScript.reset();
    EventBus.getGame().sound.play("button_click");
    owner.applyFilter();
  }
}
