/*
 * Builds one row of a trade list for a MaterialVO. The constructor registers with EventBus, looks
 * up the row's icon, labels and sell button, attaches the click listeners and fills the row at
 * once. updateDisplay rewrites the icon, title, the building's trade price and the owned count,
 * and enables the sell button only while the player owns at least one. It runs again on each
 * RESOURCE_AMOUNT_CHANGED event and every five seconds from act. A sell click hands the material
 * name to the listener set through setListener.
 */
package app.ui.scripts;

import app.core.EventBus;
import app.core.EventListener;
import app.core.GameMode;
import app.util.ActorTint;
import app.util.ImageActorUtils;
import app.util.UiTextureCache;
import com.gartevik.demolisher.data.vo.MaterialVO;
import com.gartevik.demolisher.logic.building.scripts.TradeBuildingScript;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;
import com.uwsoft.editor.renderer.scripts.IActorScript;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class MaterialItem implements IActorScript, EventListener {

    /**
     * Read by SellClickListener; it stays null until setListener is called, and clicks before then
     * report nothing.
     */
    MaterialListener listener;
    private final TradeBuildingScript building;
    private Image icon;
    private CompositeActor root;
    private MaterialVO material;
    private Label nameLabel;
    private Label priceLabel;
    private Label countLabel;
    private CompositeActor sellButton;
    private double elapsed;

    public MaterialItem(CompositeActor root, MaterialVO material, TradeBuildingScript building) {
        EventBus.addListener(this);
        this.root = root;
        this.material = material;
        this.building = building;

        icon = this.root.getItem("icon", Image.class);
        nameLabel = this.root.getItem("name", Label.class);
        priceLabel = this.root.getItem("priceLbl", Label.class);
        countLabel = this.root.getItem("itemsCountLbl", Label.class);
        sellButton = this.root.getItem("sellBtn", CompositeActor.class);
        LearnButtonScript script = new LearnButtonScript();
        sellButton.addScript(script);
        sellButton.addListener(new SellClickListener(this, material));

        addIdleListener();
        updateDisplay();
    }

    private void periodicRefresh() {
        updateDisplay();
    }

    private void addIdleListener() {
        sellButton.addListener(new IdleClickListener(this));
    }

    /**
     * A count of zero both blocks touches and tints the sell button red, so the button gives no
     * clicks without stock; a positive count restores both.
     */
    private void updateDisplay() {
        ImageActorUtils.applyItem(icon, UiTextureCache.getRegion(material.getName()));
        nameLabel.setText(material.getTitle());
        priceLabel.setText(String.valueOf(building.getTradePrice(material.getName())));
        int count = EventBus.getGame().player.getItemCount(material.getName());
        if (count > 0) {
            ActorTint.resetTint(sellButton);
            sellButton.setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.enabled);
        } else {
            sellButton.setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.disabled);
            ActorTint.tintRed(sellButton);
        }
        countLabel.setText(count + "");

    }

    /**
     * All view set-up happens in the constructor, so init has nothing to do.
     */
    @Override
    public void init(CompositeActor item) {

    }

    // refreshes the display every 5 seconds
    @Override
    public void act(float delta) {
        // The check comes before delta is added, so the refresh fires on the first frame after
        // elapsed reaches 5: at a delta of 0.016 that is frame 314. After that, elapsed restarts
        // from 0 plus that frame's delta.
        if (elapsed >= 5) {
            elapsed = 0;
            periodicRefresh();
        }
        elapsed += delta;
    }

    @Override
    public void dispose() {

    }

    @Override
    public String[] getEvents() {
        return new String[]{"RESOURCE_AMOUNT_CHANGED"};
    }

    @Override
    public void onEvent(String eventName, Object data) {
        if (eventName.equals("RESOURCE_AMOUNT_CHANGED")) {
            updateDisplay();
        }
    }

    @Override
    public GameMode[] getModes() {
        return new GameMode[]{};
    }

    public void setListener(MaterialListener listener) {
        this.listener = listener;
    }


    public interface MaterialListener {
        void onSelect(String materialName);
    }
}
