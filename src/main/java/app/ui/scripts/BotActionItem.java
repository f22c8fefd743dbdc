/*
 * Binds a CompositeActor card to one BotActionData. It fills the image, the title and the wrapped
 * description, and a learn button that shows the price as held/needed next to the price material's
 * icon. The item subscribes to the EventBus, and each RESOURCE_AMOUNT_CHANGED recolours and
 * retexts the cost. A click on the learn button goes through BotActionClickListener to the
 * callback, so setCallback must be called before the first click.
 */
package app.ui.scripts;

import app.core.EventBus;
import app.core.EventListener;
import app.core.GameMode;
import app.util.ColorPresets;
import app.util.ImageActorUtils;
import app.util.UiTextureCache;
import com.gartevik.demolisher.data.vo.botactions.BotActionData;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class BotActionItem implements EventListener {
    final BotActionData data;
    private final CompositeActor view;
    BotActionSelectListener callback;
    private Label costLabel;
    private CompositeActor learnButton;

    public BotActionItem(CompositeActor view, BotActionData item) {
        EventBus.addListener(this);
        this.view = view;
        this.data = item;

        setup();
    }

    private void setup() {
        Image image = (Image) view.getItem("img");
        image.setDrawable(new TextureRegionDrawable(EventBus.getGame().assets.getTextureRegion(data.getRegion())));
        ((Label) view.getItem("name")).setText(data.getTitle());

        Label descLabel = (Label) view.getItem("desc");
        descLabel.setWrap(true);
        descLabel.setText(data.getDescription());

        learnButton = (CompositeActor) view.getItem("learnBtn");
        learnButton.addScript(new LearnButtonScript());
        costLabel = (Label) learnButton.getItem("cost");
        // Provisional text; updateCost at the end of setup replaces it straight away.
        costLabel.setText(EventBus.getGame().player.getMaterialAmount(data.getPrice().material) + "/" + data.getPrice().count.get());

        ImageActorUtils.applyItem((Image) learnButton.getItem("icon"), UiTextureCache.getRegion(data.getPrice().material));

        learnButton.addListener(new BotActionClickListener(this));

        updateCost();
    }

    private void updateCost() {
        // With enough material the price is shown over itself in white, so the shown amount never
        // exceeds the need: with a price of 50, holding 80 gives "50/50", and holding 30 gives a
        // red "30/50".
        if (EventBus.getGame().player.getMaterialAmount(data.getPrice().material) >= data.getPrice().count.get()) {
            costLabel.setColor(Color.WHITE);
            costLabel.setText(data.getPrice().count.get() + "/" + data.getPrice().count.get());
        } else {
            costLabel.setColor(ColorPresets.red);
            costLabel.setText(EventBus.getGame().player.getMaterialAmount(data.getPrice().material) + "/" + data.getPrice().count.get());
        }
    }

    @Override
    public void onEvent(String s, Object o) {
        if (s.equals("RESOURCE_AMOUNT_CHANGED")) updateCost();
    }

    @Override
    public String[] getEvents() {
        return new String[]{"RESOURCE_AMOUNT_CHANGED"};
    }

    @Override
    public GameMode[] getModes() {
        return new GameMode[]{GameMode.GAME};
    }

    /**
     * Replaces any earlier callback, so only one listener receives selections.
     */
    public void setCallback(BotActionSelectListener botActionSelectListener) {
        this.callback = botActionSelectListener;
    }

    public interface BotActionSelectListener {
        void onSelect(BotActionData data);
    }

}
