/*
 * Spell upgrade window that slides up above the HUD spell bar and lists each spell visible in the
 * current location as a row with icon, cost, lock state and unlock or change buttons. The list is
 * rebuilt lazily: dirty marks it stale, show2 rebuilds when dirty, and refreshSpells, driven by
 * cash, resource and spell point events, rebuilds at once only while the window is shown.
 * Selecting a row highlights it and puts the spell bar into selection. assignSpell writes a spell
 * into the first empty slot of the player's progress and closes the window. hide animates the
 * window away and ends with a run action.
 */
package app.ui.dialog;

import app.core.EventBus;
import app.core.EventListener;
import app.core.GameMode;
import app.util.ActorTint;
import com.gartevik.demolisher.data.vo.spell.SpellData;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import game.dialog.manager.DialogManager;

public class SpellWindow extends BaseDialog implements EventListener {

    /**
     * True from show2 until hide; it keeps each of them from running twice in a row.
     */
    private boolean shown;

    /**
     * Limits bindButtons to one run, since it adds listeners to HUD spell bar buttons that this
     * window's rebuilds don't recreate.
     */
    private boolean buttonsBound;

    /**
     * Set at init and by refreshSpells, and cleared by rebuildSpellList; show2 rebuilds only while
     * it is set.
     */
    boolean dirty;
    /** Set once a spell has been bought in this window. */
    boolean spellPurchased;

    private com.badlogic.gdx.scenes.scene2d.ui.ScrollPane spellList;

    private Table spellTable;

    private CompositeActor container;

    private Label availableLabel;

    /**
     * Set and cleared together with selectionActive in selectRow and clearSelection.
     */
    boolean hasSelection;

    SpellData selectedSpell;

    /**
     * Row last passed to selectRow. clearSelection and startHighlight read its highlight image, so
     * a row must have been selected before either runs.
     */
    private CompositeActor selectedRow;

    private boolean selectionActive;

    public SpellWindow(DialogManager dialogManager, CompositeActor dialogWindow) {
        super(dialogManager, dialogWindow);

        EventBus.addListenerWithResource(this, true);

        // Base animation is off; show2 and hide run their own slide, scale and fade actions.
        animated = false;

    }

    /**
     * Adds a click listener to each of spell bar buttons 0 to 3. show2 calls this only on the
     * first dirty show.
     */
    private void bindButtons() {

        // The HUD spell bar must already exist when the first dirty show2 runs, since all four
        // buttons are fetched from it here.
        com.badlogic.gdx.scenes.scene2d.Actor confirm = getGame().getScreen().hud.spellBar.getButton(0);
        com.badlogic.gdx.scenes.scene2d.Actor gift1 = getGame().getScreen().hud.spellBar.getButton(1);
        com.badlogic.gdx.scenes.scene2d.Actor gift2 = getGame().getScreen().hud.spellBar.getButton(2);
        com.badlogic.gdx.scenes.scene2d.Actor gift3 = getGame().getScreen().hud.spellBar.getButton(3);

        confirm.addListener(new ConfirmClickListener(this));
        gift1.addListener(new GiftSlot1ClickListener(this));
        gift2.addListener(new GiftSlot2ClickListener(this));
        gift3.addListener(new GiftSlot3ClickListener(this));

    }

    final void clearSelection() {
        // The highlight's actions are cleared before its alpha is zeroed, so a running fade can't
        // bring the highlight back afterwards.
        getGame().getScreen().hud.spellBar.reset();
        Image image = (Image) selectedRow.getItem("highlight");
        image.clearActions();
        image.getColor().a = 0;

        CompositeActor candidateBlock = (CompositeActor) selectedRow.getItem("changeBtn");
        candidateBlock.setVisible(true);

        selectionActive = false;
        hasSelection = false;
    }

    final void startHighlight() {
        Image image = (Image) selectedRow.getItem("highlight");
        // One pulse: fade in over 0.5 s, fade out over 0.5 s, then a ViewRefreshRunnable runs, 1 s
        // after the start.
        image.addAction(Actions.sequence(Actions.fadeIn(0.5f), Actions.fadeOut(0.5f), Actions.run(new ViewRefreshRunnable(this))));

    }

