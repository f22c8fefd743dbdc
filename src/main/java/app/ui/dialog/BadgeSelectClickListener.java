/*
 * Opens the shared choose dialog as a badge picker for a LocationBadgeDialog when clicked.
 */
package app.ui.dialog;

import app.core.EventBus;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class BadgeSelectClickListener extends ClickListener {
  final LocationBadgeDialog owner;

  BadgeSelectClickListener(LocationBadgeDialog owner) {
    this.owner = owner;
  }

  @Override
  public void clicked(InputEvent event, float x, float y) {
    owner.selectionType = LocationBadgeDialog.SelectionType.BADGE;
    EventBus.getGame().sound.play("button_click");
    EventBus.getGame().dialogManager.chooseDialog.setTitle(EventBus.translate("$CD_SELECT_BADGE"));
    EventBus.getGame().dialogManager.chooseDialog.show();
    // The list is filled after show(), into the choose dialog's listTable, with 5 passed along to
    // the owner's layoutBadges.
    owner.layoutBadges(EventBus.getGame().dialogManager.chooseDialog.listTable, 5);
  }
}
