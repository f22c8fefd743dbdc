/*
 * Panel script that shows dropped loot and chests in response to EventBus events. A loot event
 * sorts the drops by price and fills up to five fixed item slots. It then places the panel at the
 * current block's row and staggers each icon's rise and fade. A chest event animates a chest image
 * up and then into the HUD bag icon. While a chest is showing, loot events are ignored. Runnables
 * passed into the action sequences call back into hideItem and hideChestItem to hide each actor
 * once its animation ends.
 */
package app.ui.drop;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.gartevik.demolisher.data.vo.DropVO;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;
import com.uwsoft.editor.renderer.scripts.IActorScript;

import app.core.EventBus;
import app.core.EventListener;
import app.core.GameMode;
import app.game.GameScreen;
import app.model.DropBundle;
import app.prediction.BlockController;
import app.util.DebugLog;
import app.util.ImageActorUtils;
import app.util.UiTextureCache;
import app.util.ViewportHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class LootPanelScript implements IActorScript, EventListener {
    private CompositeActor rootActor;
    protected CompositeActor resourceGroup;
    protected CompositeActor chestGroup;

    private DropBundle lootData;
    private int itemCount;
    /**
     * Row position in screen terms; act copies it into currentPosition before converting, so
     * targetPosition itself is never converted twice.
     */
    private Vector2 targetPosition = new Vector2();
    private Vector2 currentPosition = new Vector2();

    private float animationTime = 0.0f;

    /**
     * Set for the whole chest animation; showLoot checks it and returns early, so loot that
     * arrives during a chest animation is not shown.
     */
    private boolean chestShowing = false;

    protected GameScreen gameContext;

    public LootPanelScript(GameScreen gameScreen) {
        this.gameContext = gameScreen;
        // Registering in the constructor means events reach this script even before init has bound
        // the groups.
        EventBus.addListener(this);
    }

    private void animateItems() {
        animationTime = 0;

        for (int i = 0; i < itemCount; i++) {
            Actor item = resourceGroup.getItem("item" + i);

            if (item == null) {
                continue;
            }

            item.getColor().a = 0.0f;
            item.clearActions();

            final float APPEAR_TIME = 1f;
            final float FLY_TIME = 0.7f;
            final float STAY_DELAY = 1.5f;
            final float DISAPPEAR_TIME = 0.4f;

            // Each icon starts 0.7 seconds after the previous one. It fades in over 0.7 seconds
            // while rising for 1 second, stays for 1.5 seconds and fades out over 0.4 seconds.
            // This means the last icon always finishes last.
            final float itemDelay = i * FLY_TIME;

            item.addAction(Actions.sequence(Actions.delay(itemDelay),
                    Actions.parallel(Actions.fadeIn(FLY_TIME),
                            Actions.moveBy(0, item.getHeight() + ViewportHelper.scaleHeight(90f), APPEAR_TIME, Interpolation.swing)),
                    Actions.delay(STAY_DELAY),
                    Actions.fadeOut(DISAPPEAR_TIME),
                    Actions.run(new ItemHideRunnable(this, i))
            ));

            animationTime += itemDelay + FLY_TIME + APPEAR_TIME + STAY_DELAY + DISAPPEAR_TIME;
        }
    }

    private void hideChest() {
        chestGroup.setVisible(false);
        chestShowing = false;
    }

    private void populateItems() {
        // Drops are ordered by material cost, ascending, and explorable drops count as 0. Drops
        // with an equal price share one key and keep the order they were put in.
        TreeMap<Float, List<Map.Entry<String, DropVO>>> sortedDrops = new TreeMap<Float, List<Map.Entry<String, DropVO>>>();
        for (Map.Entry<String, DropVO> entry : lootData.drops.entrySet()) {
            float price = 0;
            if (!entry.getValue().type.equals(DropVO.DropItemType.EXPLORABLE)) {
                // Non-explorable drop keys must exist in the materials table, since the lookup
                // result is used directly.
                price = gameContext.staticData.materials.get(entry.getKey()).getCost();
            }
            List<Map.Entry<String, DropVO>> samePrice = sortedDrops.get(price);
            if (samePrice == null) {
                samePrice = new ArrayList<Map.Entry<String, DropVO>>();
                sortedDrops.put(price, samePrice);
            }
            samePrice.add(entry);
        }

        // itemCount counts every drop, even beyond the five slots; slots that do not exist return
        // null and are only skipped.
        itemCount = 0;
        for (List<Map.Entry<String, DropVO>> samePrice : sortedDrops.values()) {
            for (Map.Entry<String, DropVO> dropEntry : samePrice) {
            String resourceKey = dropEntry.getKey();
            DropVO dropVo = dropEntry.getValue();

            final CompositeActor item = (CompositeActor) resourceGroup.getItem("item" + itemCount);

            if (item != null) {
                ImageActorUtils.applyRegion((Image) item.getItem("img"), UiTextureCache.getRegion(resourceKey));
                Label val = (Label) item.getItem("val");
                val.setText(dropVo.amount + "");
            }

            itemCount++;
            }
        }

        // hide unused icons
        for (int i = 0; i < 5; i++) {
            final boolean visible = i < itemCount;
            Actor ai = resourceGroup.getItem("item" + i);
            ai.setVisible(visible);
            ai.setY(0);
        }
    }

    private void positionPanel() {
        final float positionY = BlockController.rowToY((float) gameContext.getPlayScreen().getCurrentLocation().getCurrentBlockIndex());
        targetPosition.set(0, positionY);
        // The panel is centred by the share of its width that the used slots take. For example,
        // with a display width of 1080, a panel width of 500 and 3 items, 500 * 3 / 5 = 300, so x
        // = 540 - 150 = 390.
        rootActor.setX(gameContext.display.getWidth() / 2f - (rootActor.getWidth() * itemCount / 5f) / 2);

        // act ignores its argument, so this just applies the vertical position immediately.
        act(System.currentTimeMillis());
    }

    @Override
    public void act(float delta) {
        currentPosition.set(targetPosition);
        ViewportHelper.toWorldCoords(currentPosition);
        // The resource group is set 160 scaled units above the converted row, relative to the root
        // actor's own Y.
        resourceGroup.setY(currentPosition.y + ViewportHelper.scaleHeight(160f) - rootActor.getY());
    }

    @Override
    public String[] getEvents() {
        return new String[]{"LOOT_DROPPED", "CHEST_DROPPED"};
    }

    @Override
    public GameMode[] getModes() {
        return null;
    }

    public void clearItems() {
        for (int i = 0; i < 5; i++) {
            // Assumes all five slot actors exist.
            resourceGroup.getItem("item" + i).clearListeners();
        }

        resourceGroup.setVisible(false);
    }

    @Override
    public void init(CompositeActor item) {
        rootActor = item;
       
        resourceGroup = (CompositeActor) item.getItem("resourceGroup");
        chestGroup = (CompositeActor) item.getItem("chestGroup");
        
        clearItems();
        
        hideChest();
    }

    public void showLoot(DropBundle lootData) {
        if (chestShowing) {
            return;
        }

        this.lootData = lootData;
        populateItems();
        positionPanel();

        resourceGroup.setVisible(true);
        animateItems();
    }

    public void hideItem(int index) {
        Actor item = resourceGroup.getItem("item" + index);
        item.setVisible(false);
        item.clearListeners();

        // The group is hidden when the last used slot finishes, at most slot 4. For example, with
        // 3 items this happens at index 2, and with 7 items at index 4.
        if (index == Math.min(itemCount, 5) - 1) {
            resourceGroup.setVisible(false);
        }
    }

    private void showChest(String chestName) {
        chestGroup.setVisible(true);
        positionPanel();
        DebugLog.log("CHEST_DROPPED show");

        chestShowing = true;

        final String region = this.gameContext.staticData.chests.get(chestName).getChest().getRegion();
        Image chestImage = (Image) chestGroup.getItem("img");
        // The chest image is reset to the origin and made fully transparent, because a previous
        // run left it at the bag's position after fading out.
        chestImage.setX(0);
        chestImage.setY(0);
        chestImage.setDrawable(new TextureRegionDrawable(gameContext.resourceManager.getTextureRegion(region)));
        chestImage.getColor().a = 0.0f;

        final Actor bag = this.gameContext.getPlayScreen().hud.topBar.getBagIcon();
        // The bag's origin is converted to stage coordinates and then into the root actor's local
        // space, so moveTo can target it directly.
        Vector2 bagPosition = bag.localToStageCoordinates(new Vector2(0, 0));

        Vector2 localBagPosition = rootActor.stageToLocalCoordinates(bagPosition);

        final float APPEAR_TIME = 0.7f;
        final float FLY_TIME = 0.81f;
        final float STAY_TIME = 0.5f;
        final float DISAPPEAR_TIME = 0.4f;

        // The chest rises four times its height over 1 second while fading in over 0.7 seconds. It
        // then waits 0.5 seconds, flies to the bag in 0.81 seconds, fades out in 0.4 seconds and
        // is hidden.
        chestImage.addAction(Actions.sequence(Actions.parallel(Actions.fadeIn(APPEAR_TIME),
                Actions.moveBy(0, chestImage.getHeight() * 4, 1f, Interpolation.swing)),
                Actions.delay(STAY_TIME),
                Actions.moveTo(localBagPosition.x, localBagPosition.y, FLY_TIME),
                Actions.fadeOut(DISAPPEAR_TIME),
                Actions.run(new ChestHideRunnable(this, chestImage))
        ));
    }

    /**
     * Clears the sequence's remaining actions and the listeners, hides the chest group and lets
     * loot events through again.
     */
    void hideChestItem(Image item) {
        item.clearActions();
        item.clearListeners();
        chestGroup.setVisible(false);

        chestShowing = false;
        DebugLog.log("CHEST_DROPPED hide");
    }

    @Override
    public void onEvent(String event, Object data) {
        // The event data is cast without checks: a DropBundle for loot and a chest name String for
        // chests.
        if (event.equals("LOOT_DROPPED")) {
            showLoot((DropBundle) data);
        } else if (event.equals("CHEST_DROPPED")) {
            final String chestName = (String) data;
            DebugLog.log("CHEST_DROPPED listen");
            showChest(chestName);
        }
    }

    @Override
    public void dispose() {

    }
}
