/*
 * Drives the chest-opening panel for one chest prize. init looks up the container and name label,
 * then setupChest rolls the chest's rewards, places a ChestActor, credits every rewarded item to
 * the user, removes the chest and saves. All of that happens before any item is shown. layoutItems
 * later fans item actors out on the reward panel in comparator order, each fading in along a
 * swing-out move. removeChestWidget and clearItemActors take those actors down again. The script
 * also listens for REMOTE_CONFIG_RECEIVED to refresh three count and percent settings.
 */
package app.ui.scripts;

import com.gartevik.demolisher.data.vo.ChestVO;
import com.gartevik.demolisher.data.vo.RemoteConfigConst;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;
import com.uwsoft.editor.renderer.scripts.IActorScript;

import app.ChestPrize;
import app.game.GameScreen;
import app.core.EventBus;
import app.core.EventListener;
import app.core.GameMode;
import app.effect.ChestActor;
import app.effect.ParticleActor;
import app.effect.WrapperActor;
import d.d.a.i.chest.ChestRewardFactory;
import app.screen.effects.LocationScreen;
import app.util.DebugLog;
import app.util.ImageActorUtils;
import app.util.UiTextureCache;
import app.util.ViewportHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ChestRewardScript implements IActorScript, EventListener {
    final GameScreen game;
    ChestActor chestWidget;
    /**
     * Every item actor added by addItemActor, kept so that clearItemActors can remove them from
     * the stage.
     */
    com.badlogic.gdx.utils.Array<CompositeActor> itemActors = new com.badlogic.gdx.utils.Array<>();
    CompositeActor view;
    boolean busy;
    private CompositeActor chestContainer;
    private com.badlogic.gdx.scenes.scene2d.ui.Label nameLabel;
    /**
     * Item id mapped to amount, as returned by ChestRewardFactory; filled in by setupChest.
     */
    private HashMap<String, Integer> itemCounts;
    /**
     * Keys of itemCounts in comparator order; an item's index sets its fan angle, its start delay
     * and whether it is last.
     */
    private ArrayList<String> itemNames;
    private ChestVO chest;
    ParticleActor tooltip;
    /**
     * Defaults, replaced from remote config whenever that event arrives.
     */
    private int rareItemsCount = 4;
    private int awesomeItemsCount = 30;
    private int videoDropPercent = 5;
    private Comparator<? super Map.Entry<String, Integer>> entryComparator;

    public ChestRewardScript(GameScreen gameScreen, ChestPrize prize) {
        this.game = gameScreen;
        chest = prize.getVo();
        // Registered at construction, so onEvent can run before init has been called.
        EventBus.addListener(this);
    }

    public void init(CompositeActor compositeActor) {
        this.view = compositeActor;
        chestContainer = (CompositeActor) compositeActor.getItem("chestContainer");
        nameLabel = (com.badlogic.gdx.scenes.scene2d.ui.Label) compositeActor.getItem("chestName");

        new WrapperActor(game.resourceManager.getTextureRegion("ui-warehouse-bg-pattern"), game.sceneLoader.getViewWidth(), game.sceneLoader.getViewHeight());
        // The comparator must exist before setupChest, which sorts the reward entries through
        // sortedItemNames.
        this.entryComparator = new CostComparator(this);
        setupChest();
    }

    /**
     * For each rewarded item it adds the amount to user data and reports it to the HUD input
     * handler. It then removes this chest and saves, so the rewards are stored before any item
     * animation plays.
     */
    private void grantItems() {
        for (String key : itemCounts.keySet()) {
            game.userData.addItem(key, itemCounts.get(key));
            game.getCurrentScreen().hud.inputHandler.onItemsReceived(itemCounts.get(key));
        }

        game.userData.removeChest(chest);
        game.saveManager.save();
    }

    private void setupChest() {
        busy = false;
        // With no chests in user data, setup stops here and leaves itemCounts, chestWidget and
        // itemNames null. layoutItems and removeChestWidget both dereference those fields.
        game.userData.getChests();
        if (game.userData.getChests().size == 0) return;
        itemCounts = buildItemCounts(chest);

        chestWidget = new ChestActor(game, chest);
        chestContainer.addActor(chestWidget);
        float y = 0;
        // On tablets the widget sits 50 scaled units up; on other devices it sits at 0.
        if (game.deviceType == GameScreen.DeviceType.TABLET) {
            y += ViewportHelper.scaleHeight(50);
        } else y = 0;
        chestWidget.setPosition(chestContainer.getWidth() / 2, y);
        chestWidget.setListener(new PanelCallbacks(this));
        chestWidget.playIntro();
        // The display order is fixed from itemCounts before the items are granted.
        itemNames = sortedItemNames();
        grantItems();

        // Clearing first leaves exactly one chest click listener on the view, even if setup runs
        // again.
        view.clearListeners();
        view.addListener(new ChestClickListener(this));

        // Any chest type other than basic, rare or guild gets an empty name.
        if(chest.getType().equals("basic")){
            nameLabel.setText(EventBus.translate("$CD_BASIC_ITEMS_CHEST"));
        }else if(chest.getType().equals("rare")){
            nameLabel.setText(EventBus.translate("$CD_RARE_ITEMS_CHEST"));
        }else if(chest.getType().equals("guild")){
            nameLabel.setText(EventBus.translate("$CHEST_LISTING_GUILD_NAME"));
        }else{
            nameLabel.setText("");
        }

    }

    public String[] getEvents() {
        return new String[]{"REMOTE_CONFIG_RECEIVED"};
    }

    ;

    public GameMode[] getModes() {
        return new GameMode[0];
    }

    ;

    public void act(float v) {
    }

    /**
     * Fans the items out 45 degrees apart, centred on 90 degrees, with each one starting 0.5 s
     * after the previous. With 3 items the angles are 135, 90 and 45.
     * The radius keeps neighbours a name's width apart.
     */
    final void layoutItems() {
        for (int i = 0; i < itemNames.size(); i++) {
            String name = itemNames.get(i);
            int value = itemCounts.get(name);
            float radius = ViewportHelper.scaleWidth(240);
            float diffAngle = 90;
            // Worked example with 4 items: 90 + 4 * 45 / 2 - 22.5 = 157.5 for the first item, then
            // 112.5, 67.5 and 22.5.
            float angle = diffAngle + ((itemNames.size() * 45f) / 2) - 22.5f - 45 * i;
            float delay = i * 0.5f;
            // Only the last item in sorted order is flagged, and the flag reaches
            // HonorBadgeRunnable as the soundDelay argument.
            boolean isAwesome = i == itemNames.size() - 1;
            addItemActor(name, value, new com.badlogic.gdx.math.Vector2(radius, angle), delay, isAwesome);
        }
    }

    /**
     * tooltip may be null, but chestWidget must not be, since it is dereferenced and then cleared.
     */
    final void removeChestWidget() {
        if (tooltip != null) tooltip.remove();
        chestWidget.remove();
        chestWidget = null;
    }

    final void clearItemActors() {
        // Walks backwards so that removeIndex never shifts an entry that has not been visited yet.
        for (int i = itemActors.size - 1; i >= 0; i--) {
            itemActors.get(i).remove();
            itemActors.removeIndex(i);
        }
    }

    /**
     * Sorts a copy of the entries with CostComparator and returns only their keys.
     * Collections.sort is stable, so equal entries keep the HashMap's iteration order.
     */
    public ArrayList<String> sortedItemNames() {
        ArrayList<String> keys = new ArrayList();
        Set<Map.Entry<String, Integer>> itemEntries = itemCounts.entrySet();
        List<Map.Entry<String, Integer>> List = new ArrayList<>(itemEntries);
        Collections.sort(List, entryComparator);
        for (Map.Entry<String, Integer> entry : List) {
            keys.add(entry.getKey());
        }
        return keys;
    }

    private void addItemActor(final String itemName, int value, com.badlogic.gdx.math.Vector2 angleVec, float delay, boolean soundDelay) {
        CompositeActor contentItem = game.sceneLoader.loadActor("chestContentItem");
        com.badlogic.gdx.scenes.scene2d.ui.Label nameLabel = (com.badlogic.gdx.scenes.scene2d.ui.Label) contentItem.getItem("name");
        // The title is upper-cased in the resource manager's locale.
        String beforeTransLabel = game.gameData.materials.get(itemName).getTitle().toUpperCase(game.resourceManager.getLocale());

        // Titles of 10 or more characters shrink to 0.8 scale. If such a title has spaces, each
        // space becomes a line break and the label moves up 10 scaled units to make room for the
        // extra lines.
        if (beforeTransLabel.length() >= 10) {
            nameLabel.setFontScale(0.8f);
            if (beforeTransLabel.contains(" ")) {
                beforeTransLabel = beforeTransLabel.replace(" ", "\n");
                nameLabel.setY(nameLabel.getY() + ViewportHelper.scaleHeight(10));
            }
        } else nameLabel.setFontScale(1f);

        nameLabel.setText(beforeTransLabel);
        com.badlogic.gdx.scenes.scene2d.ui.Label valueLabel = (com.badlogic.gdx.scenes.scene2d.ui.Label) contentItem.getItem("val");
        valueLabel.setText("+ " + value);
        // Polar (length, angle in degrees) to an x/y offset
        com.badlogic.gdx.math.Vector2 from = new com.badlogic.gdx.math.Vector2(angleVec.x * com.badlogic.gdx.math.MathUtils.cosDeg(angleVec.y),
                angleVec.x * com.badlogic.gdx.math.MathUtils.sinDeg(angleVec.y));
        // The prizes show on the REWARD panel, which the opened chest shows over the warehouse.
        CompositeActor panel = game.ui.rewardPanel.actor;
        panel.addActor(contentItem);
        itemActors.add(contentItem);
        com.badlogic.gdx.scenes.scene2d.ui.Image img = contentItem.getItem("img", com.badlogic.gdx.scenes.scene2d.ui.Image.class);
        DebugLog.log("content name ", itemName);
        com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable region = UiTextureCache.getRegion(itemName, true);
        if (region != null) {
            DebugLog.log("Texture Region: ", region, "Image: ", img);
            ImageActorUtils.applyItem(img, region);
        }

        // Centres the item's image on the panel, so the polar offset in the move below is measured
        // from the panel centre.
        contentItem.setPosition(panel.getWidth() / 2 - (img.getX() + img.getWidth() / 2f), panel.getHeight() / 2 - (img.getY() + img.getHeight() / 2f));
        // The item starts fully transparent and becomes visible only through the fade-in.
        contentItem.getColor().a = 0;
        // Sequence: wait for delay, then at once play the sound, fade in over 0.5 s and swing out
        // to the offset over 0.5 s. After another 0.5 s pause it runs HonorBadgeRunnable.
        contentItem.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(com.badlogic.gdx.scenes.scene2d.actions.Actions.delay(delay),
                com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel(com.badlogic.gdx.scenes.scene2d.actions.Actions.run(new ChestItemSoundRunnable(this)), com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeIn(0.5f),
                        com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo(contentItem.getX() + from.x, contentItem.getY() + from.y, 0.5f, com.badlogic.gdx.math.Interpolation.swingOut)),
                com.badlogic.gdx.scenes.scene2d.actions.Actions.delay(0.5f),
                com.badlogic.gdx.scenes.scene2d.actions.Actions.run(new HonorBadgeRunnable(this, soundDelay, itemName, contentItem))));
    }

    public HashMap<String, Integer> buildItemCounts(ChestVO chestVO) {
        return ChestRewardFactory.generateRewards(chestVO);
    }

    /**
     * Only this event id is handled; the three remote values overwrite the field defaults.
     */
    public void onEvent(String id, Object payload) {
        if (id.equals("REMOTE_CONFIG_RECEIVED")) {
            rareItemsCount = RemoteConfigConst.getConstIntValue("rare_chest_items_count");
            awesomeItemsCount = RemoteConfigConst.getConstIntValue("rare_awesome_items_count");
            videoDropPercent = RemoteConfigConst.getConstIntValue("video_chest_rare_item_drop_percent");
        }
    }

    public void dispose() {
    }




}
