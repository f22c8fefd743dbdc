/*
 * Shows the clan's top contributors as a scrolling ranked table. init builds the table inside the
 * container's scroll pane. show2 sends a TopContributorsRequest. On success, DataListener posts
 * ApplyListRunnable, which sets members, calls rebuildMembers and hides the loading overlay.
 * rebuildMembers reads membersTable and members, so it depends on init and a completed request
 * having run first.
 */
package app.ui.dialog;

import app.core.EventBus;
import app.guild.api.RequestCallback;
import app.guild.api.TopContributorsRequest;
import game.dialog.manager.DialogManager;
import app.ui.scripts.LoadingOverlay;
import app.model.social.UserProfile;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;

import com.badlogic.gdx.scenes.scene2d.ui.Label;

import java.util.ArrayList;

public class ClanMembersDialog extends BaseDialog {

    private CompositeActor rootActor;
    private com.badlogic.gdx.scenes.scene2d.ui.Table membersTable;
    private com.badlogic.gdx.scenes.scene2d.ui.ScrollPane scrollPane;
    LoadingOverlay membersScript;
    /**
     * Set only by ApplyListRunnable; null until the first request succeeds.
     */
    ArrayList<UserProfile> members;

    private final TopContributorsRequest eventSignal = new TopContributorsRequest();
    private final RequestCallback dataListener = new DataListener(this);

    public ClanMembersDialog(DialogManager dialogManager, CompositeActor rootActor) {
        super(dialogManager, rootActor);
    }

    /**
     * Clears the table and adds one row per member in list order. Each row shows a 1-based rank,
     * the member's name and their donations total.
     */
    final void rebuildMembers() {

        membersTable.clear();

        for (int i = 0; i < members.size(); i++) {

            UserProfile member = members.get(i);

            CompositeActor cmp = getGame().actorFactory.createActor("memberElement");

            com.badlogic.gdx.scenes.scene2d.ui.Image bg = cmp.getItem("bg", com.badlogic.gdx.scenes.scene2d.ui.Image.class);

            // Only the top three rows are fully opaque
            if (i > 2) {
                bg.getColor().a = 0.5f;
            }


            com.badlogic.gdx.scenes.scene2d.Actor pirateIcon = (com.badlogic.gdx.scenes.scene2d.ui.Image) cmp.getItem("pirateIcon_light");
            com.badlogic.gdx.scenes.scene2d.Actor pirateIcon2 = (com.badlogic.gdx.scenes.scene2d.ui.Image) cmp.getItem("pirateIcon_hard");

            // A cheat count of 5 or more shows the hard icon. Otherwise isCheat shows the light
            // one, and a member who is neither shows no icon.
            if(members.get(i).getCheatCount()>= 5){
                pirateIcon2.setVisible(true);
                pirateIcon.setVisible(false);

            }else if(members.get(i).isCheat()){
                pirateIcon2.setVisible(false);
                pirateIcon.setVisible(true);

            } else {
                pirateIcon2.setVisible(false);
                pirateIcon.setVisible(false);
            }

            Label memberLbl = (Label) cmp.getItem("memberName");
            Label memberType = (Label) cmp.getItem("memberType");

            // The member type label and the info button are removed from every row.
            memberType.remove();

            Label donation = (Label) cmp.getItem("donateAmount");
            Label number = (Label) cmp.getItem("num");
            memberLbl.setText(member.getName());
            donation.setText(member.getDonationsTotal() + "");

            number.setText((i + 1) + "");
            com.badlogic.gdx.scenes.scene2d.ui.Cell m_cell = membersTable.add(cmp);
            m_cell.top();
            m_cell.padTop(10f);
            m_cell.row();

            // Tags the row with the member's id.
            cmp.setUserObject(member.getId());

            CompositeActor btn = (CompositeActor) cmp.getItem("infoBtn");
            btn.remove();
        }
    }

    @Override
    public void init(CompositeActor c) {
        super.init(c);

        rootActor = c;

        Label descLbl = rootActor.getItem("text", Label.class);
        descLbl.getText().replace("\n", " ");

        membersScript = new LoadingOverlay(this, getGame());


        CompositeActor container = (CompositeActor) rootActor.getItem("container");
        membersTable = new com.badlogic.gdx.scenes.scene2d.ui.Table();
        membersTable.top();

        scrollPane = new com.badlogic.gdx.scenes.scene2d.ui.ScrollPane(membersTable);
        scrollPane.setWidth(container.getWidth());
        scrollPane.setHeight(container.getHeight());

        container.addActor(scrollPane);



    }

    @Override
    public void show2() {
        super.show2();

        // The result arrives through dataListener, not here. Each show sends a fresh request.
        EventBus.getGame().sendRequest(eventSignal, dataListener);

    }
}
