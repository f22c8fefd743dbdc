/*
 * Shows a bot building: the selected bot's name and current action, a grid of action slots, a
 * progress bar and a cancel button. onShow binds the layout's widgets and listeners and caches the
 * script as botScript. onRefresh and the builder-actions callback both go through onBoostClicked,
 * which fills the labels and then rebuilds the grid with refreshSlots. act updates the progress
 * bar and the cancel button on every frame. The Learn and Actions buttons toggle two side dialogs,
 * and opening either one hides the other first.
 */
package com.gartevik.demolisher.ui.dialogs.buildings;

import com.gartevik.demolisher.data.vo.botactions.BotActionData;
import com.gartevik.demolisher.logic.building.scripts.BotBuildingScript;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;

import app.game.core.components.BuilderBotComponent;
import app.core.EventBus;
import app.ui.scripts.ProgressBarScript;
import app.tutorial.BotSystem;
import app.util.ViewportHelper;

public class BotBuildingDialog extends BuildingDialog2<BotBuildingScript> {
    private CompositeActor emptyLabel;
    private com.badlogic.gdx.scenes.scene2d.ui.Label actionNameLabel;
    private com.badlogic.gdx.scenes.scene2d.ui.Label botNameLabel;
    private CompositeActor slotContainer;
    private ProgressBarScript progressDrawable;
    private CompositeActor progressBar;
    private CompositeActor cancelButton;
    private CompositeActor editButton;

    public BotBuildingDialog(BotBuildingScript script) {
        super(script);
    }

    /**
     * Set in onShow; act and the click listeners read it, so it stays null until the dialog has
     * been shown once.
     */
    BotBuildingScript botScript;
    int selectedSlot = 0;

    /**
     * Clears and rebuilds the grid: one cell per entry in botActions (the learned icon, or an
     * empty cell), then empty cells to pad toward 15. Cells alternate rows by index: even indices
     * sit on the upper row at y = cell height + height, odd ones at y = 0.
     */
    final void refreshSlots() {
        int num;
        int slotToFind = getScript().getSelectedSlot();
        int cnt = 0;
        slotContainer.clear();

        float width = ViewportHelper.scaleWidth(1);
        float height = ViewportHelper.scaleWidth(-4);
        for(BotActionData data : EventBus.getGame().gameData.botActions) {
            String actionId = data.getId();

            if(EventBus.getGame().player.getBotConfig(slotToFind).learnedActions.contains(actionId, false)) {
                // The icon's region name is the action's region with "-small" appended.
                com.badlogic.gdx.scenes.scene2d.Actor img = new com.badlogic.gdx.scenes.scene2d.ui.Image(new com.badlogic.gdx.graphics.g2d.TextureRegion(EventBus.getGame().atlas.getTextureRegion(EventBus.getGame().gameData.botActionMap.get(actionId).getRegion() + "-small")));
                // x = cell width * cnt / 2 + cnt * width, so neighbouring cells overlap by half a
                // cell across the two rows; e.g. with 40-wide icons, cnt 0 sits at 0, cnt 1 at 20
                // + width and cnt 2 at 40 + 2 * width.
                img.setX(img.getWidth() * cnt / 2 + cnt * width);
                if(cnt % 2 == 0) {
                    img.setY(img.getHeight() + height);
                } else {
                    img.setY(0);
                }
                slotContainer.addActor(img);

                // The active-slot overlay is added after the icon so it draws on top, and it takes
                // the icon's position.
                if(EventBus.getGame().player.getBotConfig(getScript().getSelectedSlot()).currentAction != null) {
                    if(EventBus.getGame().player.getBotConfig(getScript().getSelectedSlot()).currentAction.equals(actionId)) {
                        com.badlogic.gdx.scenes.scene2d.Actor active = new com.badlogic.gdx.scenes.scene2d.ui.Image(new com.badlogic.gdx.graphics.g2d.TextureRegion(EventBus.getGame().atlas.getTextureRegion("ui-builders-active-slot")));
                        slotContainer.addActor(active);
                        active.setX(img.getX());
                        active.setY(img.getY());
                    }
                }
            } else {
                com.badlogic.gdx.scenes.scene2d.Actor bg = new com.badlogic.gdx.scenes.scene2d.ui.Image(new com.badlogic.gdx.graphics.g2d.TextureRegion(EventBus.getGame().atlas.getTextureRegion("ui-builders-empty-slot")));
                bg.setX(bg.getWidth() * cnt / 2 + cnt * width);
                if(cnt % 2 == 0) {
                    bg.setY(bg.getHeight() + height);
                } else {
                    bg.setY(0);
                }
                slotContainer.addActor(bg);
            }
            cnt += 1;
        }

        // Add empty slots to fill the 15 slots
        for(num = 0; num < 15 - EventBus.getGame().gameData.botActionMap.size(); num++) {
            com.badlogic.gdx.scenes.scene2d.Actor bg = new com.badlogic.gdx.scenes.scene2d.ui.Image(new com.badlogic.gdx.graphics.g2d.TextureRegion(EventBus.getGame().atlas.getTextureRegion("ui-builders-empty-slot")));
            bg.setX(bg.getWidth() * cnt / 2 + cnt * width);
            if(cnt % 2 == 0) {
                bg.setY(bg.getHeight() + height);
            } else {
                bg.setY(0);
            }
            slotContainer.addActor(bg);
            cnt++;
        }
    }

