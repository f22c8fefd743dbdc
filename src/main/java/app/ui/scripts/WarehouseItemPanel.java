/*
 * Shows one warehouse material and lets the player sell or send it. init finds the sub-groups,
 * labels and buttons by name and attaches the listeners, so it must run before setItemId, activate
 * or deactivate. setItemId picks one of four sub-panels from the material's tags and name, then
 * sets the title, the craftable frame and the icon. The sell path limits the slider to the stock,
 * and sellItems takes items out, adds coins, refreshes the menu and tells the warehouse dialog
 * when none are left. The panel registers with EventBus in its constructor and keeps its amount
 * label current.
 */
package app.ui.scripts;

import app.game.GameScreen;
import app.core.EventBus;
import app.core.EventListener;
import app.core.GameMode;
import app.util.ActorTint;
import app.util.MessageParams;
import app.util.ImageActorUtils;
import app.util.UiTextureCache;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.gartevik.demolisher.data.vo.MaterialVO;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;
import com.uwsoft.editor.renderer.scripts.IActorScript;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.Touchable;

import java.util.HashMap;

public class WarehouseItemPanel implements IActorScript, EventListener {

    public CompositeActor actor;
    private CompositeActor sellGroup;
    private CompositeActor sendGroup;
    private CompositeActor magicGroup;
    private CompositeActor unsellableGroup;
    /**
     * Null until setItemId is called; until then onEvent ignores amount changes, and the sell code
     * uses this value as the warehouse key.
     */
    String itemId;
    private Label amountLabel;
    private Label typeLabel;
    private Label priceLabel;
    Label earningLabel;
    private Label nameLabel;
    private Image bgImage;
    Image itemImage;
    private Image frameImage;
    public CompositeActor sellButton;
    SliderScript amountChanger;
    /** Same object as amountChanger: the sell button reads the amount to sell from it. */
    SliderScript coinPrice;
    private CompositeActor amountChangerActor;
    private Label sendText;
    private Label sendTextLabel;
    private CompositeActor sendButton;
    final GameScreen game;

    public WarehouseItemPanel(GameScreen game) {
        this.game = game;
        // Registration happens before init, so events can arrive before the labels exist; the null
        // itemId check in onEvent covers that window.
        EventBus.addListenerWithResource(this, true);
    }

    private void showMagicItem() {
        sendGroup.setVisible(false);
        sellGroup.setVisible(false);
        unsellableGroup.setVisible(false);
        magicGroup.setVisible(true);
    }

    private void showUnsellable() {
        sellGroup.setVisible(false);
        sendGroup.setVisible(false);
        magicGroup.setVisible(false);
        unsellableGroup.setVisible(true);
    }

    /**
     * activate restores only the tint, touch and the slider; the labels blanked here stay empty
     * until showSellPanel or onEvent writes them again.
     */
    public void deactivate() {
        ActorTint.tintRed(actor);
        actor.setTouchable(Touchable.disabled);
        amountChangerActor.setVisible(false);
        amountLabel.setText("");
        priceLabel.setText("");
        typeLabel.setText("");
        earningLabel.setText("");
    }

    public void activate() {
        ActorTint.resetTint(actor);
        actor.setTouchable(Touchable.enabled);
        amountChangerActor.setVisible(true);
    }

    @Override
    public GameMode[] getModes() {
        return new GameMode[]{GameMode.GAME};
    }

