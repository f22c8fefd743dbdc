/*
 * Binds one trade location row, a CompositeActor, to a TradeLocationVO. The constructor finds the
 * icon, labels and two buttons, gives each button a LearnButtonScript, adds click listeners and
 * fills the row. The click listeners read listener and tradeLocation from here and pass the
 * location to TradeLocationListener.select or unlock; until setListener is called, clicks do
 * nothing. The item registers itself with the EventBus and refills the row on each
 * RESOURCE_AMOUNT_CHANGED event.
 */
package app.ui.scripts;

import app.core.EventBus;
import app.core.EventListener;
import app.core.GameMode;
import app.util.ActorTint;
import app.util.ImageActorUtils;
import app.util.TimeFormat;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.gartevik.demolisher.data.vo.TradeLocationVO;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;

public class TradeLocationItem implements EventListener {
    private Image icon;
    private Label nameLabel;
    private Label timeLabel;
    private Label itemsCountLabel;
    private CompositeActor selectButton;
    private CompositeActor unlockButton;

    private CompositeActor actor;
    /**
     * Package-private so that the click listeners can read them; listener stays null until
     * setListener.
     */
    TradeLocationListener listener;
    TradeLocationVO tradeLocation;

    public TradeLocationItem(CompositeActor actor, TradeLocationVO tradeLocation) {
        EventBus.addListenerWithResource(this, true);

        this.actor = actor;
        this.tradeLocation = tradeLocation;

        icon = actor.getItem("icon", Image.class);
        nameLabel = actor.getItem("name", Label.class);
        timeLabel = actor.getItem("timeLbl", Label.class);
        itemsCountLabel = actor.getItem("itemsCountLbl", Label.class);
        selectButton = actor.getItem("selectBtn", CompositeActor.class);
        selectButton.addScript(new LearnButtonScript());

        unlockButton = actor.getItem("unlockBtn", CompositeActor.class);
        unlockButton.addScript(new LearnButtonScript());
        addClickListeners();
        refreshLabels();
    }

    private void addClickListeners() {
        selectButton.addListener(new SelectTradeClickListener(this));
        unlockButton.addListener(new UnlockTradeClickListener(this));
    }

    /**
     * Each refresh also hides the unlock button again, so it is hidden after construction and
     * after every resource change.
     */
    private void refreshLabels() {
        ImageActorUtils.applyRegionName(icon, tradeLocation.region);
        nameLabel.setText(tradeLocation.name);
        // The duration goes through TimeFormat.formatDurationUnits, and the count label shows the
        // size of the location's items.
        timeLabel.setText(String.valueOf(TimeFormat.formatDurationUnits(tradeLocation.duration)));
        itemsCountLabel.setText(String.valueOf(tradeLocation.items.size));

        unlockButton.setVisible(false);
    }

    /**
     * Turning touch off stops the select listener from getting clicks; enableSelection removes the
     * tint and turns touch back on.
     */
    public void disableSelection() {
        ActorTint.tintRed(selectButton);
        selectButton.setTouchable(Touchable.disabled);
    }

    public void enableSelection() {
        ActorTint.resetTint(selectButton);
        selectButton.setTouchable(Touchable.enabled);
    }

    public TradeLocationVO getTradeLocation() {
        return tradeLocation;
    }

    public void setListener(TradeLocationListener listener) {
        this.listener = listener;
    }

    public interface TradeLocationListener {
        void select(TradeLocationVO tradeLocation);

        void unlock(TradeLocationVO tradeLocation);
    }

    @Override
    public String[] getEvents() {
        return new String[]{"RESOURCE_AMOUNT_CHANGED"};
    }

    @Override
    public void onEvent(String eventName, Object data) {
        if (eventName.equals("RESOURCE_AMOUNT_CHANGED")) {
            refreshLabels();
        }
    }

    @Override
    public GameMode[] getModes() {
        return new GameMode[0];
    }
}
