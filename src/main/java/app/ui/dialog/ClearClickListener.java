/*
 * Resets the owner's chemIconScript, plays the click sound and then calls applyFilter on the
 * owner, so the filter is reapplied only after the reset.
 */
package app.ui.dialog;

import app.core.EventBus;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class ClearClickListener extends ClickListener {
  final BoostStationDialog owner;

  ClearClickListener(BoostStationDialog owner) {
    this.owner = owner;
  }

  @Override
  public void clicked(InputEvent event, float x, float y) {
    super.clicked(event, x, y);
    owner.chemIconScript.reset();
    EventBus.getGame().sound.play("button_click");
    owner.applyFilter();
  }
}
