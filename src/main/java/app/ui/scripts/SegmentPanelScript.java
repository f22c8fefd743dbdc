/*
 * Shows an overlay that lists, for the player's current segment, the percentage each resource
 * takes, plus a closing item with the remainder. SEGMENT_CHANGED rebuilds it through
 * buildElevatorInfo on Earth or buildSegmentInfo on an asteroid; both start with resetSegments,
 * end with addUnknownItem and then centre the row. ELEVATOR_BUTTON_PRESSED, or MODE_TARGETED with
 * a mode other than UNDERGROUND, runs animateOut, whose fade ends in hide. currentIndex is the
 * shared state: a rebuild is skipped while it equals the requested segment, and hide resets it to
 * -1. init must run before any event, since it sets root and zoneLabel.
 */
package app.ui.scripts;

import app.game.GameScreen;
import app.asteroid.CodedAsteroidZone;
import app.camera.ShaftController;
import app.core.EventBus;
import app.core.EventListener;
import app.core.GameMode;
import app.screen.effects.LocationScreen;
import app.util.MapSorter;
import app.util.UiTextureCache;
import app.util.ViewportHelper;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;
import com.uwsoft.editor.renderer.scripts.IActorScript;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.scenes.scene2d.Group;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;

public class SegmentPanelScript implements IActorScript, EventListener {
    private final GameScreen game;
    private CompositeActor root;
    private Label zoneLabel;
    /**
     * Items of the top row in layout order; addUnknownItem always appends last, so the final entry
     * gives the row's width.
     */
    private com.badlogic.gdx.utils.Array<CompositeActor> segments = new com.badlogic.gdx.utils.Array<>();
    /**
     * Horizontal gap between items, added on top of ViewportHelper.scaleWidth(7) and not itself
     * scaled.
     */
    private float itemSpacing = 21;
    private Group segmentsGroup = new Group();
    private Group resourcesGroup = new Group();
    /**
     * Segment currently built, or -1 when nothing is.
     */
    private int currentIndex = -1;

    public SegmentPanelScript(GameScreen game) {
        this.game = game;
    }

    private void buildSegmentInfo(int segmentID) {
        if (segmentID == currentIndex)
            return;

        resetSegments(segmentID);

        // getWeights(100, ...) yields a weight per resource name; dirt is left out of the row
        // below.
        HashMap<String, Float> resourcesMap = MapSorter.sortByReverseValue(game.getPlayScreen().getAsteroidController().getWeights(100, segmentID));

        float sum = 0;
        int i = 0;

        int limit = 100;
        for (String key : resourcesMap.keySet()) {
            if (key.equals("dirt")) continue;
            // With limit 100 this is weight * 100, so a weight of 0.25 gives 25; shares under 10
            // are not listed.
            float value = resourcesMap.get(key) * 100 * 100 / limit;
            if (value < 10) continue;

            CompositeActor item = game.actorFactory.createActor("segmentInfoItem");

            segments.add(item);

            Label label = ((Label) item.getItem("text"));
            Image img = ((Image) item.getItem("img"));
            Actor bg = ((Image) item.getItem("bg"));

            SpriteDrawable sizedItem = UiTextureCache.getRegion(key);

            if (sizedItem != null) {
                img.setDrawable(sizedItem);
                // The icon is sized at SCALE_LOW and centred on the item's bg image.
                img.setWidth(sizedItem.getSprite().getWidth() * UiTextureCache.SCALE_LOW);
                img.setHeight(sizedItem.getSprite().getHeight() * UiTextureCache.SCALE_LOW);
                img.setX(bg.getX() + bg.getWidth() / 2f - sizedItem.getSprite().getWidth() / 2f * UiTextureCache.SCALE_LOW);
                img.setY(bg.getY() + bg.getHeight() / 2f - sizedItem.getSprite().getHeight() / 2f * UiTextureCache.SCALE_LOW);
            }

            // The cast truncates, so 24.9 reads 24%.
            label.setText((int) (value) + "%");

            sum += value;
            segmentsGroup.addActor(item);
            // Items are placed by index using this item's icon width w: the step is w * SCALE_LOW
            // + 21 + scaleWidth(7).
            // (w * SCALE_LOW is the item's own width at least, so that its share beneath reads apart.)
            item.setX(i * (Math.max(sizedItem != null ? sizedItem.getSprite().getWidth() * UiTextureCache.SCALE_LOW : 0, item.getWidth()) + itemSpacing + ViewportHelper.scaleWidth(7)));
            i++;

            // Each item starts transparent and one height higher, then fades in over 0.2 s while
            // dropping to y = -height / 2.
            item.getColor().a = 0;
            item.setY(item.getY() + item.getHeight());

            item.clearActions();
            item.addAction(Actions.parallel(Actions.fadeIn(0.2f), Actions.moveTo(item.getX(), -item.getHeight() / 2f, 0.2f)));
        }


        // Listed shares are capped at 100 before the remainder is taken: 45 and 30 leave 25, while
        // 60 and 55 leave 0.
        float reminder = 100 - (sum > 100 ? 100 : sum);
        // addUnknownItem positions itself after the last entry of segments, or first when no
        // resource item was added.
        addUnknownItem(reminder);

        // Never empty here, because addUnknownItem has just added an item.
        Actor tmpItem = segments.get(segments.size - 1);

        float width = tmpItem.getX() + tmpItem.getWidth();
        segmentsGroup.setWidth(width);
        // The row is centred horizontally in root by its measured width.
        segmentsGroup.setX(root.getWidth() / 2f - width / 2f);

        // No items go into resourcesGroup on this path; it is only sized and placed 70 scaled
        // units below.
        resourcesGroup.setWidth(width);
        resourcesGroup.setY(-ViewportHelper.scaleHeight(70));
        resourcesGroup.setX(root.getWidth() / 2f - width / 2f);
    }

