/*
 * Shows the player's beacon messages in a scrolling list under a translated header. init places
 * the header actor and then calls setupTable to create the list table and its scroll pane. Each
 * show2 rebuilds the list from the player's messages through buildHeader, newest first, keeping
 * one BeaconMessageView per row in messageItems. When setPending(true) was called before showing,
 * the first view in that list, which holds the newest message, is asked to confirm with two
 * callbacks built on this dialog. hide clears the pending flag and fires BEACON_DIALOG_CLOSED on
 * the event bus.
 */
package app.ui.dialog;

import app.core.EventBus;
import app.ui.scripts.BeaconMessageView;
import com.badlogic.gdx.utils.Array;
import com.gartevik.demolisher.data.vo.BeaconMessageVO;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;
import game.dialog.manager.DialogManager;

public class BeaconDialog extends HeaderDialog {

    private com.badlogic.gdx.scenes.scene2d.ui.Label headerLabel;

    private com.badlogic.gdx.scenes.scene2d.ui.Table listTable;
    private com.badlogic.gdx.scenes.scene2d.ui.ScrollPane messageList;

    private CompositeActor headerActor;
    private CompositeActor itemActor;

    private BeaconMessageView messageItem;
    private Array<BeaconMessageVO> messages;
    private Array<BeaconMessageView> messageItems = new Array<>();
    /**
     * Set by setPending and read only in show2; hide resets it, so each pending request applies to
     * one showing.
     */
    private boolean pending;


    /**
     * Must run after init has added the header, because the scroll pane goes into the next row of
     * contentTable.
     */
    private void setupTable() {
        listTable = new com.badlogic.gdx.scenes.scene2d.ui.Table();
        listTable.top();
        messageList = new com.badlogic.gdx.scenes.scene2d.ui.ScrollPane(listTable);
        contentTable.row();

        com.badlogic.gdx.scenes.scene2d.ui.Cell cell = contentTable.add(messageList);
        cell.fillY();
        cell.top();
        cell.expandY();
        cell.padTop(10f);
        cell.pad(0f);
    }

    public void setPending(boolean val) {
        pending = val;
    }

    @Override
    public void hide() {
        super.hide();
        if (pending) {
            pending = false;
        }
        EventBus.fire("BEACON_DIALOG_CLOSED");
    }

    public BeaconDialog(DialogManager dialogManager, CompositeActor actor) {
        super(dialogManager, actor,true);
    }

    @Override
    public void init(CompositeActor actor) {
        super.init(actor);

        headerActor = (CompositeActor) actor.getItem("header");
        headerLabel = (com.badlogic.gdx.scenes.scene2d.ui.Label) headerActor.getItem("label");
        headerLabel.setText(EventBus.translate("$TEXT_BEACON_MESSAGES"));

        contentTable.row();
        com.badlogic.gdx.scenes.scene2d.ui.Cell cell = contentTable.add(headerActor);
        cell.top();
        cell.padTop(30f);

        contentTable.row();
        setupTable();

    }

    @Override
    public void show2() {
        super.show2();

        buildHeader();

        if (pending) {
            messageItems.get(0).confirm(new CloseCallback(this), new CloseCallbackAdapter(this));
        }
    }

    public void buildHeader() {
        // Clearing both the table and messageItems keeps them in step, so index 0 of messageItems
        // is the top row after every rebuild.
        listTable.clear();
        messageItems.clear();

        messages = EventBus.getGame().player.getMessages();

        // newest message first
        for (int i = messages.size - 1; i >= 0; i--) {
            itemActor = getGame().uiFactory.createActor("beaconMsgDialogItem");

            BeaconMessageVO vo = messages.get(i);
            messageItem = new BeaconMessageView(itemActor, vo);

            messageItems.add(messageItem);

            com.badlogic.gdx.scenes.scene2d.ui.Cell cell = listTable.add(itemActor);
            cell.padTop(25f);
            cell.row();
            listTable.validate();
        }

        messageList.invalidate();
    }

}
