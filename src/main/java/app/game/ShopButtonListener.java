package app.game;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import app.core.EventBus;
import app.util.Platform;

class ShopButtonListener extends ClickListener {
    final SettingsPanel screen;

    ShopButtonListener(SettingsPanel scrn){
        screen = scrn;
    }

    /** True on the HUD's mine buildings widget, whose tap opens the shop; the settings' REPORT button asks for a report. */
    private boolean opensShop;

    /** The same listener on a HUD button: it closes the HUD's settings panel before it opens the shop. */
    ShopButtonListener(MenuScreen menu) {
        this(menu.settingsPanel);
        opensShop = true;
    }

    @Override
    public void clicked (InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        screen.hide();
        // The null guard covers only the Amazon check; the tracker and shop steps after it run
        // even when the game or platform is null.
        if (EventBus.getGame() != null && EventBus.getGame().platform != null)
        if(EventBus.getGame().platform.getPlatform() == Platform.PlatformType.Amazon){
            EventBus.getGame().hud.notifications.show("Coming Soon", "Coming soon");
            return;
        }

        // trackClick needs a tracker, so initIdleTimer runs first whenever none exists yet.
        if (EventBus.getGame().tracker == null) {
            EventBus.getGame().initIdleTimer();
        }
        EventBus.getGame().tracker.trackClick("button_click");
        if (!opensShop) {
            EventBus.getGame().supportManager.submitReport();
            return;
        }
        EventBus.getGame().shop.open();
    }
}
