package app.ui.scripts;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

import app.core.EventBus;
import app.core.EventListener;
import app.core.GameMode;
import app.util.ImageActorUtils;
import app.util.UiTextureCache;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;
import com.uwsoft.editor.renderer.scripts.IActorScript;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * Side navigator listing mine zones around the current one. row_2 holds the focused zone, and rows
 * 0, 1, 3 and 4 hold the two zones on either side.
 */
public class NavigatorScript implements IActorScript, EventListener {

    private CompositeActor rootActor;
    private CompositeActor navigatorActor;
    private CompositeActor containerActor;
    private CompositeActor navButton;
    private Label navText;
    private Image navIcon;
    private CompositeActor upButton;
    private CompositeActor downButton;
    /**
     * Starts CLOSED. OpenStateRunnable and NavigatorCloseAction change it when their actions run.
     */
    NavigatorState state = NavigatorState.CLOSED;

    int currentIndex;


    private void bindListeners() {
        navButton.addListener(new ClaimClickListener(this));
        upButton.addListener(new DecrementClickListener(this));
        downButton.addListener(new IncrementClickListener(this));
    }

    /**
     * The container is hidden at once and the button switches from text to icon. The arguments
     * mirror show(): container x is -width versus 0, navigator x is 0 versus the container width,
     * and both use 0.15.
     */
    public void hide() {
        containerActor.setVisible(false);
        navIcon.setVisible(true);
        navText.setVisible(false);
        containerActor.addAction(sequence(
                moveTo(-containerActor.getWidth(), containerActor.getY(), 0.15f),
                run(new NavigatorCloseAction(this))));
        navigatorActor.addAction(moveTo(0, navigatorActor.getY(), 0.15f));
    }

    /** Fills the rows again around the focused segment, e.g. after a boss's recovery opened new zones. */
    public void update() {
        focusSegment(currentIndex);
    }

    public boolean isOpened() {
        return state == NavigatorState.OPENED;
    }

    /**
     * close and open only toggle root visibility and leave state unchanged.
     */
    public void close() {
        setVisible(false);
    }

    public void open() {
        setVisible(true);
    }

    /**
     * Lookups must come before bindListeners and hide, which use these actors. The navigator
     * starts collapsed.
     */
    @Override
    public void init(CompositeActor actor) {
        EventBus.addListener(this);
        this.rootActor = actor;
        containerActor = (CompositeActor) rootActor.getItem("container");
        navigatorActor = (CompositeActor) rootActor.getItem("navigator");
        navButton = (CompositeActor) navigatorActor.getItem("btn");
        upButton = (CompositeActor) navigatorActor.getItem("up");
        downButton = (CompositeActor) navigatorActor.getItem("down");
        navIcon = (Image) navButton.getItem("icon");
        navText = (Label) navButton.getItem("text");
        bindListeners();
        hide();
    }

    public void show() {
        containerActor.setVisible(true);
        navIcon.setVisible(false);
        navText.setVisible(true);
        containerActor.addAction(sequence(moveTo(0, containerActor.getY(), 0.15f),
                run(new OpenStateRunnable(this))));
        navigatorActor.addAction(moveTo(containerActor.getWidth(), navigatorActor.getY(), 0.15f));
    }

    private String getCommonMaterialName(int segment) {
        return EventBus.getGame().staticData.zoneConfig.zones.get(segment).getCommonMaterial();
    }

    /**
     * Segment 7, for example, fills the rows with zones 5, 6, 7, 8 and 9.
     */
    final void focusSegment(int nextSegment) {
        currentIndex = nextSegment;

        CompositeActor actor = (CompositeActor) containerActor.getItem("row_2");
        Image icon = (Image) actor.getItem("icon");
        Image unavailableIcon = (Image) actor.getItem("unavailableIcon");
        Image upcomingIcon = (Image) actor.getItem("upcomingIcon");
        Label text = (Label) actor.getItem("text");

        icon.setVisible(true);
        unavailableIcon.setVisible(false);
        upcomingIcon.setVisible(false);
        ImageActorUtils.applyRegion(icon, UiTextureCache.getRegion(getCommonMaterialName(nextSegment)));
        String mainMaterialTitle = getMainMaterialTitle(nextSegment);
        // Titles are cut to five characters and upper-cased in the game locale, so "Titanium"
        // becomes "TITAN".
        text.setText(mainMaterialTitle.substring(0, Math.min(mainMaterialTitle.length(), 5)).toUpperCase(EventBus.getGame().resources.getLocale()));


        actor = (CompositeActor) containerActor.getItem("row_0");
        updateSlot(nextSegment - 2, actor);
        actor = (CompositeActor) containerActor.getItem("row_1");
        updateSlot(nextSegment - 1, actor);
        actor = (CompositeActor) containerActor.getItem("row_3");
        updateSlot(nextSegment + 1, actor);
        actor = (CompositeActor) containerActor.getItem("row_4");
        updateSlot(nextSegment + 2, actor);
    }

