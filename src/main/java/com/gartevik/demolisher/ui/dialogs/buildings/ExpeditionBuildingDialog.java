/*
 * Builds and runs the dialog of an expedition building. initDeployView loads the layout, picks a
 * character animation by script subclass, and wires a FinishTimerButton plus the claim and arrow
 * listeners; activate fills in the title and description the first time only. While the script's
 * progress is running, act calls tickTime about once a second, which updates the clock, turns the
 * pointer and recomputes how many story pages the elapsed time has unlocked. The story is the
 * expedition's page list plus one final text, and the right arrow is enabled and pulsed while
 * unlocked pages remain unread. onStart and refreshState switch the dialog to the finished state
 * and show the reward.
 */
package com.gartevik.demolisher.ui.dialogs.buildings;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.gartevik.demolisher.data.vo.ChestVO;
import com.gartevik.demolisher.data.vo.PriceVO;
import com.gartevik.demolisher.data.vo.expedition.ExpeditionData;
import com.gartevik.demolisher.logic.building.scripts.CaveExpeditionBuildingScript;
import com.gartevik.demolisher.logic.building.scripts.IronExpeditionBuildingScript;
import com.gartevik.demolisher.logic.building.scripts.PortalExpeditionBuildingScript;
import com.gartevik.demolisher.logic.building.scripts.UranExpeditionBuildingScript;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;
import app.game.GameScreen;
import app.core.EventBus;
import app.effect.SpineActor;
import app.util.TimeFormat;
import app.util.ViewportHelper;
import app.ui.drop.FinishTimerButton;
import app.ui.drop.VoxPlayerScript;

public class ExpeditionBuildingDialog<T extends ExpeditionBuildingScript> extends BuildingDialog<T> {

    private CompositeActor dialogActor;
    CompositeActor rightArrow;
    CompositeActor leftArrow;

    private CompositeActor rightBlock;
    private CompositeActor leftBlock;
    private CompositeActor buttonHolder;

    private Image timePointer;
    private Label timeLabel;
    /**
     * Number of story pages: the expedition's page list size plus one for the final text.
     */
    int pageCount;
    /**
     * Highest page index passed to markPageRead; pulseArrow keeps looping while this is below
     * maxPages.
     */
    int maxReadPage;

    /**
     * Pages unlocked so far by elapsed time, capped at pageCount by refreshPagination.
     */
    int maxPages;
    /**
     * Page on display, treated as 1-based by updatePageText.
     */
    int currentPage;
    CompositeActor rewardItem;
    private CompositeActor imageHolder;
    CompositeActor claimBtn;
    private Label titleLabel;
    private Label rewardText;
    Image expeditionImage;
    Label paginationLabel;

    /**
     * Seconds collected since the last tickTime; act resets it to zero rather than subtracting
     * one, so any fraction past a second is dropped.
     */
    private float elapsed;

    FinishTimerButton timer;
    /**
     * Key into the player's timers, built in initDeployView from the VO uID and the script's start
     * action.
     */
    private String expeditionKey;

    Label pageText;

    GameScreen gameRef;

    long startTime;
    /**
     * Guards the first-time setup in activate; once it is 1, the description, title, cost and
     * cave-collapse check are not run again.
     */
    private int setupCount;

    ChestVO chest;
    /**
     * Expedition duration from the data, set by initTimer or resumeTimer; refreshPagination
     * compares it with the timer's remaining value in the same units.
     */
    private int totalTime;

    SpineActor characterAnimation;

    private String expeditionType;
    private VoxPlayerScript mediaScript;

    public ExpeditionBuildingDialog(T script) {
        super(script);
    }

    /**
     * Looks up the expedition by progress id and shows its image at native size centred in
     * imageHolder, e.g. holder 200 wide and image 80 wide gives x = 100 - 40 = 60. The media
     * button is shown only when the expedition has media.
     */
    private void updateRewardView() {
        ExpeditionData expedition = gameRef.data.expeditions.get(script.getProgress().getId());
        TextureRegion region = gameRef.assets.getTextureRegion(expedition.getRegion());

        expeditionImage.setDrawable(new TextureRegionDrawable(region));
        expeditionImage.setWidth(region.getRegionWidth());
        expeditionImage.setHeight(region.getRegionHeight());
        expeditionImage.setPosition(this.imageHolder.getWidth() / 2f - expeditionImage.getWidth() / 2f, imageHolder.getHeight() / 2f - expeditionImage.getHeight() / 2f);

        rewardText.setText(expedition.getTitle());

        if (expedition.getMedia() != null) {
            mediaScript.setVoxId(expedition.getMedia());
            mediaScript.show();
        } else {
            mediaScript.hide();
        }
    }

    /**
     * The last page (currentPage equal to pageCount) shows the final text, and any other page N
     * shows page-list entry N-1; with 3 listed pages, pageCount is 4 and page 4 is the final text.
     */
    final void updatePageText() {
        // updating text
        this.pageText.setWrap(true);
        if (this.currentPage == this.pageCount) {
            this.pageText.setText(gameRef.data.expeditions.get(script.getProgress().getId()).getFinalText());
        } else {
            this.pageText.setText(gameRef.data.expeditions.get(script.getProgress().getId()).getPages().get(this.currentPage - 1));
        }
        this.paginationLabel.setText(currentPage + " OF " + this.pageCount);
    }

