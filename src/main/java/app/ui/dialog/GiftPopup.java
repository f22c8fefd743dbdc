/*
 * Opens a gift box. setItemId sends a GiftApplyRequest for the gift's hash, with
 * GiftAcceptListener handling the reply. prepareChest picks a random material for the gift colour
 * and builds a ChestVO naming the box's spine animation; createChestAnimation places it in the
 * container, openChest plays "open", and playOpenEffect shows a particle burst and the won
 * material fading in before a delayed RefreshRunnable. grantRewards adds the rewards map to the
 * player's items and saves.
 */
package app.ui.dialog;

import app.core.EventBus;
import app.effect.ParticleActor;
import app.effect.SpineActor;
import app.guild.api.GiftApplyRequest;
import app.guild.api.RequestCallback;
import app.util.UiTextureCache;
import com.badlogic.gdx.math.MathUtils;
import com.gartevik.demolisher.data.vo.ChestVO;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import game.dialog.manager.DialogManager;

import java.util.HashMap;

public class GiftPopup extends BaseDialog {

    CompositeActor container;
    ChestVO chestVO;
    /**
     * Maps material id to amount; grantRewards adds each entry to the player's items.
     */
    HashMap<String, Integer> rewards;
    /**
     * Set once openChest has started the open animation.
     */
    boolean opened;
    private SpineActor chestAnimation;
    String itemId;
    /**
     * The material picked by prepareChest; playOpenEffect looks up its picture by this key.
     */
    private String rewardKey;
    /** The same hash as itemId, under the name the error handler removes the gift by; set with it. */
    String giftId;
    /** The same container as container, under the name the accept listener empties it by; set in init. */
    CompositeActor contentGroup;
    final GiftApplyRequest openRequest;
    final RequestCallback openListener;

    {
        // Built once per popup and reused for every gift; only the hash changes between requests.
        openRequest = new GiftApplyRequest();
        openListener = new GiftAcceptListener(this);
    }

    public GiftPopup(DialogManager dialogManager, CompositeActor actor) {
        super(dialogManager, actor);
    }

    @Override
    public void hide() {
        super.hide();
    }

    @Override
    public void init(CompositeActor actor) {
        super.init(actor);
        container = (CompositeActor) actor.getItem("container");
        contentGroup = container;
        container.addListener(new ResumeButtonListener(this));
    }

    public void grantRewards() {
        for (String key : rewards.keySet()) {
            EventBus.getGame().playerData.addItem(key, rewards.get(key));
        }
        EventBus.getGame().saveManager.save();
        EventBus.getGame().saveManager.commit();
    }

    final void openChest() {
        opened = true;

        // chestAnimation must already exist, so createChestAnimation has to run first.
        chestAnimation.playAnimation("open", false, new AnimationEndListener(this));
    }

    final void createChestAnimation() {
        // Needs chestVO, so prepareChest has to run before this.
        chestAnimation = new SpineActor(chestVO.getSpineName());
        chestAnimation.setX(container.getWidth() / 2f);
        container.addActor(chestAnimation);
    }

    private void sendOpenRequest(String hash) {
        openRequest.setHash(hash);
        EventBus.getGame().loadWithListener(openRequest, openListener);
    }

    final void prepareChest(String itemId) {
        HashMap<String, String> map = new HashMap<>();
        String[] materialList = null;
        String chestAnimName = "";
        // Each gift colour maps to its material ids and a spine name; gift-crimson uses the blue
        // box animation.
        if (itemId.equals("gift-purple")) {
            materialList = new String[]{"saronite", "trillium", "anaptanium"};
            chestAnimName = "gift-box-purple";
        } else if (itemId.equals("gift-crimson")) {
            materialList = new String[]{"arcanite", "red-beryl"};
            chestAnimName = "gift-box-blue";
        } else if (itemId.equals("gift-yellow")) {
            materialList = new String[]{"thorium", "moonstone"};
            chestAnimName = "gift-box-yellow";
        }
        // MathUtils.random(int) returns 0 up to the bound inclusive, so length - 1 keeps the index
        // in range; e.g. gift-purple draws 0, 1 or 2.
        rewardKey = materialList[MathUtils.random(materialList.length - 1)];
        // The chest's params record one unit of the chosen material.
        map.put(rewardKey, "1");
        chestVO = new ChestVO();
        chestVO.setSpineName(chestAnimName);
        chestVO.setType("custom");
        chestVO.setParams(map);
    }

    final void playOpenEffect() {
        final ParticleActor effect_chestOpened = new ParticleActor("opengift", 2f);

        container.addActor(effect_chestOpened);
        effect_chestOpened.setPosition(container.getWidth() / 2f, container.getHeight() / 2f);
        // Stopping first makes the burst restart from its beginning.
        effect_chestOpened.stop();
        effect_chestOpened.start();

        final com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable chestItem = UiTextureCache.getRegion(rewardKey);

        final Image imgChest = new Image(chestItem);
        imgChest.setWidth(chestItem.getSprite().getWidth());
        imgChest.setHeight(chestItem.getSprite().getHeight());
        imgChest.setScale(2);
        // Centres the image after scaling: a 400-wide container and a 64-wide sprite at scale 2
        // give x = 200 - 32 * 2 = 136.
        imgChest.setX(container.getWidth() / 2f - ((imgChest.getWidth() / 2f) * imgChest.getScaleX()));
        imgChest.setY(container.getHeight() / 2f - ((imgChest.getHeight() / 2f) * imgChest.getScaleY()));
        // Starts fully transparent so the one-second fadeIn brings it into view.
        imgChest.getColor().a = 0f;
        imgChest.clearListeners();
        imgChest.addAction(Actions.fadeIn(1f));

        container.addActor(imgChest);

        // Dropping pending actions keeps an earlier delayed refresh from also firing; this one
        // runs 3.5 seconds later with the particle and the image.
        container.clearActions();
        container.addAction(Actions.sequence(Actions.delay(3.5f), Actions.run(new RefreshRunnable(this, effect_chestOpened, imgChest))));
    }

    public void setItemId(String id) {
        itemId = id;
        giftId = id;
        sendOpenRequest(itemId);
    }


    /** The wait for the gift is over: the Christmas gift dialog's loading view hides. */
    final void hideMantra() {
        getGame().dialogs.christmasGiftDialog.loadingView.setVisible(false);
    }
}
