/*
 * Dialog for the messages building. initDeployView loads the layout, shows a badge with the
 * player's message count on the open button, and attaches OpenMessagesListener to it. activate may
 * point the tutorial arrow at the badge; the highlighted flag records that, so the listener can
 * remove the arrow when the button is clicked.
 */
package com.gartevik.demolisher.ui.dialogs.buildings;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;
import app.core.EventBus;
import app.ui.scripts.LearnButtonScript;

public class MessagesBuildingDialog<T extends ExpeditionBuildingScript> extends BuildingDialog<T> {

    private CompositeActor messagesDialog;
    private CompositeActor openBtn;
    CompositeActor notifIcon;
    /**
     * True while this dialog's tutorial arrow is shown; set by showTutorialArrow and cleared by
     * hideTutorialArrow.
     */
    boolean highlighted;

    public MessagesBuildingDialog(T script) {
        super(script);
    }

    @Override
    public void initDeployView() {
        super.initDeployView();
        messagesDialog = EventBus.getGame().dialogFactory.create("messagesBuildingDialog");
        view.addActor(messagesDialog);

        this.view.setWidth(messagesDialog.getWidth());
        this.view.setHeight(messagesDialog.getHeight());

        openBtn = (CompositeActor) messagesDialog.getItem("openBtn");

        notifIcon = openBtn.getItem("notif", CompositeActor.class);
        // notifIcon must be assigned before updateNotification, which reads it.
        updateNotification();

        openBtn.addScript(new LearnButtonScript());

        openBtn.addListener(new OpenMessagesListener(this));
    }

    /** Shows the messages view; the iron expedition calls this once, right after creating the dialog. */
    public void init() {
        showContent();
    }

    @Override
    public void activate() {
        super.activate();
        // The tutorial arrow appears only when messages exist but none has been seen yet (OPEN marks one seen).
        if (EventBus.getGame().player.getMessages().size > 0 && EventBus.getGame().player.getSeenBeaconMessages().size == 0) {
            showTutorialArrow();
        }
    }

    public void showTutorialArrow() {
        highlighted = true;
        // The arrow is anchored on the badge, so it points at the open button.
        EventBus.getGame().getPlayScreen().uiLayer.arrow.show(EventBus.translate("$T_DIALOG_BEACON_NEW_MESSAGE_TUT_ARRAOW"), 0f, notifIcon);
    }

    public void hideTutorialArrow() {
        highlighted = false;
        EventBus.getGame().getPlayScreen().uiLayer.arrow.hide();
    }

    /**
     * The badge text is the message count, e.g. 3 messages shows "3"; with no messages the badge
     * is hidden.
     */
    public void updateNotification() {
        if (EventBus.getGame().player.getMessages().size > 0) {
            notifIcon.setVisible(true);
            notifIcon.getItem("text", Label.class).setText("" + EventBus.getGame().player.getMessages().size);
        } else {
            notifIcon.setVisible(false);
        }
    }

    @Override
    public void updateView() {

    }

    @Override
    public void refreshView() {

    }
}
