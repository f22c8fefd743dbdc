/*
 * Confirms the pending pick for the current mode, then hides the dialog. The dialog is hidden in
 * every case, including when neither mode matches.
 */
package app.guild.event;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class ConfirmListener extends ClickListener {
    final GuildCreateScreen owner;

    ConfirmListener(GuildCreateScreen owner) {
        this.owner = owner;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        switch (owner.selection) {
            case BADGE:
                // The previously confirmed background leaves the badge composite. The pending
                // background was already added there when it was picked.
                owner.selectedBg.remove();

                owner.selectedBg = owner.initialBg;
                owner.selectedBadge = owner.initialBadge;
                break;
            case LOCATION:
                owner.selectedCountry = owner.initialCountry;
                owner.selectedRegion = owner.initialRegion;
                owner.locationLabel.setText(owner.initialRegion);
                break;
        }

        owner.dialog.hide();
    }
}
