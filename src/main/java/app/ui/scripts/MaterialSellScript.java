/*
 * Sell row for one material. init wires up the name, earnings label, icon, sell button and a
 * SliderScript amount changer. setMaterial then chooses the material and unit price and sets the
 * slider's range and start value. Clicking sell passes the slider value to sellItems, which
 * removes that many items, adds coins at unit price times count, saves, refreshes the row and
 * posts ITEM_SOLD_PORTAL. RESOURCE_AMOUNT_CHANGED events for the same material refresh the button
 * and slider through updateSellState.
 */
package app.ui.scripts;

import com.gartevik.demolisher.data.vo.MaterialVO;
import com.gartevik.demolisher.data.vo.PriceVO;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;
import com.uwsoft.editor.renderer.scripts.IActorScript;

import app.game.GameScreen;
import app.core.EventBus;
import app.core.EventListener;
import app.core.GameMode;
import app.util.ActorTint;
import app.util.ImageActorUtils;
import app.util.MessageParams;
import app.util.UiTextureCache;

public class MaterialSellScript implements IActorScript, EventListener {
    final GameScreen game;
    int unitPrice;
    SliderScript amountChanger;
    com.badlogic.gdx.scenes.scene2d.ui.Label earningLabel;
    String materialId;
    com.badlogic.gdx.scenes.scene2d.ui.Image icon;
    public CompositeActor sellButton;
    private CompositeActor amountRoot;
    private CompositeActor root;
    private com.badlogic.gdx.scenes.scene2d.ui.Label nameLabel;

    public MaterialSellScript(GameScreen game) {
        this.game = game;
        EventBus.addListenerWithResource(this, true);
    }

    public void init(final CompositeActor root) {
        this.root = root;
        nameLabel = (com.badlogic.gdx.scenes.scene2d.ui.Label) root.getItem("nameLbl");
        earningLabel = (com.badlogic.gdx.scenes.scene2d.ui.Label) root.getItem("earningAmount");
        icon = (com.badlogic.gdx.scenes.scene2d.ui.Image) root.getItem("img");
        // Origin 1 is libGDX's centre alignment, so the scale pulse in setMaterial grows around
        // the icon's middle.
        icon.setOrigin(1);
        sellButton = (CompositeActor) root.getItem("sellBtn");
        sellButton.addScript(new LearnButtonScript());
        amountChanger = new SliderScript();
        amountRoot = (CompositeActor) root.getItem("amountChanger");
        amountRoot.addScript(amountChanger);

        amountChanger.setChangeListener(new LabelUpdateListener(this));
        icon.addListener(new MaterialInfoTouchListener(this));
        sellButton.addListener(new SellClickListener2(this));
    }

    /**
     * Caps the slider at the stock held. With no stock, the button stops taking touches, turns red
     * and the slider hides at 0. With stock, the button is enabled, its tint is reset and the
     * slider goes to 1.
     */
    private void updateSellState() {
        int available = game.userData.getItemCount(materialId);
        amountChanger.setMax((long) available);
        if (available <= 0) {
            sellButton.setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.disabled);
            ActorTint.tintRed(sellButton);
            amountChanger.setMax((long) available);
            amountChanger.setValueAndLabel(0);
            amountRoot.setVisible(false);
        } else {
            sellButton.setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.enabled);
            ActorTint.resetTint(sellButton);
            amountChanger.setValueAndLabel(1);
            amountRoot.setVisible(true);
        }

    }

    public String[] getEvents() {
        return new String[]{"RESOURCE_AMOUNT_CHANGED"};
    }

    public void setMaterial(String name, int price) {
        this.materialId = name;
        this.unitPrice = price;
        MaterialVO m = game.gameData.materials.get(name);
        nameLabel.setText(m.getTitle().toUpperCase());

        com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable src = UiTextureCache.getRegion(m.getName(), true);
        if (null != src) {
            icon.setOrigin(1);
            ImageActorUtils.applyItem(icon, src);
        }
        icon.clearActions();
        icon.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(
                com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo(1.2f, 1.2f, 0.125f, com.badlogic.gdx.math.Interpolation.pow2),
                com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo(1f, 1f, 0.125f, com.badlogic.gdx.math.Interpolation.pow2)
        ));

        amountChanger.setMin(1);
        amountChanger.setMax((long) game.userData.getItemCount(name));
        // Single-sell mode starts the slider at 1; otherwise it starts at the whole stock.
        if (game.userData.isSingleSellMode()) {
            amountChanger.setValueAndLabel(1);
        } else {
            amountChanger.setValueAndLabel(game.userData.getItemCount(name));
        }

        // updateSellState puts the value back to 1 whenever there is stock, so the whole stock is
        // applied again afterwards outside single-sell mode.
        updateSellState();
        if (!game.userData.isSingleSellMode() && game.userData.getItemCount(name) > 0) {
            amountChanger.setValueAndLabel(game.userData.getItemCount(name));
        }
    }

    /**
     * unitPrice is widened to long before multiplying; for example, 25 per unit times 40 gives
     * 1000 coins.
     */
    private long computeEarnings(long count) {
        return unitPrice * count;
    }

    /**
     * Order: sound, spend the items as a price keyed by material id, add coins, save, refresh the
     * row, then send the event with the resource and count.
     */
    void sellItems(final int value) {
        EventBus.getGame().soundManager.play("coin");
        final PriceVO priceVO = new PriceVO();
        priceVO.resources.put(materialId, String.valueOf(value));
        EventBus.getGame().userData.spend(priceVO);
        EventBus.getGame().userData.addCoins(computeEarnings((long) value));
        EventBus.getGame().saveManager.save();
        updateSellState();
        EventBus.sendEventStrInt("ITEM_SOLD_PORTAL", "resource", materialId, "count", value);
    }

    @Override
    public GameMode[] getModes() {
        // The bus delivers events to this script only in GAME mode.
        return new GameMode[]{GameMode.GAME};
    }

    ;

    public void act(float delta) {
    }

    public void onEvent(String eventCode, Object data) {
        if (eventCode.equals("RESOURCE_AMOUNT_CHANGED")) {
            MessageParams params = (MessageParams) data;
            // Events for another material, or arriving before setMaterial has run, are ignored.
            if (materialId != null && materialId.equals(params.get("item_id"))) {
                updateSellState();
            }
        }
    }

    public void dispose() {
    }
}