    private void rebuildSpellList() {
        // Rows and their listeners are recreated on every rebuild, and the old rows are dropped
        // with the cleared table.
        spellTable.clear();
        dirty = false;

        // Rows follow the order of spellIds, and each id is looked up in the spells map.
        for (int i = 0; i < getGame().spellManager.spellIds.size; i++) {
            SpellData spellData = getGame().spellManager.spells.get(getGame().spellManager.spellIds.get(i));

            // check if visible
            if (!spellData.isSpellVisibleInLocation()) {
                continue;
            }

            CompositeActor row = getGame().actorFactory.createActor("spellUpgradeRow");
            // Locked when unlock level minus one exceeds the current level: a spell with unlock
            // level 5 is locked at current level 3 but not at 4. The lock block shows the required
            // level and the icon tinted red.
            if (spellData.getUnlockLevel() - 1 > getGame().progress.getCurrentLevel()) {

                CompositeActor lockBlock = (CompositeActor) row.getItem("lock");
                lockBlock.setVisible(true);

                Label lockTitle = (Label) lockBlock.getItem("text");

                lockTitle.setText(EventBus.translate("$CD_UNLOCKS_ON_LEVEL") + " " + spellData.getUnlockLevel());

                Image icon = (Image) lockBlock.getItem("icon");
                com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable dt = new com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable(getGame().assets.getTextureRegion(spellData.getIcon()));
                icon.setDrawable(dt);

                ActorTint.tintRed(lockBlock);

            }
            CompositeActor unlockBtn = (CompositeActor) row.getItem("unlockBtn");

            CompositeActor candidateBlock = (CompositeActor) row.getItem("changeBtn");

            Image icon = (Image) row.getItem("icon");
            Label title = (Label) row.getItem("title");
            Label description = (Label) row.getItem("description");

            Label price = (Label) row.getItem("price");
            Label pricelbl = (Label) row.getItem("priceLbl");

            description.setWrap(true);

            com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable dt = new com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable(getGame().assets.getTextureRegion(spellData.getIcon()));
            icon.setDrawable(dt);

            title.setText(spellData.getTitle());

            description.setText(spellData.getDesciption());

            price.setText("" + spellData.getCost());

            // A free spell hides its price and unlock button and shows its change button.
            if (spellData.getCost() == 0) {
                unlockBtn.setVisible(false);
                pricelbl.setVisible(false);
                price.setVisible(false);
                candidateBlock.setVisible(true);
            }

            // For an unlocked spell only the unlock button and price are hidden; the change button
            // keeps the visibility it has from the layout.
            if (getGame().progress.isSpellUnlocked(spellData.getName())) {
                unlockBtn.setVisible(false);
                price.setVisible(false);
                pricelbl.setVisible(false);
            } else {
                // A spell not yet unlocked has no change button, so it can't be put into a slot.
                candidateBlock.setVisible(spellData.getCost() == 0);
                // Unlock is enabled only when the player has enough spell points. Otherwise it is
                // tinted red and made untouchable, so its listener receives no touches.
                if (getGame().progress.hasSpellPoints(spellData.getCost())) {
                    ActorTint.resetTint(unlockBtn);
                    unlockBtn.setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.enabled);
                } else {
                    ActorTint.tintRed(unlockBtn);
                    unlockBtn.setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.disabled);
                }
            }

            // Listeners are attached on every row, even to hidden buttons; scene2d gives invisible
            // actors no hits.
            unlockBtn.addListener(new SpellSlotListener(this, spellData, unlockBtn));
            candidateBlock.addListener(new SpellClickListener(this, spellData, row, candidateBlock));

