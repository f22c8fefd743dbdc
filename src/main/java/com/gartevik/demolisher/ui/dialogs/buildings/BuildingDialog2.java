/*
 * Base for building dialogs that stack a header, a body made by the subclass's createBody and a
 * row of action buttons, one per slot key of the building script, in one packed table that sizes
 * the dialog. initDeployView builds this once and ends with onShow, and activate ends with
 * onRefresh. A button click reaches onAction and then onFire, which handles Move, Boost and
 * Upgrade here and lets subclasses add their own keys. layoutButtons rebuilds and re-adds the
 * buttons with fresh actors, so buttonMap then holds the new actors and any enable or disable has
 * to be applied again after it.
 */
package com.gartevik.demolisher.ui.dialogs.buildings;

import app.core.EventBus;
import app.ui.scripts.BoostButtonScript;
import app.ui.scripts.LearnButtonScript;
import app.util.ActorTint;
import app.util.ViewportHelper;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Array;
import com.gartevik.demolisher.logic.building.scripts.AbstractBuildingScript;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;

import java.util.HashMap;

public abstract class BuildingDialog2<T extends AbstractBuildingScript> extends BuildingDialog {
    /**
     * Created lazily by getHeader and then reused, so the header and its labels exist once per
     * dialog.
     */
    private CompositeActor headerActor;
    private CompositeActor contentActor2;
    private Table contentTable;
    private Table buttonTable;
    /**
     * Button actors in slot-key order, which is also the order they are added to buttonTable.
     */
    private Array<CompositeActor> buttonActors;

    /**
     * Maps each slot key to its current button actor and is refilled by rebuildButtons; a key that
     * is not a slot key gives null.
     */
    protected HashMap<String, CompositeActor> buttonMap;

    protected Label levelLabel;
    /**
     * Set only when a rebuild meets the Upgrade slot; disableUpgradeButton works on it.
     */
    private CompositeActor upgradeButton;


    public BuildingDialog2(AbstractBuildingScript script2) {
        super(script2);
    }

    private void onBoostClicked() {
        // While a boost runs the click does nothing; otherwise the boost panel opens, and on
        // completion DialogCloseCallback starts the boost on this script.
        if (!script.isBoostActive()) {
            EventBus.getGame().dialogs.boostPanel.show(script.getBlueprint(), new DialogCloseCallback(this));
        }
    }

    private void onMoveClicked() {
        EventBus.dispatch("REPOSITION_BUTTON_PRESSED", script);
    }

    private void onUpgradeClicked() {
        // Stops at the last level: with three upgrades and currentLevel 2, 2 + 1 >= 3, so nothing
        // opens.
        if (script.getVO().currentLevel + 1 >= script.getBlueprint().upgrades.size) {
            return;
        }

        // Toggles the upgrade dialog; showUpgrade gets the height of this dialog's packed table.
        if (EventBus.getGame().dialogs.upgradeDialog.visible) {
            EventBus.getGame().dialogs.upgradeDialog.hide();
        } else {
            EventBus.getGame().dialogs.upgradeDialog.showUpgrade(script, getDialogHeight());

        }
    }

    protected Label getNameLabel() {
        return headerActor.getItem("name", Label.class);
    }

    public void layoutButtons() {
        rebuildButtons();

        buttonTable.clear();
        for (CompositeActor button2 : buttonActors) {
            buttonTable.add(button2).pad(0, ViewportHelper.scaleWidth(11), 0, ViewportHelper.scaleWidth(11));
        }
    }

    public void onFire(String key) {
        // Keys other than these three are ignored here; subclasses check their own keys before
        // calling super.
        if (key.equals("Move")) {
            onMoveClicked();
        } else if (key.equals("Boost")) {
            onBoostClicked();
        } else if (key.equals("Upgrade")) {
            onUpgradeClicked();
            // Dispatched after onUpgradeClicked whatever it did, including when its level guard
            // returned early.
            EventBus.dispatch("BUILDING_UPGRADE_SELECTED", script);
        }

    }

    public void disableButton(String key) {
        // Precondition: key is one of the current slot keys, because a missing key gives null
        // here.
        CompositeActor button = buttonMap.get(key);
        ActorTint.tintRed(button);
        button.setTouchable(Touchable.disabled);
        // Half alpha, the red tint and no touch input together mark the button unusable;
        // enableButton reverses all three.
        button.getColor().a = 0.5f;
    }

    public void enableButton(String key) {
        CompositeActor button = buttonMap.get(key);
        ActorTint.resetTint(button);
        button.setTouchable(Touchable.enabled);
        button.getColor().a = 1.0f;
    }

    public CompositeActor getButton(String key) {
        return buttonMap.get(key);
    }


