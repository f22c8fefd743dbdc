/*
 * Builds the shop button and its badge from remote config and event bus messages. init caches the
 * container and a NotifBadge, sets the badge from the daily gift state, then builds the icon. Each
 * REMOTE_CONFIG_RECEIVED rebuilds the icon. Registration happens in the constructor, and onEvent
 * relies on notifView and container, which init sets.
 */
package app.ui.scripts;

import app.core.EventBus;
import app.core.EventListener;
import app.core.GameMode;
import app.effect.SpriteAnimationActor;
import app.util.ViewportHelper;
import com.gartevik.demolisher.data.vo.RemoteConfigConst;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;
import com.uwsoft.editor.renderer.scripts.IActorScript;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class ShopIconScript implements IActorScript, EventListener {

    private CompositeActor root;

    private NotifBadge notifView;
    private CompositeActor container;

    public ShopIconScript() {
        EventBus.addListener(this);
    }

    @Override
    public void act(float delta) {

    }

    private void buildIcon() {
        // Cleared first, so repeated config events replace the icon instead of stacking copies.
        container.clearChildren();

        // The remote value picks the icon: 0 is the plain image, 1 an animated gem, and 2 and 3
        // alternate images; any other value leaves the container empty.
        int btnId = RemoteConfigConst.getConstIntValue("shop_icon");
        if (btnId == 0) {
            Image btn = new Image(EventBus.getGame().assets.getTextureRegion("ui-main-shop-icon"));
            container.addActor(btn);
            btn.setX(container.getWidth() / 2f - btn.getWidth() / 2f);
        } else if (btnId == 1) {
            SpriteAnimationActor btn = new SpriteAnimationActor("ui-shop-icon-gem-animation");
            container.addActor(btn);
            // The animation's width is multiplied by its scale before centring, then shifted right
            // by 5 scaled units, as option 2 is.
            btn.setX(container.getWidth() / 2f - ((btn.getWidth() * btn.getScaleX()) / 2f) + ViewportHelper.scaleWidth(5));
        } else if (btnId == 2) {
            Image btn = new Image(EventBus.getGame().assets.getTextureRegion("ui-main-shop-icon-second"));
            container.addActor(btn);
            btn.setX(container.getWidth() / 2f - btn.getWidth() / 2f + ViewportHelper.scaleWidth(5));
        } else if (btnId == 3) {
            Image btn = new Image(EventBus.getGame().assets.getTextureRegion("ui-main-shop-icon-third"));
            container.addActor(btn);
            btn.setX(container.getWidth() / 2f - btn.getWidth() / 2f);
        }
    }

    @Override
    public void onEvent(String eventType, Object data) {
        if (eventType.equals("SHOP_DAILY_GIFT_ACTIVATE")) {
            // In gift mode 1, the activate event does not raise the badge, while the inactivate
            // event clears it in every mode.
            if (RemoteConfigConst.getConstIntValue("shop_daily_gift_mode") != 1) {
                notifView.setText(String.valueOf(1));
            }
        } else if (eventType.equals("SHOP_DAILY_GIFT_INACTIVATE")) {
            notifView.setText(String.valueOf(0));
        }

        if (eventType.equals("REMOTE_CONFIG_RECEIVED")) {
            buildIcon();
        }
    }

    @Override
    public String[] getEvents() {
        return new String[]{"SHOP_DAILY_GIFT_ACTIVATE", "SHOP_DAILY_GIFT_INACTIVATE", "REMOTE_CONFIG_RECEIVED"};
    }

    @Override
    public void init(CompositeActor item) {
        root = item;
        container = (CompositeActor) root.getItem("container");
        notifView = new NotifBadge();
        notifView.init(root.getItem("notif", CompositeActor.class));

        // In gift mode 1, the shop's gift state is not read; instead, init fires
        // SHOP_DAILY_GIFT_INACTIVATE for that event's listeners.
        if (RemoteConfigConst.getConstIntValue("shop_daily_gift_mode") == 1) {
            EventBus.fire("SHOP_DAILY_GIFT_INACTIVATE");
        } else {
            if (!EventBus.getGame().ui.shop.isDailyGiftReady()) {
                notifView.setText(String.valueOf(0));
            } else {
                notifView.setText(String.valueOf(1));
            }
        }
        buildIcon();
    }

    @Override
    public void dispose() {

    }

    @Override
    public GameMode[] getModes() {
        return new GameMode[]{GameMode.GAME};
    }

    /** Shows or hides the shop button; on tablets the free chest takes its place while it shows. */
    public void setShown(boolean shown) {
        root.setVisible(shown);
    }
}