    @Override
    public GameMode[] getModes() {
        return new GameMode[]{};
    }

    @Override
    public String[] getEvents() {
        return new String[]{"SEGMENT_CHANGED", "GAME_STARTED", "MOOVE_TO_MINE"};
    }

    public void updateSlot(int slotIndex, CompositeActor actor) {
        // Zones from 0 to the deepest reached are listed. A deepest of 3 gives 4, so index 4 and
        // any negative index leave the row blank.
        int maxSegments = EventBus.getGame().getHud().getZoneIndex() + 1;

        Image icon = (Image) actor.getItem("icon");
        Image unavailableIcon = (Image) actor.getItem("unavailableIcon");
        Image upcomingIcon = (Image) actor.getItem("upcomingIcon");
        Image bgImage = (Image) actor.getItem("bg");
        Label text = (Label) actor.getItem("text");

        bgImage.setVisible(false);

        if (slotIndex < 0) {
            icon.setVisible(false);
            unavailableIcon.setVisible(false);
            upcomingIcon.setVisible(false);
            text.setText("");
        } else if (maxSegments <= slotIndex) {
            icon.setVisible(false);
            unavailableIcon.setVisible(false);
            upcomingIcon.setVisible(false);
            text.setText("");
        } else {
            icon.setVisible(true);
            unavailableIcon.setVisible(false);
            upcomingIcon.setVisible(false);
            icon.setDrawable(UiTextureCache.getRegion(getCommonMaterialName(slotIndex)));
            String mainMaterialTitle = getMainMaterialTitle(slotIndex);
            text.setText(mainMaterialTitle.substring(0, Math.min(mainMaterialTitle.length(), 5)).toUpperCase(EventBus.getGame().resources.getLocale()));
        }
    }

    private String getMainMaterialTitle(int index) {
        String mainMaterial = EventBus.getGame().staticData.zoneConfig.zones.get(index).getMainMaterialName();
        return EventBus.getGame().staticData.materials.get(mainMaterial).getTitle();
    }

    @Override
    public void onEvent(String eventName, Object data) {
        if (eventName.equals("SEGMENT_CHANGED")) {
            // data is a segment number as an Integer, mapped to its zone before focusing.
            int segmentIndex = EventBus.getGame().getPlayScreen().getSegmentMap().getZoneIndex((Integer) data);
            focusSegment(segmentIndex);
        }

        if(eventName.equals("GAME_STARTED")){
            focusSegment(0);
        }

        // Moving to the mine focuses the deepest zone reached.
        if (eventName.equals("MOOVE_TO_MINE")) {
            focusSegment(EventBus.getGame().getHud().getZoneIndex());
        }
    }


    public void setVisible(boolean visible) {
        rootActor.setVisible(visible);
    }

    /** Same as setVisible: the tutorial hides the navigator with the rest of the main UI and shows it again at its end. */
    public void setActive(boolean active) {
        setVisible(active);
    }

    /** Same as setVisible: the navigator shows in the game mode and hides in the multiplayer mode. */
    public void setGameMode(boolean gameMode) {
        setVisible(gameMode);
    }

    /** Same as isOpened, under the name the mine's drag handler uses. */
    public boolean isOpen() {
        return isOpened();
    }

    @Override
    public void dispose() {

    }

    @Override
    public void act(float delta) {

    }

    public enum NavigatorState {OPENED, CLOSED}

    /** The navigator is back on Earth (setVisible); its zone list stays folded as it was. */
    public void onEarthMode() {
        setVisible(true);
    }

    /** The navigator is gone in terraforming mode (setVisible). */
    public void onTerraformingMode() {
        setVisible(false);
    }

    /**
     * The zone indicator as a whole, as the jumps between locations show and hide it
     * (MenuScreen.zoneIndicatorScript): show and hide set the navigator's visibility, and leave its
     * zone list folded, where NavigatorScript's own show and hide unfold and fold the list.
     */
    public static class Indicator {
        private final NavigatorScript navigator;

        public Indicator(NavigatorScript navigator) {
            this.navigator = navigator;
        }

        public void show() {
            navigator.setVisible(true);
        }

        public void hide() {
            navigator.setVisible(false);
        }

        /** Same as NavigatorScript.setActive: the tutorial hides the indicator and shows it again. */
        public void setActive(boolean active) {
            navigator.setActive(active);
        }
    }

    /** The shaft has gone to the segment the navigator sent it to: an open navigator folds up (hide). */
    public void onSegmentFocused() {
        if (isOpened()) {
            hide();
        }
    }

    /** The shaft has gone down to the mine: an open navigator folds up, as in onSegmentFocused. */
    public void onMineFocused() {
        onSegmentFocused();
    }
}