    @Override
    public void initDeployView() {
        super.initDeployView();
        contentTable = new Table();
        buttonTable = new Table();
        // Header first, then body, then buttons, which gives their top-to-bottom order in the
        // table.
        Cell headerCell = contentTable.add(getHeader());
        headerCell.pad(ViewportHelper.scaleWidth(5));
        headerCell.growX();
        headerCell.padLeft(20);
        headerCell.row();
        contentActor2 = createBody();
        contentTable.add(contentActor2).row();

        // Both collections must exist before rebuildButtons, which starts by clearing them.
        buttonActors = new Array<CompositeActor>();
        buttonMap = new HashMap<String, CompositeActor>();


        rebuildButtons();


        for (CompositeActor button2 : buttonActors) {
            buttonTable.add(button2).pad(0, ViewportHelper.scaleWidth(11), 0, ViewportHelper.scaleWidth(11));
        }
        Cell buttonCell = contentTable.add(buttonTable);
        buttonCell.pad(ViewportHelper.scaleWidth(12));
        buttonCell.padTop(ViewportHelper.scaleWidth(12));
        contentActor.addActor(contentTable);
        // Packing computes the table's preferred size, which then sizes contentActor and is what
        // getDialogHeight returns.
        contentTable.pack();
        contentActor.setWidth(contentTable.getWidth());
        contentActor.setHeight(contentTable.getHeight());
        onShow();
    }

    /**
     * Runs once at the end of initDeployView, when the header, body and buttons exist: dialogs
     * override it to bind the views of their body. Like any initDeployView override it runs
     * before the subclass constructor body.
     */
    public void onShow() {
    }

    /**
     * Activates the dialog, then lets it refresh its views through onRefresh.
     */
    @Override
    public void activate() {
        super.activate();
        onRefresh();
    }

    /**
     * Called on every activate; dialogs override it to bring their views up to date.
     */
    public void onRefresh() {
    }

    /** Same as onFire, under the name most dialogs override; the action buttons call this. */
    public void onAction(String key) {
        onFire(key);
    }

    @Override
    public void updateView() {
        levelLabel.setText(EventBus.translateFormat("$O2D_LBL_LEVEL_1", script.getVO().currentLevel + 1));
    }

    protected void rebuildButtons() {
        buttonActors.clear();
        buttonMap.clear();
        for (String key : getScript().getSlotKeys()) {

            // Each slot key names its own library item: "actionButton" followed by the key.
            CompositeActor button = EventBus.getGame().library.createActor("actionButton" + key);
            button.addScript(new LearnButtonScript());
            Label lbl = (Label) button.getItem("text");
            // Buttons without a text item keep their look; buttons with one show its text
            // uppercased.
            if (lbl != null) {
                lbl.setText(lbl.getText().toString().toUpperCase());
            }
            button.addListener(new ActionButtonListener2(this, key));
            buttonActors.add(button);
            // Registered in buttonMap before the Empty case below, because disableButton looks the
            // key up there.
            buttonMap.put(key, button);

            if (key.equals("Boost")) {
                button.addScript(new BoostButtonScript(script));
            } else if (key.equals("Upgrade")) {
                upgradeButton = button;
                // A building already at max level gets its Upgrade button disabled again on every
                // rebuild.
                if (script.maxLevelReached) {
                    disableUpgradeButton();
                }
            } else if (key.equals("Empty")) {
                disableButton("Empty");
            }
        }
    }

    protected CompositeActor getHeader() {
        if (headerActor == null) {
            headerActor = EventBus.getGame().library.createActor("basicDialogHeader");
            // The name is uppercased with the game's i18n locale, so the case rules follow the
            // player's language.
            getNameLabel().setText(script.getBlueprint().name.toUpperCase(EventBus.getGame().i18n.getLocale()));
            // A name that wraps to three lines ("URANIUM ENRICHMENT BUILDING") takes the height of two in the title bar, as on the build cards.
            getNameLabel().layout();
            // Example: three runs give a scale of 2/3, and one or two runs give 1; calling
            // layout() first makes the glyph layout match the new text.
            getNameLabel().setFontScale(Math.min(1f, 2f / getNameLabel().getGlyphLayout().runs.size));
            levelLabel = headerActor.getItem("lvl", Label.class);
            // The flag sits on the font's data, so every label drawing with that font parses color
            // markup.
            levelLabel.getStyle().font.getData().markupEnabled = true;
            // Levels are shown one-based: currentLevel 0 reads as level 1.
            levelLabel.setText(EventBus.translateFormat("$O2D_LBL_LEVEL_1", script.getVO().currentLevel + 1));
            headerActor.getItem("infoBtn").addListener(new InfoButtonListener(this));
        }
        return headerActor;
    }

    public void disableUpgradeButton() {
        // Requires a rebuild to have set upgradeButton, which happens only when there is an
        // Upgrade slot key.
        ActorTint.tintRed(upgradeButton);
        upgradeButton.setTouchable(Touchable.disabled);
        upgradeButton.getColor().a = 0.5f;
    }

    protected CompositeActor getContentActor() {
        return contentActor2;
    }

    /** Same as getContentActor: the body createBody made. */
    protected CompositeActor getBody() {
        return getContentActor();
    }


    public float getDialogHeight() {
        // Height of the packed table, valid after initDeployView; the upgrade dialog, recipe
        // selector and sell panel are given this value.
        return contentTable.getHeight();
    }

    @Override
    public void refreshView() {
    }

    /**
     * Called once from initDeployView, between the header and the buttons; its result goes into
     * the table and is what getContentActor returns.
     */
    protected abstract CompositeActor createBody();

}
