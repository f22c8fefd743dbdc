package app.guild.ui;

import app.core.EventBus;

class SelectLocationListener extends d.b.b.g.a.c.f_2 {
    final SearchFilterDialog dialog;

    SelectLocationListener(SearchFilterDialog dialog) {
        super();

        this.dialog = dialog;
    }

    @Override
    public void clicked(d.b.b.g.a.f_2 event, float x, float y) {
        // Plays the click, retitles and opens the shared location picker, then applies its
        // selectedValue to this dialog.
        EventBus.getGame().sound.play("button_click");
        EventBus.getGame().hud.locationPicker.setTitle("Select location");
        EventBus.getGame().hud.locationPicker.open();
        dialog.applyLocation(EventBus.getGame().hud.locationPicker.selectedValue);
    }
}