    @Override
    public void init(CompositeActor actor) {

        this.actor = actor;

        sellGroup = (CompositeActor) this.actor.getItem("sell");
        sendGroup = (CompositeActor) this.actor.getItem("send");
        magicGroup = (CompositeActor) this.actor.getItem("magicItem");
        unsellableGroup = (CompositeActor) this.actor.getItem("unsellable");

        sellGroup.setVisible(true);
        sendGroup.setVisible(false);
        magicGroup.setVisible(false);

        nameLabel = (Label) actor.getItem("nameLbl");

        CompositeActor item = (CompositeActor) actor.getItem("imgItem");
        bgImage = (Image) item.getItem("bg");
        frameImage = (Image) item.getItem("fr");
        itemImage = (Image) item.getItem("img");
        // Origin 1 is libGDX's centre alignment, so the pop animation in setItemId scales the icon
        // about its middle.
        itemImage.setOrigin(1);

        sendText = (Label) sendGroup.getItem("text");
        sendText.setWrap(true);
        // Markup is switched on in the font data, which every label drawing with the same
        // BitmapFont shares.
        sendText.getStyle().font.getData().markupEnabled = true;

        sendTextLabel = (Label) sendGroup.getItem("sendText");
        sendTextLabel.setWrap(true);
        sendTextLabel.getStyle().font.getData().markupEnabled = true;

        sendButton = (CompositeActor) sendGroup.getItem("sendBtn");
        sendButton.addScript(new LearnButtonScript());

        typeLabel = (Label) sellGroup.getItem("typeLbl");
        amountLabel = (Label) sellGroup.getItem("amountLbl");
        priceLabel = (Label) sellGroup.getItem("priceLbl");
        earningLabel = (Label) sellGroup.getItem("earningAmount");

        sellButton = (CompositeActor) sellGroup.getItem("sellBtn");
        sellButton.addScript(new LearnButtonScript());

        amountChanger = new SliderScript();
        coinPrice = amountChanger;
        amountChangerActor = (CompositeActor) sellGroup.getItem("amountChanger");
        amountChangerActor.addScript(amountChanger);

        amountChanger.setChangeListener(new CostUpdateListener(this));
        item.addListener(new ItemTooltipTouchListener(this));
        sellButton.addListener(new CoinClickListener(this));
        sendButton.addListener(new SpaceClickListener(this));
    }

    private void showSendPanel(MaterialVO vo) {
        sendGroup.setVisible(true);
        sellGroup.setVisible(false);
        magicGroup.setVisible(false);
        unsellableGroup.setVisible(false);

        sendTextLabel.setText("Some text bla bla");

        int i = game.warehouse.getAmount(vo.getName());

        // Zero or negative stock blocks the send button and tints it red; any positive amount
        // restores it.
        if (i <= 0) {
            sendButton.setTouchable(Touchable.disabled);
            ActorTint.tintRed(sendButton);
        } else {
            sendButton.setTouchable(Touchable.enabled);
            ActorTint.resetTint(sendButton);
        }

        sendTextLabel.setText(EventBus.translateFormat("$O2D_LBL_WAREHOUSE_SEND_TEXT", i));
    }

    /**
     * itemId is stored first because showSellPanel reads the stock through it rather than through
     * vo.
     */
    public void setItemId(String id) {

        itemId = id;
        MaterialVO vo = game.data.materials.get(id);

        // the material's tags decide which sub-panel is shown
        if (vo.getTags().contains("christmas-gift", false)) {
            // The checks run in order, so a material tagged both christmas-gift and unsellable
            // gets the send panel, and the magic-box name wins over the unsellable tag.
            showSendPanel(vo);
        } else if (vo.getName().equals("magic-box")) {
            showMagicItem();
        } else if (vo.getTags().contains("unsellable", false)) {
            showUnsellable();
        } else {
            showSellPanel(vo);
        }

        nameLabel.setText("" + vo.getTitle().toUpperCase(game.assets.getLocale()));

        // Craftable materials get a background and frame sized to their texture regions' pixel
        // size; for all other materials both are hidden.
        if (vo.getTags().contains("craft", false)) {
            TextureRegion r = game.assets.getTextureRegion("ui-warehouse-craftable-bg");
            bgImage.setDrawable(new com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable(r));
            bgImage.setWidth(r.getRegionWidth());
            bgImage.setHeight(r.getRegionHeight());
            bgImage.setVisible(true);

            r = game.assets.getTextureRegion("ui-warehouse-craftable-fr");
            frameImage.setDrawable(new com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable(r));
            frameImage.setWidth(r.getRegionWidth());
            frameImage.setHeight(r.getRegionHeight());
            frameImage.setVisible(true);
        } else {
            bgImage.setVisible(false);
            frameImage.setVisible(false);
        }

        com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable sized = UiTextureCache.getRegion(vo.getName(), true);
        // If the cache has no drawable for the name, the previous item's icon stays.
        if (sized != null) {
            ImageActorUtils.applyItem(itemImage, sized);
        }

        itemImage.clearActions();
        // The icon swells to 1.2x over 0.125 s and returns over 0.125 s; clearing first restarts
        // the pop when items are switched quickly.
        itemImage.addAction(Actions.sequence(Actions.scaleTo(1.2f, 1.2f, 0.125f, Interpolation.pow2), Actions.scaleTo(1, 1, 0.125f, Interpolation.pow2)));

        sendText.setText(game.data.materials.get(id).getSellDescription());
    }

