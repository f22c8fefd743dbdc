package app.guild.ui;

import app.core.EventBus;

class SelectLocationListener extends com.badlogic.gdx.scenes.scene2d.utils.ClickListener {
    final SearchFilterDialog dialog;

    SelectLocationListener(SearchFilterDialog dialog) {
        super();

        this.dialog = dialog;
    }

    @Override
    public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
        // Plays the click, retitles and opens the shared location picker, then applies its
        // country list to the picker; the row tapped before OK becomes the location.
        EventBus.getGame().sound.play("button_click");
        EventBus.getGame().hud.locationPicker.setTitle("Select location");
        EventBus.getGame().hud.locationPicker.open();
        dialog.fillCountryList(EventBus.getGame().hud.locationPicker.items);
    }
}
