package app.ui.scripts;

import app.game.ButtonNames;
import app.game.GameScreen;
import app.core.EventBus;
import app.screen.effects.LocationScreen;
import app.util.ActorTint;
import app.util.ViewportHelper;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;
import com.uwsoft.editor.renderer.scripts.IActorScript;
import com.badlogic.gdx.scenes.scene2d.Touchable;

/**
 * Lays out the HUD buttons. Each show method sets visibility and x positions around the hudRoot
 * centre.
 */
public class HudButtonsScript implements IActorScript {

    CompositeActor hudRoot;
    /** Same actor as hudRoot, under the name the terraforming view fades the buttons by; set with it in init. */
    public CompositeActor button;
    private CompositeActor itemContainer;
    private CompositeActor goDownBtn;
    private CompositeActor goUpBtn;
    private CompositeActor returnBtn;
    private CompositeActor closeBtn;
    private CompositeActor shopBtn;
    private CompositeActor chatBtn;
    private CompositeActor logBtn;
    private CompositeActor newsBtn;
    public CompositeActor chatNotif;
    public CompositeActor newsNotif;
    private CompositeActor terraformingBtn;
    /**
     * Scaled once, when the script is constructed.
     */
    private final float buttonSpacing = ViewportHelper.scaleHeight(62);
    final GameScreen game;
    final LocationScreen planet;

    public HudButtonsScript(GameScreen game,
                            LocationScreen locationScreen) {
        this.game = game;
        this.planet = locationScreen;
    }

    /**
     * Touch and tint change together; unlockChat undoes both.
     */
    final void lockChat() {
        this.chatBtn.setTouchable(Touchable.disabled);
        ActorTint.tintRed(chatBtn);
    }

    final void unlockChat() {
        this.chatBtn.setTouchable(Touchable.enabled);
        ActorTint.resetTint(chatBtn);
    }

    @Override
    public void dispose() {

    }

    private void bindButtonListeners() {
        this.goDownBtn.addListener(new PreviousClickListener(this));
        this.goUpBtn.addListener(new NextClickListener(this));
        this.returnBtn.addListener(new MenuButtonListener(this));
        this.terraformingBtn.addListener(new MenuRewardListener(this));
        this.closeBtn.addListener(new AsteroidLeaveListener(this));
        this.shopBtn.addListener(new ShowOverlayClickListener(this));
        this.chatBtn.addListener(new PlayButtonListener(this));
        this.logBtn.addListener(new OpenMenuListener(this));
        this.newsBtn.addListener(new ConnectivityClickListener(this));
    }

    public void showDefaultButtons() {
        this.closeBtn.setVisible(false);
        this.returnBtn.setVisible(false);

        this.goUpBtn.setVisible(true);
        this.goDownBtn.setVisible(true);

        // For width 720 and spacing 62: locked gives goDown 267 and goUp 391. Unlocked gives
        // terraforming 329, goDown 236 and goUp 422.
        if (!EventBus.getGame().progress.isFeatureUnlocked(ButtonNames.terraformingButton)) {
            terraformingBtn.setVisible(false);
            goDownBtn.setX(this.hudRoot.getWidth() / 2 - buttonSpacing / 2 - buttonSpacing);
            goUpBtn.setX(this.hudRoot.getWidth() / 2 + buttonSpacing / 2);
        } else {
            terraformingBtn.setVisible(true);
            terraformingBtn.setX(this.hudRoot.getWidth() / 2 - buttonSpacing / 2);
            goDownBtn.setX(terraformingBtn.getX() - buttonSpacing * 3 / 2);
            goUpBtn.setX(terraformingBtn.getX() + buttonSpacing * 3 / 2);
        }
    }

    public void showReturnLayout() {
        closeBtn.setVisible(false);
        this.goUpBtn.setVisible(false);
        this.returnBtn.setVisible(true);
        this.terraformingBtn.setVisible(false);
        // For width 720 and 60-wide buttons: goDown sits at 390 and return at 270.
        this.goDownBtn.setX(this.hudRoot.getWidth() / 2 + this.goDownBtn.getWidth() / 2);
        this.returnBtn.setX(this.goDownBtn.getX() - this.goDownBtn.getWidth() * 2);
    }
    
    public void showTerraformingLayout() {
        this.closeBtn.setVisible(false);
        this.returnBtn.setVisible(false);
        this.goDownBtn.setVisible(false);
        this.terraformingBtn.setVisible(true);

        // When locked, this hides both buttons, even though terraformingBtn was made visible just
        // above.
        if (!EventBus.getGame().progress.isFeatureUnlocked(ButtonNames.terraformingButton)) {
            this.goUpBtn.setVisible(false);
            terraformingBtn.setVisible(false);
        } else {
            this.goUpBtn.setVisible(true);
            terraformingBtn.setVisible(true);
            // For width 720 and spacing 62: terraforming sits at 267 and goUp at 391.
            terraformingBtn.setX(this.hudRoot.getWidth() / 2 - buttonSpacing * 3 / 2);
            goUpBtn.setX(this.hudRoot.getWidth() / 2 + buttonSpacing / 2);
        }
    }

