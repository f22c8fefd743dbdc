/*
 * Drives one card of the new-building list from a building blueprint. The constructor fills the
 * title, lock state, image and price button, and after that the card recolours its price whenever
 * the event bus reports a change in cash or resources. The lock state is settled in order: first a
 * feature that is not unlocked, then a blueprint segment not yet reached, then a per-copy segment
 * from addBuildingUnlockSegments. Any of these shows the lock panel tinted red and hides the build
 * button. updatePriceDisplay picks the PriceVO kept in price, which updatePrice later reads to
 * colour the label and to note a short rare resource.
 */
package app.ui.scripts;

import app.core.EventBus;
import app.core.EventListener;
import app.core.GameMode;
import app.ui.dialog.NewBuildingDialog;
import app.util.ActorTint;
import app.util.ColorPresets;
import app.util.NumberParser;
import app.util.UiTextureCache;
import app.util.ViewportHelper;
import app.world.segment.SegmentType;
import com.gartevik.demolisher.data.vo.BuildingBluePrintVO;
import com.gartevik.demolisher.data.vo.PriceVO;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import com.badlogic.gdx.utils.Align;

public class BuildingInfoPanel implements EventListener {
    /**
     * Set by updatePrice when a resource the player lacks carries the rare tag, and reset at the
     * start of each updatePrice call.
     */
    boolean rareActive;
    /**
     * Id of the last rare resource found short; it is not cleared when rareActive is reset.
     */
    String rareResource;
    /**
     * Chosen by updatePriceDisplay at the end of the constructor; until then it is null and
     * updatePrice returns without doing anything.
     */
    PriceVO price;
    final NewBuildingDialog controller;
    BuildingBluePrintVO blueprint;
    private CompositeActor panel;
    private Image infoButton;
    private CompositeActor buildButton;
    private Label priceLabel;
    private Label titleLabel;
    /**
     * The panel's lock item; its visibility at the end of the lock checks decides whether the
     * build button is shown.
     */
    private CompositeActor lockPanel;
    private Label lockTitle;

    public BuildingInfoPanel(CompositeActor panel, BuildingBluePrintVO blueprint, NewBuildingDialog controller) {
        // Subscribes to the events from getEvents; any such event before price is set reaches
        // updatePrice while price is still null and changes nothing.
        EventBus.addListener(this);

        this.panel = panel;
        this.controller = controller;
        this.blueprint = blueprint;

        infoButton = panel.getItem("infoBtn", Image.class);
        buildButton = (CompositeActor) panel.getItem("buildBtn");
        priceLabel = (Label) buildButton.getItem("price");
        titleLabel = (Label) panel.getItem("title");
        titleLabel.setAlignment(Align.center);
        titleLabel.setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.disabled);
        lockPanel = (CompositeActor) panel.getItem("lock");
        lockTitle = lockPanel.getItem("title", Label.class);
        // Runs after lockTitle is fetched, because setTitle writes the same wrapped name and font
        // scale to both the card title and the lock title.
        setTitle(blueprint);

