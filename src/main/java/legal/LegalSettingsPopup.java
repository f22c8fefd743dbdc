package legal;

import app.core.EventBus;
import game.dialog.manager.DialogManager;
import app.ui.scripts.ToggleScript;
import app.ui.dialog.BaseDialog;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;

/**
 * Dialog with links to the privacy policy and the terms, and a toggle for personalized ads.
 */
public class LegalSettingsPopup extends BaseDialog {

    private CompositeActor privacyButton;
    private CompositeActor termsButton;
    private CompositeActor contentToggle;
    /**
     * Package-visible so ContentToggleListener can flip the toggle and read its state.
     */
    ToggleScript contentScript;

    /**
     * Constructor.
     *
     * @param dialogManager - instance of dialog manager
     * @param contentActor  - the content to be displayed
     */
    public LegalSettingsPopup(DialogManager dialogManager, CompositeActor contentActor) {
        super(dialogManager, contentActor);
    }

    @Override
    public void init(CompositeActor contentActor) {
        super.init(contentActor);
        this.privacyButton = (CompositeActor) contentActor.getItem("privacyBtn");
        this.termsButton = (CompositeActor) contentActor.getItem("termsBtn");
        this.contentToggle = (CompositeActor) contentActor.getItem("contentToggle");
        this.contentScript = new ToggleScript();
        this.contentToggle.addScript(this.contentScript);
        // Set from the player's stored preference after the script is attached, so the toggle
        // opens showing the saved choice; its click listener is added only afterwards.
        this.contentScript.setOn(EventBus.getGame().player.isPersonalizedAdsOn());
        this.privacyButton.addListener(new PrivacyLinkClickListener(this));
        this.termsButton.addListener(new TermsLinkClickListener(this));
        this.contentToggle.addListener(new ContentToggleListener(this));
    }
}
