package app.guild.ui;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import app.core.EventBus;
import app.input.TextInputListener;
import game.dialog.manager.DialogManager;
import app.ui.scripts.LearnButtonScript;
import app.ui.scripts.SliderScript;
import app.ui.dialog.BaseDialog;
import app.util.ImageActorUtils;
import app.util.UiTextureCache;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;

/**
 * Lets the user choose an amount to contribute.
 */
public class ContributionPopup extends BaseDialog {

    private CompositeActor requestOtherButton;
    private Label nameLabel;
    Label costLabel;
    private Image iconImage;
    public CompositeActor okButton;
    SliderScript amountChanger;
    private CompositeActor amountChangerActor;
    /**
     * Set by each show method and read by OkButtonListener.
     */
    ContributionCallback callback;

    /**
     * One instance per popup, shared by refreshItem and RequestAmountListener when they route the
     * text input.
     */
    TextInputListener selectionListener = new NumberInputHandler(this);

    /**
     * Constructor.
     *
     * @param dialogManager the instance of dialog manager
     * @param contentActor  - the content to be displayed
     */
    public ContributionPopup(DialogManager dialogManager, CompositeActor contentActor) {
        super(dialogManager, contentActor);
    }

    public interface ContributionCallback {

        /**
         * Called with the chosen amount.
         *
         * @param amount - the amount to be contributed.
         */
        void onAmountChosen(int amount);

        /**
         * Called with an amount and the label that displays its cost.
         *
         * @param amount - the amount
         * @param costLabel - the label showing the cost.
         */
        void onAmountChosenFor(int amount, Label costLabel);

        /** Same as onAmountChosenFor, under the name the amount slider's change listener uses. */
        default void onAmountChanged(int amount, Label costLabel) {
            onAmountChosenFor(amount, costLabel);
        }
    }

    @Override
    public void init(CompositeActor contentActor) {
        super.init(contentActor);

        this.nameLabel = (Label) contentActor.getItem("nameLbl");
        this.costLabel = (Label) contentActor.getItem("cost");
        this.iconImage = (Image) contentActor.getItem("img");
        // Alignment 1 is Align.center in libGDX, so the icon scales and rotates about its middle.
        this.iconImage.setOrigin(1);

        this.okButton = (CompositeActor) contentActor.getItem("okBtn");
        this.okButton.addScript(new LearnButtonScript());
        this.amountChanger = new SliderScript();
        this.amountChangerActor = (CompositeActor) contentActor.getItem("amountChanger");
        this.amountChangerActor.addScript(this.amountChanger);
        this.amountChanger.setChangeListener(new AmountChangeListener(this));
        this.okButton.addListener(new OkButtonListener(this));
        this.requestOtherButton = (CompositeActor) contentActor.getItem("reqOtherAmount");
        this.requestOtherButton.addListener(new RequestAmountListener(this));
    }

    /**
     * groupName serves both as the texture region name and as the catalog key; the shared text
     * input listener is reattached on every show.
     */
    private void refreshItem(String groupName) {
        ImageActorUtils.applyRegion(this.iconImage, UiTextureCache.getRegion(groupName));
        this.nameLabel.setText(EventBus.getGame().guildCatalog.materials.get(groupName).getTitle());
        EventBus.getGame().textInput.setListener(this.selectionListener);
    }

    /**
     * Shows the contribution popup for an item, limited by the items the player owns.
     *
     * @param id       - identifier of the item
     * @param max      - amount of items required to satisfy the goal
     * @param progress - progress towards the goal
     * @param callback - callback that handles the amount
     */
    public void showWithLimit(final String id, int max, int progress, final ContributionCallback callback) {
        super.open();
        this.amountChanger.setValueAndLabel(0);
        this.callback = callback;

        // Caps the slider at the smaller of what is still needed and what the player owns: max 10,
        // progress 4 and owning 3 gives 3; owning 9 gives 6.
        int remaining = max - progress;
        final int amount = EventBus.getGame().player.getItemCount(id) < remaining ? EventBus.getGame().player.getItemCount(id) : remaining;
        this.amountChanger.setValueAndLabel(0);
        this.amountChanger.setMax(amount);
        this.refreshItem(id);
        screen.onOpened();
    }

    /**
     * Shows the contribution popup for a currency, limited by what the player can afford.
     *
     * @param id       - identifier of the currency
     * @param max      - maximum number of units
     * @param progress - cost of one unit
     * @param callback - callback that handles the amount
     */
    public void showWithAmount(final String id, final long max, int progress, final ContributionCallback callback) {
        super.open();
        this.callback = callback;

        // This slider starts at 1, while the item variant starts at 0.
        this.amountChanger.setValueAndLabel(1);

        // progress is widened to long before multiplying, so the product cannot overflow int. With
        // max 20, cost 5 and wallet 37 the cap is 37 / 5 = 7; with wallet 150 it is 20.
        long total = progress * max;
        // With a cost of 0 the total is 0, so a non-negative wallet takes max and skips the
        // division.
        long amount = total > getGame().player.getWallet().getAmount() ? getGame().player.getWallet().getAmount() / progress : max;

        this.amountChanger.setMax(amount);
        this.refreshItem(id);
        screen.onOpened();
    }

    /** Same as showWithAmount, under the name the sellable items use. */
    public void show(final String id, final long max, int progress, final ContributionCallback callback) {
        showWithAmount(id, max, progress, callback);
    }
}
