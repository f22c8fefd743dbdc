/*
 * Makes a clicked country the pending location. It hides the confirmed and previous pending
 * country markers, shows the clicked button and stores its region value. The location label stays
 * unchanged until confirm.
 */
package app.guild.event;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;

import app.core.EventBus;

class SelectButtonListener extends ClickListener {
    final GuildCreateScreen owner;
    final CompositeActor button;
    final String value;

    SelectButtonListener(GuildCreateScreen owner, CompositeActor button, String value) {
        this.owner = owner;
        this.button = button;
        this.value = value;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        // Skipping the sound while initializing lets setup choose a default country through this
        // listener silently.
        if (!owner.initializing) {
            EventBus.getGame().sound.playSound("button_click");
        }

        if (owner.selectedCountry != null) {
            owner.selectedCountry.setVisible(false);
        }

        if (owner.initialCountry != null) {
            owner.initialCountry.setVisible(false);
        }

        owner.initialCountry = button;
        button.setVisible(true);
        owner.initialRegion = value;
    }
}
