/*
 * Lets the player sign in or out, save, and load saved games, and reacts to saved-game events from
 * the EventBus. init subscribes the dialog and binds the connect, save and load buttons, and show2
 * sets the connect label from the sign-in state. Loaded data is decrypted and parsed for its level
 * and segment, then shown in a load confirmation that passes the encrypted text to
 * RestartConfirmCallback, and this dialog hides. Every event re-enables the load and save buttons
 * once they exist, and load errors also lower a count stored in preferences.
 */
package app.ui.dialog;

import app.core.EventBus;
import app.core.EventListener;
import app.core.GameMode;
import app.guild.api.RequestCallback;
import app.guild.api.ServerTimeRequest;
import game.dialog.manager.DialogManager;
import app.ui.scripts.LearnButtonScript;
import app.util.ActorTint;
import app.util.AesCipher;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;

/**
 * Dialog where the player can save and load game data.
 */
public class SavedGamesDialog extends BaseDialog implements EventListener {

    protected CompositeActor loadButton;
    protected CompositeActor connectButton;
    protected CompositeActor saveButton;
    final ServerTimeRequest stateBroadcaster = new ServerTimeRequest();
    final RequestCallback dialogListener = new SavedLoadCallback(this);

    public SavedGamesDialog(DialogManager dialogManager, CompositeActor dialog) {
        super(dialogManager, dialog);
    }


    /**
     * Setting button listeners
     */
    private void bindButtons() {
        connectButton.addListener(new SignInClickListener(this));
        saveButton.addListener(new SaveGameClickListener(this));
        loadButton.addListener(new MakeTimeClickListener(this));
    }

    @Override
    public String[] getEvents() {
        return new String[]{"SAVED_GAMES_DATA_LOADED", "SAVED_GAMES_ERROR", "SAVED_GAMES_SAVE_DONE", "SIGN_IN_STATE_CHANGED", "SAVED_GAMES_LOAD_ERROR"};
    }

    @Override
    public void init(CompositeActor dialog) {
        super.init(dialog);
        // Subscribes once per init to the five event types that getEvents names.
        EventBus.addListener(this);
        connectButton = (CompositeActor) this.actor.getItem("connectBtn");
        saveButton = this.actor.getItem("saveBtn", CompositeActor.class);
        saveButton.addScript(new LearnButtonScript());
        loadButton = this.actor.getItem("loadBtn", CompositeActor.class);
        loadButton.addScript(new LearnButtonScript());
        bindButtons();
    }

    @Override
    public void show2() {
        super.show2();
        com.badlogic.gdx.scenes.scene2d.ui.Label lbl = (com.badlogic.gdx.scenes.scene2d.ui.Label) connectButton.getItem("lbl");
        if (EventBus.getGame().signIn.isSignedIn()) {
            lbl.setText(EventBus.translate("$CD_SIGN_OUT"));
        } else {
            lbl.setText(EventBus.translate("$CD_SIGN_IN"));
        }
    }

    /**
     * Returns true when count is below 2 or at least 24h lie between the two times.
     */
    final boolean isDayElapsed(long cTime, long lastLoadTime, int count) {
        // A count below 2 always passes. Otherwise whole hours come from truncating division, so
        // 86,399,999 ms is 23 hours and false while 86,400,000 ms is true; a lastLoadTime after
        // cTime gives a negative span and false.
        if (count < 2) return true;
        long seconds = (cTime - lastLoadTime) / 1000;
        long minutes = seconds / 60;
        long hours = minutes / 60;
        return hours >= 24;
    }

    /**
     * Handle Events
     */
    @Override
    public void onEvent(String type, Object data) {

        String encryptedXML;

        if (type.equals("SAVED_GAMES_DATA_LOADED")) {

            encryptedXML = (String) data;

            // If decryption throws, the text is parsed exactly as it arrived.
            String xml = encryptedXML;

            try {
                xml = AesCipher.decrypt(xml);
            } catch (Exception e) {
                e.printStackTrace();
            }

            com.badlogic.gdx.utils.JsonValue json;
            // Text that is no save at all is handled as a load error.
            try {
                json = new com.badlogic.gdx.utils.JsonReader().parse(xml);
            } catch (Exception e) {
                // The nested call lowers the stored count, shows the error while visible and
                // re-enables the buttons; this call then returns without a confirmation.
                onEvent("SAVED_GAMES_LOAD_ERROR", null);
                return;
            }

            // The shown numbers are one-based, so currentLevel 0 and currentSegment 0 appear as 1
            // and 1. Without a mineData object json.get returns null and the getInt call throws.
            String dialogText = EventBus.translateFormat("$CD_LOAD_DATA_DIALOG_TEXT", new Object[]{Integer.toString(json.getInt("currentLevel", 0) + 1), Integer.toString(json.get("mineData").getInt("currentSegment", 0) + 1)});

            // The callback receives the still-encrypted text, not the decrypted one.
            this.getGame().dialogs.confirmDialog.show(dialogText, EventBus.translate("$CD_LOAD_DATA_DIALOG_TITLE"), new RestartConfirmCallback(this, encryptedXML));
            hide();
        }
        // Reported only while this dialog is visible.
        if (type.equals("SAVED_GAMES_SAVE_DONE") && this.visible) {
            this.getGame().dialogs.infoDialog.showDialog(EventBus.translate("$CD_SAVED_DATA_SAVED_DONE_TEXT"), EventBus.translate("$CD_SAVED_DATA_SAVED_DONE_TITLE"));
        }

        if (type.equals("SAVED_GAMES_LOAD_ERROR")) {
            com.badlogic.gdx.Preferences prefs = com.badlogic.gdx.Gdx.app.getPreferences("DemolisherSavedData");
            int count = prefs.getInteger("count", 0);

            // The stored count drops by one but never below zero; e.g. 3 becomes 2 and 0 stays 0.
            count--;
            if (count < 0) count = 0;
            prefs.putInteger("count", count);
            prefs.flush();
        }

        // Because && binds tighter than ||, SAVED_GAMES_ERROR shows the error whether or not the
        // dialog is visible, while SAVED_GAMES_LOAD_ERROR needs it visible.
        if (type.equals("SAVED_GAMES_ERROR") || (type.equals("SAVED_GAMES_LOAD_ERROR")) && this.visible) {
            this.getGame().dialogs.infoDialog.showDialog(EventBus.translate("$CD_SAVED_DATA_ERROR_TEXT"), EventBus.translate("$CD_SAVED_DATA_ERROR_TITLE"));
        }

        // Runs for every event type, sign-in changes included; the null check skips it while the
        // buttons are not yet assigned.
        if (loadButton != null && saveButton != null) {
            loadButton.setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.enabled);
            loadButton.getColor().a = 1f;
            ActorTint.resetTint(loadButton);

            saveButton.setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.enabled);
            saveButton.getColor().a = 1f;
            ActorTint.resetTint(saveButton);

        }

        if (type.equals("SIGN_IN_STATE_CHANGED")) {
            // The label update is posted to the render thread instead of run here.
            com.badlogic.gdx.Gdx.app.postRunnable(new SignInLabelUpdater(this));
        }
    }

    @Override
    public GameMode[] getModes() {
        return new GameMode[]{};
    }

}