    final void hide() {
        root.setVisible(false);
        // Reset so that a later SEGMENT_CHANGED for the same segment is built again rather than
        // skipped.
        currentIndex = -1;
    }

    private void hideSegments() {
        segmentsGroup.setVisible(false);
    }

    private void animateOut() {

        zoneLabel.clearActions();
        // hide runs through HideRunnable2 only after the label's 0.2 s fade, so the items'
        // parallel 0.2 s fade-out is seen before root disappears.
        zoneLabel.addAction(Actions.sequence(Actions.fadeOut(0.2f), Actions.run(new HideRunnable2(this))));

        for (int i = 0; i < segments.size; i++) {
            CompositeActor item = segments.get(i);

            item.clearActions();
            // Items fade out while rising by their own height, the reverse of their entry.
            item.addAction(Actions.parallel(Actions.fadeOut(0.2f), Actions.moveTo(item.getX(), item.getY() + item.getHeight(), 0.2f)));
        }
    }

    private void showRoot() {
        root.setVisible(true);
    }

    private void showSegments() {
        segmentsGroup.setVisible(true);
    }

    @Override
    public void init(CompositeActor overlay) {
        EventBus.addListener(this);
        root = overlay;
        zoneLabel = (Label) root.getItem("zoneName");


        ((Image) root.getItem("bg")).remove();

        // With the bg image removed, hide keeps the overlay invisible until the first
        // SEGMENT_CHANGED.
        hide();

        // The groups draw without a transform, so their children are only offset by the group's
        // position.
        segmentsGroup.setTransform(false);
        resourcesGroup.setTransform(false);

        root.addActor(segmentsGroup);
        root.addActor(resourcesGroup);
    }