        titleLabel.setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.disabled);

        // Per-copy locks apply only when the blueprint lists them and at least one copy is
        // counted; otherwise the feature and segment checks alone decide.
        int[] segmentUnlocks = blueprint.addBuildingUnlockSegments;
        boolean variantsUnlocked = (segmentUnlocks != null) && EventBus.game().dataManager.countBuildings(blueprint.id) > 0;
        // A null unlockFearture means the blueprint has no feature gate.
        if ((blueprint.unlockFearture == null) || (EventBus.game().dataManager.isFeatureUnlocked(blueprint.unlockFearture))) {
            if (blueprint.unlockSegment <= EventBus.game().dataManager.getMineData().currentSegment) {
                if (variantsUnlocked) {
                    // Segment for the next copy: with segmentUnlocks {3, 5}, one copy owned and
                    // current segment 2, index is 0, so the lock asks for area 3; an index past
                    // the array's end leaves the card unlocked.
                    int index = EventBus.game().dataManager.getBuildingCount(blueprint.id) - 1;

                    if ((index >= 0) && (index < segmentUnlocks.length) && (segmentUnlocks[index] > EventBus.game().dataManager.getMineData().currentSegment)) {
                        showUnlockSegment(segmentUnlocks[index]);
                    } else {
                        hideLock();
                    }
                } else {
                    hideLock();
                }
            } else {
                showUnlockSegment(blueprint.unlockSegment);
            }
        } else {
            showLocked();
        }
        // The price button shows (and builds) only on an unlocked card; a locked one shows the lock's text instead.
        buildButton.setVisible(!lockPanel.isVisible());

        Image imageActor = (Image) panel.getItem("img");
        imageActor.setDrawable(new com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable(EventBus.game().assets.getTextureRegion(blueprint.region)));

        addButtonListeners();

        // Sets price and the label text but not its colour; the colour comes from updatePrice,
        // reached through setup or the cash and resource events.
        updatePriceDisplay(panel, blueprint);
    }

    private void markAffordable() {
        priceLabel.setColor(com.badlogic.gdx.graphics.Color.WHITE);
    }

    private void addButtonListeners() {
        infoButton.addListener(new BuildingInfoClickListener(this));
        buildButton.addListener(new DeployTouchListener(this));
    }

    /**
     * Looks the lock up by name and hides it, then clears the red tint that showLocked and
     * showUnlockSegment add.
     */
    private void hideLock() {
        panel.getItem("lock").setVisible(false);
        ActorTint.resetTint(lockPanel);
    }

    private void markUnaffordable() {
        priceLabel.setColor(ColorPresets.red);
    }

    /**
     * Used when the blueprint's feature is not unlocked: the text on the lock's button becomes the
     * translated locked state, wrapped to fit.
     */
    private void showLocked() {
        Label label = (Label) ((CompositeActor) lockPanel.getItem("buildBtn")).getItem("text");
        label.setWrap(true);

        label.setText(EventBus.translate("$CD_ASTEROID_STATE_LOCKED"));

        lockPanel.setVisible(true);
        ActorTint.tintRed(lockPanel);
    }

    /**
     * Every id except mining_station gets its deployTime unchanged; a mining station's time grows
     * by a factor of 1.7 per level.
     */
    public int computeDeployTime(BuildingBluePrintVO blueprint) {
        int res = 0;
        int multiplier = 10;

        if (blueprint.id.equals("mining_station")) {
            res = blueprint.deployTime;

            // Level is the building count less one, so with exactly one station the fixed value 10
            // below is returned instead of a scaled deployTime.
            int level = EventBus.game().dataManager.getBuildingCount(blueprint.id) - 1;

            if (level == 0) {
                return multiplier;
            }

            // With the cap the factor never exceeds 1.7^15, about 2,862.
            int ceiling = 16;
            if (level > ceiling) {
                level = ceiling;
            }

            // Example: deployTime 100 at level 3 gives floor(100 × 1.7²) = 289, and level 1 gives
            // 100; with no stations the level is −1 and the factor 1.7⁻² gives 34.
            res = (int) Math.floor(res * Math.pow(1.7f, level - 1));
        } else {
            res = blueprint.deployTime;
        }

        return res;
    }

    @Override
    public String[] getEvents() {
        return new String[]{"CASH_AMOUNT_CHANGED", "RESOURCE_AMOUNT_CHANGED"};
    }

    /**
     * Colours the price label white when the player can pay and red otherwise. Coin and crystal
     * prices compare one balance. A resource price is checked entry by entry, and because each
     * entry sets the colour again, the last entry in the map's iteration order decides the final
     * colour.
     */
    public void updatePrice() {
        // Cleared on every call, before the null check, so the flag never carries over from an
        // earlier check.
        rareActive = false;

        if (price == null) {
            return;
        }

        if (price.isCoinPrice()) {
            if (EventBus.game().dataManager.getCash().getValue() >= price.getCoinPrice()) {
                markAffordable();
            } else {
                markUnaffordable();
            }
        } else if (price.isCrystalPrice()) {
            if (EventBus.game().dataManager.getCrystals() >= price.getCrystalPrice()) {
                markAffordable();
            } else {
                markUnaffordable();
            }
        } else {

            Iterator it = price.resources.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry entry = (Map.Entry) it.next();

                String resId = entry.getKey().toString();
                // Map values are parsed from their string form, so a non-numeric value throws
                // NumberFormatException.
                int resamount = Integer.valueOf(Integer.parseInt(entry.getValue().toString())).intValue();

                // Example: a cost of 30 with 25 in stock turns the label red, unless the
                // material's tags include rare; in that case it stays white and the id is
                // remembered.
                if (resamount <= EventBus.game().dataManager.getResourceAmount(resId)) {
                    markAffordable();
                } else {
                    // rare resources don't block the purchase, they are only remembered
                    if (EventBus.game().gameData.materials.get(resId).getTags().contains("rare", false)) {
                        markAffordable();
                        rareActive = true;
                        rareResource = resId;
                    } else {
                        markUnaffordable();
                    }
                }
            }
        }
    }

    /**
     * Wraps the blueprint name into lines of about 12 characters and shrinks the font for long
     * words, then writes the result to both titleLabel and lockTitle.
     */
    private void setTitle(BuildingBluePrintVO blueprint) {
        String title = blueprint.name;
        String longestWord = blueprint.name;

        int wordCount = title.split(" ").length;
        if (wordCount > 1) {
            String[] words = title.split(" ");
            title = "";
            longestWord = "";
            String line = "";

            // Each word is added to the running line, and once that line reaches 12 characters the
            // word starts a new title line. For example, with "Water Collector Building", " Water"
            // (6) stays, " Water Collector" (16) breaks before Collector, and "Collector Building"
            // (18) breaks again. A first word of 11 or more characters makes the title begin with
            // a newline.
            for (int i = 0; i < words.length; i++) {
                line += " " + words[i];
                if (line.length() >= 12) {
                    title += "\n" + words[i];
                    line = words[i];
                } else {
                    title += " " + words[i];
                }

                int j = 0;
                while (j < words.length) {
                    if (words[i].length() > words[j].length()) {
                        longestWord = words[i];
                    }

                    j++;
                }
            }
        }

        float prefix = 0.0F;
        // Shrinking applies only when the chosen word has 12 or more characters: length 14 gives
        // 14 / 5 = 2 by integer division, so the title scale is 1 − 0.24 = 0.76 and the lock title
        // scale is 1 − 0.30 = 0.70.
        boolean ll = longestWord.length() >= 12;
        if (ll) {
            prefix = Math.round(longestWord.length() / 5);
        }

        titleLabel.setFontScale(1.0F - 0.12F * prefix);

        lockTitle.setFontScale(1.0F - 0.15F * prefix);
        // A name of three lines or more ("Water\nCollector\nBuilding") takes the height of two: on
        // the card under its top and in the lock above its button.
        int lines = title.split("\n", -1).length;
        if (lines > 2) {
            // For three lines the cap is 2/3, about 0.67, and any smaller scale already set for a
            // long word is kept.
            titleLabel.setFontScale(Math.min(titleLabel.getFontScaleX(), 2.0F / lines));
            lockTitle.setFontScale(Math.min(lockTitle.getFontScaleX(), 2.0F / lines));
        }

        titleLabel.setText(title);
        lockTitle.setText(title);
    }

    /**
     * Picks the PriceVO for this card, writes the label text and icon for it, and then centres the
     * label and icon together on the build button.
     */
    private void updatePriceDisplay(CompositeActor actor, BuildingBluePrintVO blueprint) {
        price = blueprint.prices.get(0);
        // Blueprints tagged with the recipe segment label are charged per copy: with two copies
        // counted, prices.get(2) is used.
        if (blueprint.tags.contains(SegmentType.RECEIPE.getLabel(), false)) {
            price = blueprint.prices.get(EventBus.game().dataManager.countBuildings(blueprint.id));
        }

        CompositeActor buildButton = (CompositeActor) actor.getItem("buildBtn");
        Image icon = (Image) buildButton.getItem("icon");
        String str;
        int num = 0;
        HashMap<String, String> priceResourse = price.resources;
        // A resource price shows only its first key in the HashMap's iteration order, with that
        // resource's icon, even when more resources are listed.
        if ((priceResourse != null) && (priceResourse.size() > 0)) {
            str = (String) price.resources.keySet().toArray()[0];
            num = Integer.parseInt(price.resources.get(str));

            priceLabel.setText(String.valueOf(num));
            icon.setDrawable(UiTextureCache.getRegion(str));
            icon.setScale(1.0f);
        } else if (blueprint.type == 1) {
            long coins = EventBus.game().dataManager.getBuildingPrice(blueprint.id).getCoinPrice();
            String priceText = NumberParser.formatNumber(coins);
            PriceVO tmp = new PriceVO();
            tmp.coins = Long.toString(coins);

            priceLabel.setText(priceText);
            price = tmp;
        } else {
            // Any other price is read from its coins string, and parseLong throws on a null or
            // non-numeric value.
            String priceText = NumberParser.formatNumber(Long.parseLong(price.coins));
            priceLabel.setText(priceText);
        }

        // measure the price text to center it together with the icon
        com.badlogic.gdx.graphics.g2d.BitmapFontCache label = new com.badlogic.gdx.graphics.g2d.BitmapFontCache(priceLabel.getStyle().font);
        // The text is laid out once, unwrapped, with the font from the label's style, only to get
        // its pixel width; the position passed in does not change that width.
        float lw = label.setText(priceLabel.getText(), com.badlogic.gdx.Gdx.graphics.getWidth() / 2, com.badlogic.gdx.Gdx.graphics.getHeight() / 2, 50.0F, Align.left, false).width;

        // Shifts the label right by half the icon's scaled width so text and icon sit centred
        // together: with a 200-wide button, 40-wide text and a 30-wide icon, the label starts at
        // 100 − 20 + 15 = 95.
        priceLabel.setX(buildButton.getWidth() / 2.0F - lw / 2.0F + icon.getWidth() * icon.getScaleX() / 2.0F);
        // Places the icon left of the label, with a gap of 5 passed through
        // ViewportHelper.scaleWidth; the icon scale is reset to 1 only in the resource branch.
        icon.setX(priceLabel.getX() - icon.getWidth() * icon.getScaleX() - ViewportHelper.scaleWidth(5.0F));
    }

    /**
     * Shows the lock with the translated unlock-area message for the given segment number,
     * wrapped, and tints it red in the same way as showLocked.
     */
    private void showUnlockSegment(int segment) {
        Label lockBtn = (Label) ((CompositeActor) lockPanel.getItem("buildBtn")).getItem("text");
        lockBtn.setWrap(true);

        lockBtn.setText(EventBus.translateFormat("$CD_UNNLOCK_AREA_X", new Object[]{segment}));

        lockPanel.setVisible(true);
        ActorTint.tintRed(lockPanel);
    }

    /**
     * Both subscribed events lead to the same affordability check.
     */
    @Override
    public void onEvent(String eventId, Object payload) {
        if (eventId.equals("CASH_AMOUNT_CHANGED")) {
            updatePrice();
        }
        if (eventId.equals("RESOURCE_AMOUNT_CHANGED")) {
            updatePrice();
        }
    }

    @Override
    public GameMode[] getModes() {
        return new GameMode[]{GameMode.GAME};
    }

    /** Same as updatePrice: colours the price for the player's current cash and resources. */
    public void setup() {
        updatePrice();
    }
}
