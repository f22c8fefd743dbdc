/*
 * Selects a badge in LocationBadgeDialog and places a marker image centred over the badge area. It
 * clears the highlight on both the confirmed and the pending badge, highlights this tab and makes
 * it the pending one, then swaps the location mark, using the cached image in badgeImageMap for
 * this key when there is one and otherwise a new image built from the template drawable.
 */
package app.ui.dialog;

import app.core.EventBus;

class ShowDetailBoxListener extends com.badlogic.gdx.scenes.scene2d.utils.ClickListener {
   final LocationBadgeDialog owner;
   final LocationBadgeDialog.BadgeWrapper tab;
   final com.badlogic.gdx.scenes.scene2d.ui.Image key;
   final com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable template;
   final String boxName;

   ShowDetailBoxListener(LocationBadgeDialog owner, LocationBadgeDialog.BadgeWrapper tab, com.badlogic.gdx.scenes.scene2d.ui.Image key, com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable template, String boxName) {
      this.owner = owner;
      this.tab = tab;
      this.key = key;
      this.template = template;
      this.boxName = boxName;
   }

   @Override
   public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
      // No click sound while the dialog is initializing.
      if(!this.owner.initializing) {
         EventBus.getGame().soundManager.play("button_click");
      }

      // Both tracked badges are cleared first, so of the two only this tab keeps its background
      // after the click.
      if(this.owner.selectedBadge != null) {
         this.owner.selectedBadge.setBackgroundVisible(false);
      }

      if(this.owner.pendingBadge != null) {
         this.owner.pendingBadge.setBackgroundVisible(false);
      }

      this.tab.setBackgroundVisible(true);
      this.owner.pendingBadge = this.tab;
      // The old mark is detached from its parent before the replacement is added, so one mark is
      // on screen at a time.
      if(this.owner.locationMark != null) {
         this.owner.locationMark.remove();
      }

      if(this.owner.badgeImageMap.containsKey(this.key)) {
         this.owner.locationMark = this.owner.badgeImageMap.get(this.key);
      } else {
         // New marks are not put into badgeImageMap, so a later click with the same key builds
         // another image.
         this.owner.locationMark = new com.badlogic.gdx.scenes.scene2d.ui.Image(this.template);
         this.owner.locationMark.setName(this.boxName);
      }

      // Centres the mark in the badge area; for example a badge width of 200 and a mark width of
      // 60 give x = 70.
      this.owner.locationMark.setPosition((this.owner.badgeWidth - this.owner.locationMark.getWidth()) / 2.0F, (this.owner.badgeHeight - this.owner.locationMark.getHeight()) / 2.0F);
      this.owner.badgeComposite.addActor(this.owner.locationMark);
   }
}
