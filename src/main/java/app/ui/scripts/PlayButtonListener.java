/*
 * Click handler that hides the chat notice, plays the click sound, locks chat, then routes by
 * platform. Desktop opens the guild screen after a one second delay through a queued runnable. On
 * other platforms nothing more happens until the guild button feature is unlocked. Then the
 * platform services decide between the guild screen, a SIGN_IN event or an error confirm dialog,
 * while Amazon stops early with a coming-soon notice.
 */
package app.ui.scripts;

import app.game.ButtonNames;
import app.core.EventBus;
import app.util.Platform.PlatformType;
import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class PlayButtonListener extends ClickListener {
    final HudButtonsScript screen;

    PlayButtonListener(HudButtonsScript hudButtonsScript) {
        this.screen = hudButtonsScript;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        this.screen.chatNotif.setVisible(false);
        EventBus.getGame().soundManager.playSound("button_click");
        this.screen.lockChat();
        // The desktop work is queued as an action on the HUD root, so it runs only after that
        // actor has been updated for one second.
        if (Gdx.app.getType() == Application.ApplicationType.Desktop) {
            this.screen.hudRoot.addAction(Actions.sequence(Actions.delay(1.0f), Actions.run(new ReturnToMenuRunnable(this))));
        } else if (this.screen.game.dataManager.isFeatureUnlocked(ButtonNames.guildButton)) {
            boolean attemptSigning = false;
            if (EventBus.getGame() == null || EventBus.getGame().platformServices == null) {
                attemptSigning = false;
            } else if (EventBus.getGame().platformServices.getPlatform() == PlatformType.Amazon) {
                EventBus.getGame().uiManager.infoDialog.show("Coming Soon", "Coming soon");
                return;
            }
            if (EventBus.getGame() != null && EventBus.getGame().platformServices != null && EventBus.getGame().platformServices.isSupported()) {
                this.screen.showDialog();
                // iOS uses the tablet check, Android needs a non-empty store name, and any other
                // type leaves attemptSigning false.
                switch (Gdx.app.getType()) {
                    case iOS:
                        attemptSigning = EventBus.getGame().platformServices.isTablet();
                        break;
                    case Android:
                        String storeName = EventBus.getGame().platformServices.getStoreName();
                        if (storeName != null && storeName.length() > 0) {
                            attemptSigning = true;
                            break;
                        }
                }
                // Without signing, SIGN_IN is fired if a retry is allowed; otherwise a confirm
                // dialog asks the user to sign in or restart the app.
                if (attemptSigning) {
                    this.screen.game.uiManager.guildScreen.show();
                } else if (this.screen.game.dataManager.canRetrySignIn()) {
                    EventBus.fire("SIGN_IN");
                } else {
                    this.screen.game.uiManager.confirmDialog.show(EventBus.translate("$CD_LBL_SIGN_IN_OR_CLOSE_APPLICATION_AND_OPEN_AGAIN"), EventBus.translate("$SIGN_IN_ERROR"), new SignInCancelCallback(this));
                }
            } else {
                // Missing or unsupported platform services lead to a connectivity error dialog,
                // followed by showDialog.
                this.screen.game.uiManager.confirmDialog.show(EventBus.translate("$CD_LBL_CONNECT_TO_INTERNET"), EventBus.translate("$CONNECTIVITY_ERROR"), new ConnectivityCloseCallback(this));
                this.screen.showDialog();
            }
        }
    }
}