    /**
     * Empty state: the empty label shows and Learn and Actions are disabled; hideLearnState
     * reverses both steps.
     */
    private void showLearnState() {
        emptyLabel.setVisible(true);
        disableButton("Learn");
        disableButton("Actions");
    }

    private void hideLearnState() {
        emptyLabel.setVisible(false);
        enableButton("Learn");
        enableButton("Actions");
    }

    /**
     * Fills the labels for the selected slot and then rebuilds the grid. The early return for a
     * missing bot entity skips refreshSlots.
     */
    public void onBoostClicked() {
        BotSystem system;
        BotBuildingScript script = (BotBuildingScript) getScript();
        int slot = script.getSelectedSlot();

        // Only slots below findBuildingIndex() are looked up; e.g. with 3, slots 0 to 2 get a bot
        // and slot 3 and above show the empty state.
        if(slot < script.findBuildingIndex()) {
            hideLearnState();
            String bot = EventBus.getGame().player.getBotName(slot);
            String action = "";

            system = EventBus.getGame().systems.getSystem(BotSystem.class);
            com.badlogic.ashley.core.Entity botEntity = system.findBotEntity(slot);

            if(botEntity == null) {
                showLearnState();
                return;
            }
            BuilderBotComponent builderBotComponent = system.botComponents.get(botEntity);
            // A looping bot shows the charging text even when it has an action set, and so does a
            // bot with no action.
            if(builderBotComponent.looping) {
                action = EventBus.translate("$CD_LBL_CHARGING");
            } else if(builderBotComponent.action != null) {
                action = EventBus.translate(builderBotComponent.action.getActionName());
            } else {
                action = EventBus.translate("$CD_LBL_CHARGING");
            }

            setBotName(bot);
            actionNameLabel.setText(action);
        } else {
            showLearnState();
        }
        refreshSlots();
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // The bar gets a fraction only while updateRealResources() is positive and is reset
        // otherwise; the method is called a second time for the value.
        if(botScript.updateRealResources() > 0) {
            progressDrawable.setFraction(botScript.updateRealResources(), botScript.getRenderIndex());
        } else {
            progressDrawable.resetBar();
        }

        // The cancel button's visibility and touchability both follow isSelectedActionActive() on
        // each frame.
        if(!botScript.isSelectedActionActive()) {
            cancelButton.setVisible(false);
            cancelButton.setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.disabled);
        } else {
            cancelButton.setVisible(true);
            cancelButton.setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.enabled);
        }
    }

    public void setBotName(String text) {
        botNameLabel.setText(text);
    }

    private void initListeners() {
    }

    @Override
    public void onShow() {
        // Every widget is looked up by name here, so the fields stay null until the first show;
        // click listeners and a new progress script are added on each call.
        super.onShow();
        initListeners();
        botScript = (BotBuildingScript) getScript();

        actionNameLabel = getContentActor().getItem("actionName", com.badlogic.gdx.scenes.scene2d.ui.Label.class);
        botNameLabel = getContentActor().getItem("botName", com.badlogic.gdx.scenes.scene2d.ui.Label.class);
        emptyLabel = getContentActor().getItem("empty", CompositeActor.class);
        slotContainer = getContentActor().getItem("container", CompositeActor.class);
        cancelButton = getContentActor().getItem("cancelBtn", CompositeActor.class);
        editButton = getContentActor().getItem("editBtn", CompositeActor.class);

        // Cancel clicks go to UpgradeClickListener, and edit clicks open the bot reward dialog
        // through EditButtonListener.
        cancelButton.addListener(new UpgradeClickListener(BotBuildingDialog.this));
        editButton.addListener(new EditButtonListener(BotBuildingDialog.this));

        progressDrawable = new ProgressBarScript(EventBus.getGame());
        progressBar = (CompositeActor) getContentActor().getItem("progressBar");
        progressBar.addScript(progressDrawable);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // A refresh re-runs onBoostClicked, so the labels and the grid follow the currently
        // selected slot.
        onBoostClicked();
    }

    @Override
    protected CompositeActor createBody() {
        return EventBus.getGame().assets.createActor("botBuildingBody");
    }

    @Override
    public void onAction(String msg) {
        // A second press of the same button hides its dialog; any other message goes to the base
        // dialog.
        if(msg.equals("Learn")) {
            if(EventBus.getGame().dialogs.botActionsDialog.visible) {
                EventBus.getGame().dialogs.botActionsDialog.hide();
            } else {
                if(EventBus.getGame().dialogs.builderActionsDialog.visible) {
                    EventBus.getGame().dialogs.builderActionsDialog.hide();
                }
                // The selection listener makes a newly learned action appear in the grid straight
                // away.
                EventBus.getGame().dialogs.botActionsDialog.populate((BotBuildingScript) script, getDialogHeight(), new BotActionSelectListener(this));
            }
        } else if(msg.equals("Actions")) {
            if(EventBus.getGame().dialogs.builderActionsDialog.visible) {
                EventBus.getGame().dialogs.builderActionsDialog.hide();
            } else {
                if(EventBus.getGame().dialogs.botActionsDialog.visible) {
                    EventBus.getGame().dialogs.botActionsDialog.hide();
                }
                EventBus.getGame().dialogs.builderActionsDialog.showActions((BotBuildingScript) script, getDialogHeight(), new ActionsTabListener(this));
            }
        } else {
            super.onAction(msg);
        }
    }
}
