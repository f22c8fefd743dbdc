/*
 * Undoes a pending badge or location pick and restores the last confirmed one. The "initial"
 * fields hold the pick made in the selector, and the "selected" fields hold the confirmed pick.
 * Which branch runs depends on the mode set when the selector was opened.
 */
package app.guild.event;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class BadgeLocationClickListener extends ClickListener {
    final GuildCreateScreen owner;

    BadgeLocationClickListener(GuildCreateScreen owner) {
        this.owner = owner;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        switch (owner.selection) {
            case BADGE:
                if (owner.selectedBadge != owner.initialBadge) {
                    owner.initialBadge.setBadgeVisible(false);
                    owner.selectedBadge.setBadgeVisible(true);
                    owner.initialBg.remove();
                    owner.badgeComposite.addActor(owner.selectedBg);
                }
                break;
            case LOCATION:
                if (owner.selectedCountry != owner.initialCountry) {
                    owner.selectedCountry.setVisible(true);
                    owner.initialCountry.setVisible(false);
                }
                // This runs whether or not the countries differ, so the label always ends up
                // showing the confirmed region.
                owner.locationLabel.setText(owner.selectedRegion);
                break;
        }
    }
}