    private void refreshPagination() {
        this.pageCount = gameRef.data.expeditions.get(script.getProgress().getId()).getPages().size + 1;

        float remainingTime = gameRef.player.getTimers().getRemainingTime(expeditionKey);
        // Unlocked pages = elapsed time divided by time per page, truncated: with totalTime 600,
        // pageCount 4 and 250 remaining, elapsed is 350, each page takes 150, so maxPages is 2.
        this.maxPages = (int) ((totalTime - remainingTime) / (this.totalTime / (float)this.pageCount));

        // The cap keeps maxPages from passing pageCount if the elapsed value goes past totalTime.
        if (maxPages > this.pageCount) {
            this.maxPages = this.pageCount;
        }

        this.paginationLabel.setText(currentPage + " OF " + this.pageCount);
        // This only ever enables the right arrow; nothing here dims it again.
        if (this.currentPage < this.maxPages)
            enableArrow(rightArrow);

        pulseArrow();
    }

    /**
     * Called from act about once a second: shows the remaining time as a clock, turns the pointer
     * a quarter turn, then recomputes the unlocked pages.
     */
    final void tickTime() {
        String timeStr = TimeFormat.formatClockDefault((int)gameRef.player.getTimers().getRemainingTime(expeditionKey));
        this.timeLabel.setText(timeStr);
        timePointer.setRotation(timePointer.getRotation() + 90);
        refreshPagination();
    }

    /**
     * Does nothing when the progress id has no expedition data; otherwise the timer button gets
     * the expedition duration as its total seconds.
     */
    private void initTimer() {
        if (gameRef.data.expeditions.get(script.getProgress().getId()) == null)
            return;

        this.totalTime = gameRef.data.expeditions.get(script.getProgress().getId()).getTime();
        timer.setTotalSeconds(totalTime);
    }

    /**
     * Same lookup as initTimer, but hands the duration to the timer through setDuration.
     */
    final void resumeTimer() {
        if (gameRef.data.expeditions.get(script.getProgress().getId()) == null)
            return;

        this.totalTime = gameRef.data.expeditions.get(script.getProgress().getId()).getTime();
        timer.setDuration(totalTime);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // Ticks only while the expedition runs, so a finished expedition leaves the clock as
        // onStart set it.
        if (script.getProgress().isRunning()){
            this.elapsed += delta;
            if (this.elapsed >= 1) {
                this.elapsed = 0;
                tickTime();
            }
        }
    }

    /**
     * Scales the right arrow to 1.2 and back over 0.45 s, then PulseRunnable calls this again, so
     * the pulse repeats until maxReadPage reaches maxPages. clearActions drops any running pulse
     * so repeated calls do not stack sequences.
     */
    public void pulseArrow() {
        if (maxReadPage < maxPages) {
            this.rightArrow.clearActions();
            this.rightArrow.addAction(
                    Actions.sequence(Actions.scaleTo(1.2f, 1.2f, 0.25f),
                    Actions.scaleTo(1f, 1f, 0.2f),Actions.run(new PulseRunnable(this))));
        }
    }

    @Override
    public void updateView() {

    }

    @Override
    public void refreshView() {

    }

    /**
     * Switches to the finished state: finishes the timer, idles the character, refreshes pages and
     * reward, hides the timer and shows a zero clock.
     */
    public void onStart() {
        timer.finish();
        characterAnimation.playAnimation("idle");
        refreshPagination();
        updateRewardView();
        timer.setVisible(false);
        timeLabel.setText(TimeFormat.formatClockDefault(0));
    }

    /** Same as onStart: shows the finished state once the expedition ended. */
    public void refreshState() {
        onStart();
    }

    public void hideTimer() {
        timer.setVisible(false);
    }

    public void updateCost() {
        PriceVO price = this.script.getPrice();
        timer.setPrice(price);
    }

