package app.game;

import app.core.EventBus;
import com.badlogic.gdx.Gdx;

/**
 * Hands out the links of the Christmas gifts the player sends to friends. On Android the
 * launcher's GiftShareHelper opens the system share sheet; where there is none the link goes to
 * the clipboard for the player to paste.
 */
public class GiftManager {

    /** The deep link a shared gift opens (the one the Android launcher shares). */
    static final String GIFT_LINK = "deeptown://gift?giftID=";

    private final GameScreen game;

    public GiftManager(GameScreen game) {
        this.game = game;
    }

    /** Shares the link of the gift with this hash. */
    public void apply(String hash) {
        Gdx.app.getClipboard().setContents(EventBus.translate("$CD_CHRISTMAS_GIFT_DEEP_TOWN") + GIFT_LINK + hash);
        EventBus.dispatch("SEND_CHRISTMAS_GIFT_LINK", null);
    }

    /** The player's items changed (a gift was claimed): the HUD's badges count them again, on the game thread. */
    public void refresh() {
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                game.stage.refresh();
            }
        });
    }
}