    /**
     * Sells up to amount: a negative request becomes 1, a request beyond the stock shrinks to the
     * stock, and 0 passes through and sells nothing. With 5 in stock, a cost of 12 and a request
     * of 8, amount becomes 5 and the price 60; the stock drops to 0, 60 coins are added and the
     * warehouse dialog is told the item is sold out.
     */
    private void sellItems(int amount) {
        // a negative amount falls back to a single item
        if (amount < 0) {
            amount = 1;
        }

        if (!hasEnough(amount)) {
            amount = game.warehouse.getAmount(itemId);
        }

        // The price is taken before the stock is reduced; computing it afterwards would cap the
        // count at the new, smaller stock.
        float price = calcSellPrice(amount, itemId);
        game.warehouse.addMaterialAmount(itemId, amount * -1);
        game.warehouse.addCoins((long) MathUtils.round(price));

        // The slider is rebuilt from the new stock: its value goes to 1 if the warehouse is full,
        // otherwise to everything left.
        amountChanger.setMax((long) game.warehouse.getAmount(itemId));
        if (game.warehouse.isFull()) {
            amountChanger.setValue(1);
        } else {
            amountChanger.setValue(game.warehouse.getAmount(itemId));
        }
        // The earnings shown are the slider value times the unit cost, so 3 × 12 gives "36".
        earningLabel.setText("" + amountChanger.getValue() * game.data.materials.get(itemId).getCost());
        EventBus.sendEventStrInt("ITEM_SOLD", "resource", itemId, "count", amount);
        game.screenFx.showCoinReward(sellButton, MathUtils.round(price));
        game.menu.refresh();

        if (game.warehouse.getAmount(itemId) <= 0) {
            game.hud.warehouseDialog.onItemSoldOut(itemId);
        }
    }

    @Override
    public String[] getEvents() {
        return new String[]{"HIDE_TOOLTIP", "RESOURCE_AMOUNT_CHANGED"};
    }

    private void showSellPanel(MaterialVO vo) {
        sendGroup.setVisible(false);
        unsellableGroup.setVisible(false);
        sellGroup.setVisible(true);
        magicGroup.setVisible(false);

        // The slider runs from 1 to the stock and starts at the full stock, or at 1 when the
        // warehouse is full.
        amountLabel.setText("" + game.warehouse.getAmount(itemId));
        priceLabel.setText("" + game.data.materials.get(itemId).getCost());
        amountChanger.setMin(1);
        amountChanger.setMax((long) game.warehouse.getAmount(itemId));
        if (game.warehouse.isFull()) {
            amountChanger.setValue(1);
        } else {
            amountChanger.setValue(game.warehouse.getAmount(itemId));
        }
    }

    /**
     * Multiplies the unit cost by the smaller of stock and amount, with the multiplier fixed at 1;
     * stock 4, amount 6 and cost 10 give 40.
     */
    private float calcSellPrice(int amount, String id) {
        Float multiplier = 1f;

        int i = (game.warehouse.getAmount(id) < amount) ? game.warehouse.getAmount(id) : amount;
        return (float) game.data.materials.get(id).getCost() * i * multiplier;
    }

    private boolean hasEnough(int amount) {
        return (game.warehouse.getAmount(itemId) >= amount);
    }

    @Override
    public void onEvent(String event, Object data) {

        // HIDE_TOOLTIP is subscribed to but needs no work here.
        if (event.equals("HIDE_TOOLTIP")) {
            return;
        }
        if (event.equals("RESOURCE_AMOUNT_CHANGED")) {
            // The data is read as a map. Only a change whose item_id matches the shown item
            // rewrites the amount label, using the stock taken fresh from the warehouse.
            HashMap hash = (MessageParams) data;

            if (itemId != null) {
                if (itemId.equals(hash.get("item_id"))) {
                    amountLabel.setText("" + game.warehouse.getAmount((String) hash.get("item_id")));
                }
            }
        }
    }

    @Override
    public void act(float delta) {

    }

    @Override
    public void dispose() {

    }

    /** Same as sellItems: the sell button sells the amount the slider shows. */
    void requestCollect(int amount) {
        sellItems(amount);
    }
}