    @Override
    public void initDeployView() {
        super.initDeployView();

        // Cave, uranium and iron scripts use the explorer animation and the portal script uses
        // bot-scientist; expeditionType has to be set here because the SpineActor and the position
        // checks below read it.
        if (script instanceof CaveExpeditionBuildingScript) {
            expeditionType = "explorer";
        } else if (script instanceof PortalExpeditionBuildingScript) {
            expeditionType = "bot-scientist";
        } else if (script instanceof UranExpeditionBuildingScript) {
            expeditionType = "explorer";
        } else if (script instanceof IronExpeditionBuildingScript) {
            expeditionType = "explorer";
        }

        gameRef = EventBus.getGame();

        dialogActor = gameRef.dialogFactory.create("expeditionBuildingDialog");
        view.addActor(dialogActor);

        // The dialog's view takes the size of the loaded layout.
        view.setWidth(dialogActor.getWidth());
        view.setHeight(dialogActor.getHeight());

        rewardItem = (CompositeActor) dialogActor.getItem("rewardItem");
        imageHolder = (CompositeActor) rewardItem.getItem("imageHolder");
        expeditionImage = (Image) imageHolder.getItem("img");
        rewardText = (Label) rewardItem.getItem("rewardedItemText");
        rewardText.setWrap(true);

        claimBtn = (CompositeActor) rewardItem.getItem("claimBtn");

        rightBlock = (CompositeActor) dialogActor.getItem("rightBlock");
        leftBlock = (CompositeActor) dialogActor.getItem("leftBlock");

        pageText = (Label) leftBlock.getItem("text");

        titleLabel = (Label) dialogActor.getItem("title");

        paginationLabel = (Label) dialogActor.getItem("pagination");
        paginationLabel.setText("");
        rightArrow = (CompositeActor) dialogActor.getItem("rightArrow");
        // Centre origin so the pulse in pulseArrow scales the arrow around its middle.
        rightArrow.setOrigin(Align.center);
        leftArrow = (CompositeActor) dialogActor.getItem("leftArrow");
        // Both arrows start half-transparent and untouchable; pagination enables the right one
        // later.
        dimArrow(rightArrow);

        dimArrow(leftArrow);

        buttonHolder = (CompositeActor) dialogActor.getItem("buttonHolder");

        timeLabel = (Label) rightBlock.getItem("time");
        timePointer = (Image) rightBlock.getItem("timePointer");

        characterAnimation = new SpineActor(expeditionType);
        rightBlock.addActor(characterAnimation);

        if (expeditionType.equals("explorer")) {
            characterAnimation.setPosition(ViewportHelper.scaleWidth(57f), -ViewportHelper.scaleHeight(5f));
        } else if (expeditionType.equals("bot-scientist")) {
            characterAnimation.setPosition(ViewportHelper.scaleWidth(70f), ViewportHelper.scaleHeight(5f));
        }

        // Origin at the pointer's bottom centre, so the quarter turns in tickTime pivot on its
        // base.
        timePointer.setOrigin(timePointer.getWidth() / 2f, 0f);

        expeditionKey = script.getVO().uID + script.getStartAction();

        timer = new FinishTimerButton(gameRef, EventBus.translate("$CD_LBL_START"), ViewportHelper.scaleWidth(110), 300, script.getExpeditionId(), script);
        initTimer();
        this.buttonHolder.addActor(timer);

        // ExpeditionStateListener receives the timer button's events for this dialog.
        timer.setListener(new ExpeditionStateListener(this));

        if (script.getProgress().isRunning()) {
            characterAnimation.playAnimation("walking");
        } else {
            characterAnimation.playAnimation("idle");
        }

        CompositeActor mediaBtn = (CompositeActor) rewardItem.getItem("mediaBtn");
        this.mediaScript = new VoxPlayerScript();
        mediaBtn.addScript(this.mediaScript);
        // Shown by updateRewardView for an expedition that has a media to play.
        this.mediaScript.hide();

        // Runs only when an expedition id is set: a finished expedition shows its reward and hides
        // the timer, and in both cases pages are computed and the right arrow is enabled once at
        // least one page is unlocked.
        if (script.getProgress().getId() != null) {
            if (!script.getProgress().isRunning()) {
                updateRewardView();
                timer.setVisible(false);
            }
            refreshPagination();
            pulseArrow();

            if (this.maxPages > 0)
                enableArrow(rightArrow);
        }

        claimBtn.addListener(new ExpeditionStartClickListener(this));
        leftArrow.addListener(new ExpeditionPrevClickListener(this));
        rightArrow.addListener(new ExpeditionNextClickListener(this));
    }

    @Override
    public void activate() {
        super.activate();
        // startTime is reset on every activation, while the block below runs once per dialog.
        startTime = System.currentTimeMillis();

        if (setupCount == 0) {
            pageText.setWrap(true);
            pageText.setText(script.getDescription2());
            // The title is upper-cased with the assets' locale.
            titleLabel.setText(script.getTitle2().toUpperCase(gameRef.assets.getLocale()));
            updateCost();
            setupCount++;

            script.checkCaveCollapse();
        }
    }

    /**
     * Makes an arrow fully opaque and clickable; dimArrow is its reverse at half opacity.
     */
    final void enableArrow(CompositeActor arrow) {
        arrow.getColor().a = 1f;
        arrow.setTouchable(Touchable.enabled);
    }

    /**
     * Only a new maximum counts: it rechecks the arrow pulse and sends one EXPEDITION_PAGE_READ
     * event with the expedition id and page number, and going back to an earlier page sends
     * nothing.
     */
    void markPageRead(int pageIndex) {
        if(pageIndex > this.maxReadPage) {
            this.maxReadPage = pageIndex;
            pulseArrow();

            EventBus.sendEventStrInt("EXPEDITION_PAGE_READ", "expedition_id", script.getProgress().getId(), "page_number", this.maxReadPage);
        }
    }

    void dimArrow(CompositeActor arrowImg) {
        arrowImg.getColor().a = 0.5f;
        arrowImg.setTouchable(Touchable.disabled);
    }
}