    private void buildElevatorInfo(int zoneId, int segmentId) {
        if (segmentId == currentIndex)
            return;

        resetSegments(segmentId);

        // Resource shares of this segment, plus the set of storage resources looked up with
        // segmentId modulo 12.
        HashMap<String, Float> resourcesMap = MapSorter.sortByReverseValue(game.getPlayScreen().getResourceController().getSegmentResources(zoneId, segmentId));

        HashSet<String> storageResources = game.getPlayScreen().getZoneController().getStorageResources(zoneId, segmentId % 12);

        // dirt becomes a percentage, or stays 0 when the map has no dirt entry.
        float dirt = 0;
        if (resourcesMap.get("dirt") != null)
            dirt = resourcesMap.get("dirt") * 100;
        float sum = 0;
        int i = 0;


        for (String key : resourcesMap.keySet()) {
            if (key.equals("dirt")) continue;
            // Other shares are scaled to the non-dirt part: with dirt at 60, a share of 0.2 gives
            // 0.2 * 10000 / 40 = 50; results under 11 are skipped.
            float value = resourcesMap.get(key) * 100 * 100 / (100 - dirt);
            if (value < 11) continue;


            CompositeActor item = game.actorFactory.createActor("segmentInfoItem");

            segments.add(item);

            Label label = ((Label) item.getItem("text"));
            Image img = ((Image) item.getItem("img"));
            Actor bg = ((Image) item.getItem("bg"));

            SpriteDrawable sizedItem = UiTextureCache.getRegion(key);

            // Icons on this row use SCALE_HIGH, unlike the asteroid row.
            if (sizedItem != null) {
                img.setDrawable(sizedItem);
                img.setWidth(sizedItem.getSprite().getWidth() * UiTextureCache.SCALE_HIGH);
                img.setHeight(sizedItem.getSprite().getHeight() * UiTextureCache.SCALE_HIGH);
                img.setX(bg.getX() + bg.getWidth() / 2f - sizedItem.getSprite().getWidth() / 2f * UiTextureCache.SCALE_HIGH);
                img.setY(bg.getY() + bg.getHeight() / 2f - sizedItem.getSprite().getHeight() / 2f * UiTextureCache.SCALE_HIGH);
            }

            label.setText((int) (value) + "%");

            sum += value;
            segmentsGroup.addActor(item);
            item.setX(i * (Math.max(sizedItem != null ? sizedItem.getSprite().getWidth() * UiTextureCache.SCALE_HIGH : 0, item.getWidth()) + itemSpacing + ViewportHelper.scaleWidth(7)));
            i++;

            item.getColor().a = 0;
            item.setY(item.getY() + item.getHeight());

            item.clearActions();
            item.addAction(Actions.parallel(Actions.fadeIn(0.2f), Actions.moveTo(item.getX(), -item.getHeight() / 2f, 0.2f)));
        }


        float reminder = 100 - (sum > 100 ? 100 : sum);
        addUnknownItem(reminder);

        Actor tmpItem = segments.get(segments.size - 1);

        float width = tmpItem.getX() + tmpItem.getWidth();
        segmentsGroup.setWidth(width);
        segmentsGroup.setX(root.getWidth() / 2f - width / 2f);

        float maxWidth = 0;
        i = 0;
        // Second row: one icon per storage resource, with no text. These items are not in
        // segments, so animateOut leaves them in place.
        for (String key : storageResources) {
            CompositeActor item = game.actorFactory.createActor("segmentInfoItem");

            Label label = ((Label) item.getItem("text"));
            Image img = ((Image) item.getItem("img"));
            Actor bg = ((Image) item.getItem("bg"));

            // The oil-barell resource uses the oil icon.
            if (key.equals("oil-barell")) key = "oil";

            SpriteDrawable sizedItem = UiTextureCache.getRegion(key);

            if (sizedItem != null) {
                img.setDrawable(sizedItem);
                img.setWidth(sizedItem.getSprite().getWidth() * UiTextureCache.SCALE_LOW);
                img.setHeight(sizedItem.getSprite().getHeight() * UiTextureCache.SCALE_LOW);
                img.setX(bg.getX() + bg.getWidth() / 2f - sizedItem.getSprite().getWidth() / 2f * UiTextureCache.SCALE_LOW);
                img.setY(bg.getY() + bg.getHeight() / 2f - sizedItem.getSprite().getHeight() / 2f * UiTextureCache.SCALE_LOW);
            }

            label.setText("");

            resourcesGroup.addActor(item);
            // The step is the icon width, or the item width when there is no icon, plus the same
            // spacing as the top row.
            item.setX(i * ((sizedItem != null ? sizedItem.getSprite().getWidth() * UiTextureCache.SCALE_LOW : item.getWidth()) + itemSpacing + ViewportHelper.scaleWidth(7)));

            // y ends at 0 after the raise below, and the item then drops to -height / 2.
            item.setY(-item.getHeight());
            i++;
            // maxWidth adds icon or item width plus itemSpacing for each item and is used to
            // centre the row.
            maxWidth += (sizedItem != null ? sizedItem.getSprite().getWidth() * UiTextureCache.SCALE_LOW : item.getWidth()) + itemSpacing;

            item.getColor().a = 0;
            item.setY(item.getY() + item.getHeight());

            item.clearActions();
            item.addAction(Actions.parallel(Actions.fadeIn(0.2f), Actions.moveTo(item.getX(), -item.getHeight() / 2f, 0.2f)));
        }

        resourcesGroup.setWidth(maxWidth);
        resourcesGroup.setY(-ViewportHelper.scaleHeight(70));
        resourcesGroup.setX(root.getWidth() / 2f - maxWidth / 2f);
    }

