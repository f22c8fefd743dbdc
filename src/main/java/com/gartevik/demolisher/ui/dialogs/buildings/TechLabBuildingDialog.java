/*
 * Dialog for a tech lab: the body shows the chosen tech's translated title next to a tech label,
 * with a PriceDisplay showing its price. The tech comes from the script's current tech, or from
 * the tech selector's selected item when the progress has no current tech name; applyTech stores
 * it on the script and shows the panel. The Tech button opens the selector unless research has
 * started, and a pick there clears the current tech, rebuilds the buttons and hides the panel
 * before the new tech is applied. The constructor registers the dialog on the EventBus, so cash
 * and resource changes refresh the price labels.
 */
package com.gartevik.demolisher.ui.dialogs.buildings;

import app.core.EventBus;
import app.core.EventListener;
import app.core.GameMode;
import app.ui.drop.PriceDisplay;
import app.ui.scripts.TechItem;
import app.util.ViewportHelper;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.gartevik.demolisher.logic.building.scripts.TechLabBuildingScript;
import com.gartevik.demolisher.logic.techs.TechScript;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;

public class TechLabBuildingDialog<T extends TechLabBuildingScript> extends BuildingDialog2<T> implements EventListener {
    private CompositeActor priceWidget;
    private PriceDisplay priceDisplay;

    private TechItem.ScriptCallback techSelectListener;

    private Label techLabel;
    private Label techName;

    public TechLabBuildingDialog(TechLabBuildingScript script2) {
        super(script2);
        // Registers for the events listed in getEvents; onEvent answers both by refreshing the
        // price labels.
        EventBus.addListenerWithResource(this, true);

        // One listener, reused every time the tech selector opens.
        techSelectListener = new TechSelectListener(this);
    }

    /**
     * Used when a new tech is picked: the script's current tech is cleared and the panel reset
     * before applyTech shows the new one.
     */
    final void refreshTechLab() {
        getScript2().clearCurrentTech();
        hidePanel();
    }

    private TechLabBuildingScript getScript2() {
        return (TechLabBuildingScript) script;
    }

    private void hidePanel() {
        // Rebuilds the buttons first, then closes the selector if it is open, and hides the tech
        // label, the name and the price.
        layoutButtons();
        if (EventBus.getGame().dialogs.techSelector.visible) {
            EventBus.getGame().dialogs.techSelector.hide();
        }
        techLabel.setVisible(false);
        techName.setVisible(false);
        priceDisplay.setVisible2(false);
    }

    private void showPanel() {
        techLabel.setVisible(true);
        techName.setVisible(true);
        techName.setText(EventBus.translate(getScript2().getCurrentTech().getTechVO().title));
        GlyphLayout glyphLayout = new GlyphLayout();
        glyphLayout.setText(techLabel.getStyle().font, techLabel.getText());
        // techName starts 9 scaled units after the label's text: a label at x 20 with text 80 wide
        // gives 109 at scale 1. Its width runs to 10 units before the price widget, so a widget at
        // 300 gives 181, and long titles wrap within that width.
        techName.setX(techLabel.getX() + glyphLayout.width + ViewportHelper.scaleWidth(9));
        techName.setWidth(priceWidget.getX() - techName.getX() - ViewportHelper.scaleWidth(10));
        techName.setWrap(true);
        priceDisplay.setVisible2(true);
        priceDisplay.setPrice(getScript2().getCurrentTech().getTechVO().price);
    }

    private void refreshTech() {
        TechScript techScript = null;
        // An empty current tech name means nothing is being researched, so the selector's selected
        // item is shown instead, if there is one.
        if (getScript2().getProgress().getCurrentTechName().equals("")) {
            TechItem it = EventBus.getGame().dialogs.techSelector.getSelectedItem();
            if (it != null)
                techScript = it.getScript();
        } else {
            techScript = getScript2().getCurrentTech();
        }

        // With neither a current tech nor a selected item, the panel is left as it is.
        if (techScript != null) {
            applyTech(techScript);
        }
    }

    @Override
    public void act(float delta) {
        super.act(delta);
    }

    @Override
    public String[] getEvents() {
        return new String[]{
                "CASH_AMOUNT_CHANGED",
                "RESOURCE_AMOUNT_CHANGED",
        };
    }

    @Override
    public void refreshView() {
        super.refreshView();

        refreshTech();

        priceDisplay.updateLabels();
    }

    @Override
    public void activate() {
        super.activate();
        // Refreshes after activation so the tech and prices are current when the dialog shows.
        refreshView();
    }

    @Override
    protected CompositeActor createBody() {
        CompositeActor actor = EventBus.getGame().library.createActor("techLabBuildingBody");

        techLabel = actor.getItem("techLbl", Label.class);
        techName = actor.getItem("techName", Label.class);

        priceWidget = (CompositeActor) actor.getItem("priceAndAvailableWidget");
        priceDisplay = new PriceDisplay(priceWidget, EventBus.getGame());

        return actor;
    }

    @Override
    protected CompositeActor getHeader() {
        return super.getHeader();
    }

    @Override
    public void onFire(String key) {
        if (key.equals("Execute")) {
            // Tries to start research, then refreshes the tech and prices.
            getScript2().tryResearchTech();
            refreshView();
        } else if (key.equals("Tech")) {
            if (!getScript2().researchStarted) {
                // The selector opens only before research starts and is given the dialog's own
                // height.
                EventBus.getGame().dialogs.techSelector.show(getHeight(), techSelectListener);
            }
        } else
            super.onFire(key);
    }

    void applyTech(TechScript script) {
        getScript2().setCurrentTech(script);
        showPanel();
    }

    @Override
    public void onEvent(String eventName, Object data) {
        if (eventName.equals("CASH_AMOUNT_CHANGED")) {
            priceDisplay.updateLabels();
        } else if (eventName.equals("RESOURCE_AMOUNT_CHANGED")) {
            priceDisplay.updateLabels();
        }
    }

    @Override
    public GameMode[] getModes() {
        return new GameMode[0];
    }
}