            com.badlogic.gdx.scenes.scene2d.ui.Cell cell = spellTable.add(row);
            // Each row gets 10 units of padding and ends a table row, giving one spell per line.
            cell.pad(10.0f);
            cell.row();
        }
    }

    @Override
    public void act(float delta) {
        super.act(delta);
    }

    @Override
    public void hide() {

        // Further hide calls do nothing until show2 runs again.
        if (!shown) return;
        shown = false;

        // Clearing actions stops a slide-in that is still running before the slide-out begins.
        actor.clearActions();

        // Slide-out: after 0.1 s the window moves below the screen in 0.2 s, it scales to 0.1
        // starting at 0.05 s, and it fades out in 0.18 s. The run action follows the longest
        // branch, at about 0.3 s.
        actor.addAction(Actions.sequence(
                Actions.parallel(
                        Actions.sequence(Actions.delay(0.1f), Actions.moveTo(actor.getX(), -actor.getHeight(), 0.2f, com.badlogic.gdx.math.Interpolation.pow2)),
                        Actions.sequence(Actions.delay(0.05f), Actions.scaleTo(0.1f, 0.1f, 0.2f)),
                        Actions.alpha(0.0f, 0.18f)),
                Actions.run(new RefreshTask(this))));

        // A pending selection is cleared at once, not when the animation ends, so the spell bar
        // leaves selection mode straight away.
        if (selectionActive) {
            clearSelection();
        }

    }

    @Override
    public void init(CompositeActor dialogWindow) {
        super.init(dialogWindow);

        // 4 is libGDX Align.bottom, so the scale actions grow and shrink toward the bottom edge.
        dialogWindow.setOrigin(4);

        // Starts dirty, so the first show2 builds the list and binds the buttons.
        dirty = true;

        spellTable = new Table();
        spellTable.top();

        spellList = new com.badlogic.gdx.scenes.scene2d.ui.ScrollPane(spellTable);

        container = (CompositeActor) dialogWindow.getItem("container");
        container.addActor(spellList);

        // The scroll pane is sized to the layout's container once, at init.
        spellList.setSize(container.getWidth(), container.getHeight());

        availableLabel = (Label) dialogWindow.getItem("availableText");
        // Set here and refreshed only on SPELL_POINT_AMOUNT_CHANGED.
        availableLabel.setText(EventBus.translateFormat("$CD_SPELL_POINTS_AVAILABLE", new Object[]{getGame().progress.getSpellPoints()}));
    }

    @Override
    public void show2() {
        // Showing again while shown does nothing, so the slide-in doesn't restart.
        if (shown) return;

        // Runs before shown is set, so if closeAllDialogs calls this window's hide, that call
        // returns early.
        getGame().dialogManager.closeAllDialogs();

        shown = true;

        if (dirty) {
            rebuildSpellList();
            if (!buttonsBound) {
                bindButtons();
                buttonsBound = true;
            }
        }

        actor.clearActions();

        super.show2();

        // The dimmer is hidden right after the base show2, leaving the scene behind the window
        // undimmed.
        screen.hideDimmer();

        // Starts just below the bottom edge and moves up to the top of the spell bar's top actor:
        // a top actor at y 100 and 20 high puts the window at y 120.
        actor.setY(-actor.getHeight());

        float y = getGame().getScreen().hud.spellBar.getTopActor().getY()
                + getGame().getScreen().hud.spellBar.getTopActor().getHeight();

        // The move takes 0.1 s, the scale back to 1 takes 0.2 s, and the fade to full alpha runs
        // from 0.05 s to 0.25 s.
        actor.addAction(Actions.sequence(Actions.parallel(
                Actions.moveTo(actor.getX(), y, 0.1f, com.badlogic.gdx.math.Interpolation.pow2),
                Actions.scaleTo(1.0f, 1.0f, 0.2f),
                Actions.sequence(Actions.delay(0.05f), Actions.alpha(1.0f, 0.2f)))));

    }

    /**
     * Rebuilds at once when visible. It always leaves dirty set, so the next show2 rebuilds again.
     */
    public void refreshSpells() {
        if (shown)
            rebuildSpellList();
        dirty = true;
    }

    /**
     * Only one row is selected at a time. An active selection is cleared first, which also resets
     * the spell bar before select is called on it.
     */
    private void selectRow(CompositeActor row) {

        if (selectionActive) {
            clearSelection();
        }

        hasSelection = true;
        selectedRow = row;

        getGame().getScreen().hud.spellBar.select();

        startHighlight();

        selectionActive = true;

    }


    void assignSpell(SpellData spellData) {
        // Fills the first slot whose name is null or empty, refreshes the spell bar and closes the
        // window.
        for (int i = 0; i < getGame().progress.getSpells().length; i++) {

            if (getGame().progress.getSpells()[i] == null || getGame().progress.getSpells()[i].equals("")) {
                getGame().progress.setSpell(i, spellData.getName());

                getGame().getScreen().hud.spellBar.refresh();

                hide();
                return;
            }
        }
        // With every slot taken, the window stays open and only rebuilds its list.
        rebuildSpellList();
    }

    @Override
    public void onEvent(String eventName, Object payload) {
        // All three events mark the list for rebuild; only the spell point event also updates the
        // available points text.
        if (eventName.equals("CASH_AMOUNT_CHANGED")) {
            refreshSpells();
        } else if (eventName.equals("RESOURCE_AMOUNT_CHANGED")) {
            refreshSpells();
        } else if (eventName.equals("SPELL_POINT_AMOUNT_CHANGED")) {
            refreshSpells();

            availableLabel.setText(EventBus.translateFormat("$CD_SPELL_POINTS_AVAILABLE", new Object[]{getGame().progress.getSpellPoints()}));
        }
    }

    @Override
    public String[] getEvents() {
        return new String[]{
                "CASH_AMOUNT_CHANGED",
                "RESOURCE_AMOUNT_CHANGED",
                "SPELL_POINT_AMOUNT_CHANGED"
        };
    }

    @Override
    public GameMode[] getModes() {
        return new GameMode[]{GameMode.GAME};
    }

    /** Ends the slide-out that hide started: the base hide removes the window. */
    private void finishHide() {
        // Calls the base hide directly, skipping this class's hide override and its shown guard.
        super.hide();
    }

    /** Accessor the slide-out's closing task uses; same as window.finishHide(). */
    static void finishHideOf(SpellWindow window) {
        window.finishHide();
    }

    /** Accessor the spell rows' click listener uses; same as window.selectRow(row). */
    static void selectRowOf(SpellWindow window, CompositeActor row) {
        window.selectRow(row);
    }
}