    @Override
    public String[] getEvents() {
        // onEvent tests for each of these three names.
        return new String[]{"SEGMENT_CHANGED", "ELEVATOR_BUTTON_PRESSED", "MODE_TARGETED"};
    }

    private void resetSegments(int segmentID) {
        // The shown area number is 1-based: segment 0 reads as area 1.
        zoneLabel.setText(EventBus.translateFormat("$CD_AREA", (segmentID + 1)));
        zoneLabel.clearActions();
        // Fading in over 0.5 s restores the label after animateOut has faded it.
        zoneLabel.addAction(Actions.fadeIn(0.5f));
        currentIndex = segmentID;
        // Old items are dropped from both groups and from segments before the new row is built.
        segmentsGroup.clearChildren();
        resourcesGroup.clearChildren();
        segments.clear();
    }

    /**
     * Appends the remainder item; its text rounds with %.0f under Locale.US, so 24.6 reads 25%,
     * while listed shares are truncated.
     */
    private void addUnknownItem(float reminder) {
        CompositeActor unknownItem = game.actorFactory.createActor("segmentUnknownItem");
        // With an empty segments list, the item keeps its own position and becomes the only item.
        if (segments.size > 0) {
            // Placed after the last item plus itemSpacing, with its top aligned to that item's top
            // as it stands before that item's drop animation.
            unknownItem.setX(segments.get(segments.size - 1).getX() + segments.get(segments.size - 1).getWidth() + itemSpacing);
            unknownItem.setY(segments.get(segments.size - 1).getY() + segments.get(segments.size - 1).getHeight() - unknownItem.getHeight());
        }
        ((Label) unknownItem.getItem("text")).setText(String.format(Locale.US, "%.0f", reminder) + "%");
        unknownItem.getColor().a = 0;

        // The drop target is half the height of the last listed item, or of this item when none
        // exist.
        Actor tmpItem = segments.size > 0 ? segments.get(segments.size - 1) : unknownItem;

        unknownItem.clearActions();
        unknownItem.addAction(Actions.parallel(Actions.fadeIn(0.2f), Actions.moveTo(unknownItem.getX(), -tmpItem.getHeight() / 2f, 0.2f)));

        // Appended last, which the callers rely on for the row width.
        segments.add(unknownItem);
        segmentsGroup.addActor(unknownItem);
    }

    @Override
    public void onEvent(String eventName, Object data) {
        if (eventName.equals("SEGMENT_CHANGED")) {
            // The event data is the segment index, unboxed from an Integer.
            int segmentID = (int) data;
            // Root and segments are shown before building; for other location types they are shown
            // without a rebuild.
            showSegments();
            showRoot();

            if (game.getPlayScreen().getLocationType() == LocationScreen.LocationType.EARTH) {
                int zone = game.getPlayScreen().getZoneController().getZoneIndex(segmentID);
                buildElevatorInfo(zone, segmentID);
            } else if (game.getPlayScreen().getLocationType() == LocationScreen.LocationType.ASTEROID) {
                // coded zones carry their own limit, other zones use the default
                int limit = 1500;
                if (game.getPlayScreen().getAsteroidController().getAsteroid() instanceof CodedAsteroidZone)
                    limit = game.getPlayScreen().getAsteroidController().getAsteroid().getConfig().getMiningResourcesCount();

                int minedResources = game.getPlayScreen().getAsteroidController().getMinedCount(segmentID);
                // A segment mined to its limit hides the percentage row, but the info is still
                // built and the area label stays visible.
                if (minedResources >= limit) {
                    hideSegments();
                }

                buildSegmentInfo(segmentID);
            }
        }
        // MODE_TARGETED with UNDERGROUND keeps the panel; any other mode value, or an elevator
        // press, animates it out.
        if (eventName.equals("ELEVATOR_BUTTON_PRESSED") || (eventName.equals("MODE_TARGETED") && data != ShaftController.Mode.UNDERGROUND)) {
            animateOut();
        }
    }

    @Override
    public GameMode[] getModes() {
        return new GameMode[]{GameMode.GAME};
    }

    @Override
    public void act(float v) {

    }

    @Override
    public void dispose() {

    }

}