    public void showRoot() {
        hudRoot.setVisible(true);
    }

    @Override
    public void init(CompositeActor item) {
        this.hudRoot = item;
        this.button = item;
        itemContainer = (CompositeActor) this.hudRoot.getItem("itemContainer");
        goDownBtn = this.hudRoot.getItem("goDownBtn", CompositeActor.class);
        goDownBtn.addScript(new LearnButtonScript());
        goUpBtn = this.hudRoot.getItem("goUpBtn", CompositeActor.class);
        goUpBtn.addScript(new LearnButtonScript());
        returnBtn = this.hudRoot.getItem("returnBtn", CompositeActor.class);
        returnBtn.addScript(new LearnButtonScript());
        terraformingBtn = this.hudRoot.getItem("terraformingBtn", CompositeActor.class);
        terraformingBtn.addScript(new LearnButtonScript());
        closeBtn = this.hudRoot.getItem("closeBtn", CompositeActor.class);
        closeBtn.addScript(new LearnButtonScript());
        shopBtn = this.hudRoot.getItem("shopBtn", CompositeActor.class);
        shopBtn.addScript(new LearnButtonScript());
        chatBtn = this.hudRoot.getItem("chatBtn", CompositeActor.class);
        chatBtn.addScript(new LearnButtonScript());

        chatNotif = chatBtn.getItem("notif", CompositeActor.class);
        chatNotif.setVisible(false);
        logBtn = this.hudRoot.getItem("logBtn", CompositeActor.class);
        logBtn.addScript(new LearnButtonScript());
        newsBtn = this.hudRoot.getItem("newsBtn", CompositeActor.class);
        newsBtn.addScript(new LearnButtonScript());
        newsNotif = newsBtn.getItem("notif", CompositeActor.class);
        newsNotif.setVisible(false);

        // Every show method uses fields assigned here, so init must run before any of them.
        bindButtonListeners();
        showDefaultButtons();
    }

    /**
     * Asks the news server how many news the player has not read; the NEWS button's badge shows
     * while there are some.
     */
    public void checkNews() {
        app.guild.api.UnreadNewsRequest request = new app.guild.api.UnreadNewsRequest();
        request.setUserId(game.platform.getUserId());
        game.sendRequest(request, new UnreadNewsCallback(this));
    }

    public void hideRoot() {
        hudRoot.setVisible(false);
    }

    /** Same as showRoot, under the name the scripted scenes use for the HUD's buttons. */
    public void show() {
        showRoot();
    }

    /** Same as hideRoot, under the name the scripted scenes use for the HUD's buttons. */
    public void hide() {
        hideRoot();
    }

    /** The buttons take touches again after a scripted scene or an earthquake. */
    public void enable() {
        hudRoot.setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.enabled);
    }

    /** The buttons ignore touches while a scripted scene or an earthquake plays. */
    public void disable() {
        hudRoot.setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.disabled);
    }

    @Override
    public void act(float delta) {

    }

    public void showCloseLayout() {
        this.closeBtn.setVisible(true);
        this.goUpBtn.setVisible(false);
        this.returnBtn.setVisible(true);
        this.terraformingBtn.setVisible(false);
        // goDown is centred, with close and return two button widths to either side: 330, 450 and
        // 210 for width 720 and 60-wide buttons.
        this.goDownBtn.setX(this.hudRoot.getWidth() / 2 - this.goDownBtn.getWidth() / 2);
        this.closeBtn.setX(this.goDownBtn.getX() + this.closeBtn.getWidth() * 2);
        this.returnBtn.setX(this.goDownBtn.getX() - this.returnBtn.getWidth() * 2);
    }

    /** Same as showDefaultButtons: the menu switches the HUD back to the Earth layout. */
    public void onEarthMode() {
        showDefaultButtons();
    }

    /** Same as showTerraformingLayout: the menu switches the HUD to the terraforming layout. */
    public void onTerraformingMode() {
        showTerraformingLayout();
    }

    /**
     * Same as unlockChat: once the guild dialog (or the sign-in or connectivity message) is up,
     * the chat button locked on the click is usable again.
     */
    public void showDialog() {
        unlockChat();
    }

    /** The container of the bottom bar's items; the helper dialog points its arrow straight down at its second item. */
    public CompositeActor getItemContainer() {
        return itemContainer;
    }

    /** Same as showDefaultButtons: back on the earth, the shaft's buttons. */
    public void open() {
        showDefaultButtons();
    }

    /** Same as showCloseLayout: at the asteroid, the close (leave for good) and return buttons. */
    public void close() {
        showCloseLayout();
    }

    /** Same as showReturnLayout: at the event location, the way back. */
    public void reset() {
        showReturnLayout();
    }
}
