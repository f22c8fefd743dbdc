/*
 * Shows one guild's details: header labels, badge flag, experience bar, a scrolling members table,
 * and owner or moderator controls. init must run first, because it looks up every label and button
 * and attaches their listeners. setGuildInfo records which guild to show and whether the viewer
 * belongs to it, sets join and leave visibility, then sends the details request with a callback
 * that holds this panel. refreshMembers and refreshButtons draw from the guild and members fields,
 * so both must be set before either runs. Join-request rows come from createRequestRow, and
 * onRequestsUpdated trims the members list when a socket update arrives.
 */
package app.guild.ui;

import app.core.EventBus;
import app.guild.api.AcceptDeclineRequest;
import app.guild.api.GuildDetailsRequest;
import app.guild.api.GuildJoinRequestInfo;
import app.guild.api.GuildJoinRequestsRequest;
import app.guild.api.HttpMethod;
import app.guild.api.JoinGuildRequest;
import app.guild.api.LeaveGuildRequest;
import app.guild.api.RequestCallback;
import app.guild.api.UserInfoRequest;
import d.d.a.n.socket.GuildInfo;
import app.model.social.GuildDetails;
import app.model.social.UserProfile;
import app.ui.dialog.BaseDialog;
import app.ui.scripts.LearnButtonScript;
import app.ui.scripts.LoadingOverlay;
import app.ui.scripts.ProgressBarScript;
import game.dialog.manager.DialogManager;

import com.gartevik.demolisher.data.vo.BageVO;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;

import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;

import java.util.ArrayList;
import java.util.HashMap;

public class GuildPanel extends BaseDialog {
    /**
     * Loading overlay built in init; setGuildInfo and requestGuildInfo show it each time they send
     * the details request.
     */
    LoadingOverlay presenter;

    /**
     * Guild whose data is drawn. It is set here only by setGuild and is null until then, which
     * refreshGuildLabels and onRequestsUpdated check for.
     */
    GuildDetails guild;
    /**
     * Members in the order that refreshMembers numbers them from 1; onRequestsUpdated removes
     * entries in place.
     */
    ArrayList<UserProfile> members;
    /**
     * Member count passed to setGuildInfo; only updateJoinButtons reads it, comparing it with
     * maxMembers.
     */
    private int memberCount;
    boolean isLoading;
    private CompositeActor settingsButton;
    private CompositeActor requestButton;
    private CompositeActor messageButton;
    boolean isOwnGuild;
    private CompositeActor rootActor;
    private Label guildNameLabel;
    private Label membersCountLabel;
    private Label guildTypeLabel;
    private Label locationLabel;
    private Label descriptionLabel;
    private Label levelLabel;
    /**
     * Built in init and wrapped in the scroll pane; refreshMembers clears it and refills it with
     * one row per member.
     */
    Table membersTable;
    /** The same table, under the name the join-request rows are added by; set with it in init. */
    Table rowContainer;
    private ScrollPane membersScrollPane;
    CompositeActor joinButton;
    private CompositeActor leaveButton;
    /**
     * hasGuild and isLeader are set by setGuildInfo. hasGuild is true when details were passed,
     * and isLeader is true when those details carry the shown guild's id.
     */
    boolean hasGuild;
    boolean isLeader;
    String guildId;
    private ProgressBarScript progressBar;
    private GuildDetailsRequest detailsRequest = new GuildDetailsRequest();
    JoinGuildRequest joinRequest = new JoinGuildRequest();
    LeaveGuildRequest leaveRequest = new LeaveGuildRequest();
    /**
     * Capacity shown as the denominator of the member count label; updateJoinButtons hides the
     * join button once memberCount reaches it.
     */
    private final int maxMembers = 50;
    /**
     * Join-request rows keyed by applicant user id and filled by createRequestRow. A second row
     * for the same user replaces the earlier map entry.
     */
    final HashMap<String, CompositeActor> requestRows = new HashMap<>();
    final UserInfoRequest userInfoRequest = new UserInfoRequest(HttpMethod.GET);
    private Image flagImage;
    /**
     * Each callback holds this panel so its response can update it. The details request goes out
     * with membersDataCallback, and accept or decline calls go out with membersCallback.
     */
    final RequestCallback guildDataCallback = new GuildDataCallback(this);
    private RequestCallback membersDataCallback = new MembersDataCallback(this);
    RequestCallback joinRequestCallback = new JoinRequestCallback(this);
    RequestCallback leaveGuildCallback = new LeaveGuildCallback(this);
    final GuildJoinRequestsRequest joinRequests = new GuildJoinRequestsRequest();
    final RequestCallback joinRequestsCallback = new JoinRequestsCallback(this);
    final AcceptDeclineRequest acceptDeclineRequest = new AcceptDeclineRequest();
    final RequestCallback membersCallback = new MembersCallback(this);

    public GuildPanel(DialogManager dialogManager, CompositeActor actor) {
        super(dialogManager, actor);
    }

    @Override
    public void init(CompositeActor actor) {
        super.init(actor);

        this.rootActor = actor;

        this.presenter = new LoadingOverlay(this, this.getGame());

        this.guildNameLabel = (Label) this.rootActor.getItem("guildName");
        this.descriptionLabel = (Label) this.rootActor.getItem("guildDescription");
        this.descriptionLabel.setWrap(true);

        this.membersCountLabel = (Label) this.rootActor.getItem("membersCount");
        this.guildTypeLabel = (Label) this.rootActor.getItem("guildType");
        this.locationLabel = (Label) this.rootActor.getItem("location");
        this.levelLabel = (Label) this.rootActor.getItem("levelLbl");
        this.flagImage = (Image) ((CompositeActor) this.rootActor.getItem("flagHolder")).getItem("img");
        // The blue progress bar is attached as a script to the progressBar item; refreshMembers
        // feeds it the guild's experience.
        this.progressBar = new ProgressBarScript(EventBus.getGame(), ProgressBarScript.BarColor.BLUE);
        ((CompositeActor) this.rootActor.getItem("progressBar")).addScript(progressBar);

        this.messageButton = (CompositeActor) this.rootActor.getItem("messageBtn");
        this.settingsButton = (CompositeActor) this.rootActor.getItem("settingsBtn");
        this.requestButton = (CompositeActor) this.rootActor.getItem("requestBtn");

        this.messageButton.addScript(new LearnButtonScript());
        this.settingsButton.addScript(new LearnButtonScript());
        this.requestButton.addScript(new LearnButtonScript());
        // All three role buttons start hidden; refreshButtons later shows settings and requests
        // according to the player's role.
        this.messageButton.setVisible(false);
        this.settingsButton.setVisible(false);
        this.requestButton.setVisible(false);
        CompositeActor container = (CompositeActor) this.rootActor.getItem("container");
        this.membersTable = new Table();
        // rowContainer is the same object as the members table. Any join-request rows added
        // through it share the table, and refreshMembers' clear removes them too.
        this.rowContainer = this.membersTable;
        this.membersTable.top();
        this.membersScrollPane = new ScrollPane(this.membersTable);
        // The scroll pane takes the container's size as it is during init and is not resized
        // anywhere in this class.
        this.membersScrollPane.setWidth(container.getWidth());
        this.membersScrollPane.setHeight(container.getHeight());
        container.addActor(this.membersScrollPane);
        this.joinButton = (CompositeActor) this.rootActor.getItem("joinBtn");
        this.leaveButton = (CompositeActor) this.rootActor.getItem("leaveBtn");
        this.joinButton.addScript(new LearnButtonScript());
        this.leaveButton.addScript(new LearnButtonScript());
        // Each button listener receives this panel so it can call back into it.
        this.joinButton.addListener(new ClaimButtonListener(this));
        this.leaveButton.addListener(new OpenPanelListener(this));
        this.settingsButton.addListener(new ShowWindowListener(this));
        this.messageButton.addListener(new EmptyClickListener(this));
        this.requestButton.addListener(new ResetListListener(this));
    }

    /**
     * Shows settings only to the guild owner, and the request button to the owner or any
     * moderator, by comparing the player's user id; guild must be set. For example, a moderator
     * who is not the owner sees requests but not settings.
     */
    final void refreshButtons() {
        if (guild.getOwnerId().equals(EventBus.getGame().player.getUserId())) {
            settingsButton.setVisible(true);
        } else {
            settingsButton.setVisible(false);
        }

        String userId = EventBus.getGame().player.getUserId();

        boolean isOwner = guild.getOwnerId().equals(userId);
        // Passing false to contains makes the libGDX Array compare ids with equals rather than by
        // identity.
        boolean isModerator = guild.getModerators().contains(userId, false);

        if (isOwner || isModerator) {
            requestButton.setVisible(true);
        } else {
            requestButton.setVisible(false);
        }
    }

    /**
     * Redraws the header and rebuilds the member table from guild and members, both of which must
     * be non-null. The count label shows the member list size over maxMembers, so 12 members gives
     * "12/50".
     */
    final void refreshMembers() {
        guildNameLabel.setText(guild.getName());
        membersCountLabel.setText(members.size() + "/" + maxMembers);
        locationLabel.setText(guild.getLocation());
        // The type is translated through a key built by prefixing "$CD_" to the guild type.
        guildTypeLabel.setText(EventBus.translate("$CD_" + guild.getType()));
        descriptionLabel.setText(guild.getDescription());
        levelLabel.setText(guild.getLevel() + "");

        // The flag changes only when both the badge and its texture region exist; otherwise the
        // previous drawable stays.
        BageVO badge = EventBus.getGame().data.badges.get(guild.getBadge());
        if (badge != null && EventBus.getGame().assets.getTextureRegion(badge.getRegion()) != null) {
            flagImage.setDrawable(new com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable(EventBus.getGame().assets.getTextureRegion(badge.getRegion())));
        }

        progressBar.setCountProgress(guild.getExp(), guild.getMaxExp());

        // Clearing first stops rows piling up across refreshes.
        membersTable.clear();

        for (int i = 0; i < members.size(); i++) {
            UserProfile member = members.get(i);
            CompositeActor memberActor = getGame().actorFactory.createActor("memberElement");
            com.badlogic.gdx.scenes.scene2d.Actor pirateIconLight = (Image) memberActor.getItem("pirateIcon_light");
            com.badlogic.gdx.scenes.scene2d.Actor pirateIconHard = (Image) memberActor.getItem("pirateIcon_hard");

            // Five or more cheat reports show only the hard icon. Otherwise the cheat flag shows
            // the light icon, and otherwise neither shows. A count of 7 with the flag unset still
            // shows the hard icon.
            if (members.get(i).getCheatCount() >= 5) {
                pirateIconLight.setVisible(false);
                pirateIconHard.setVisible(true);
            } else if (members.get(i).isCheat()) {
                pirateIconLight.setVisible(true);
                pirateIconHard.setVisible(false);
            } else {
                pirateIconLight.setVisible(false);
                pirateIconHard.setVisible(false);
            }
            Label memberNameLabel = (Label) memberActor.getItem("memberName");
            Label memberTypeLabel = (Label) memberActor.getItem("memberType");
            Label donateAmountLabel = (Label) memberActor.getItem("donateAmount");
            Label numLabel = (Label) memberActor.getItem("num");
            memberNameLabel.setText(member.getName());

            // Owner is checked first, so an owner who is also listed as a moderator is labelled
            // admin.
            boolean isOwner = guild.getOwnerId().equals(member.getId());
            boolean isModerator = guild.getModerators().contains(member.getId(), false);

            if (isOwner) {
                memberTypeLabel.setText(EventBus.translate("$CD_GUILD_MEMBER_TYPE_ADMIN"));
            } else if (isModerator) {
                memberTypeLabel.setText(EventBus.translate("$CD_GUILD_MEMBER_TYPE_MODERATOR"));
            } else {
                memberTypeLabel.setText(EventBus.translate("$CD_GUILD_MEMBER_TYPE_MEMBER"));
            }

            donateAmountLabel.setText(member.getDonationsTotal() + "");
            // Rows are numbered from 1 in list order.
            numLabel.setText((i + 1) + "");
            com.badlogic.gdx.scenes.scene2d.ui.Cell cell = membersTable.add(memberActor);
            cell.top();
            cell.padTop(10f);
            cell.row();
            // The row carries the member id as its user object, and the info button's listener
            // receives the row.
            memberActor.setUserObject(member.getId());
            CompositeActor infoBtn = (CompositeActor) memberActor.getItem("infoBtn");
            infoBtn.addScript(new LearnButtonScript());
            infoBtn.addListener(new GuildItemClickListener(this, memberActor));
        }
    }

    /**
     * Posts a RefreshRunnable holding this panel to the libGDX application, which runs it on the
     * render thread before a later frame, so callers on other threads can ask for a refresh.
     */
    final void requestMembersData() {
        com.badlogic.gdx.Gdx.app.postRunnable(new RefreshRunnable(this));
    }

    /**
     * In a guild, leave shows only when isLeader and join never shows. With no guild, join shows
     * while memberCount is under maxMembers and leave stays hidden; for example, 49 shows join and
     * 50 hides it.
     */
    public void updateJoinButtons() {
        if (this.hasGuild) {
            if (this.isLeader) {
                this.joinButton.setVisible(false);
                this.leaveButton.setVisible(true);
            } else {
                this.joinButton.setVisible(false);
                this.leaveButton.setVisible(false);
            }
        } else {
            boolean canJoin = this.memberCount < this.maxMembers;
            this.joinButton.setVisible(canJoin);
            this.leaveButton.setVisible(false);
        }
    }

    /**
     * Resends the details request for the current guildId without touching hasGuild, isLeader or
     * the buttons, then shows the loading overlay.
     */
    public void requestGuildInfo() {
        this.detailsRequest.setGuildId(this.guildId);
        getGame().loadWithListener(this.detailsRequest, this.membersDataCallback);
        this.presenter.show();
    }

    /**
     * Shows the connectivity popup with translated title and text; its listener receives this
     * panel so the reload can come back here.
     */
    public void showConnectionError() {
        EventBus.getGame().hud.confirmPopup.show(EventBus.translate("$CD_LBL_CONNECTIVITY_ISSUE"),
                                                   EventBus.translate("$CONNECTIVITY_ERROR"),
                                                   new ReloadListener(this));
    }

    /**
     * Applies a socket update: moderators are replaced by the update's list, and members missing
     * from its member list are removed. Ids that appear only in the update are not added. Does
     * nothing until both guild and members are set.
     */
    public void onRequestsUpdated(GuildInfo info) {
        if (guild == null || members == null) {
            return;
        }

        com.badlogic.gdx.utils.Array<String> moderators = info.getModerators();
        guild.setModerators(moderators);
        com.badlogic.gdx.utils.Array<String> membersIds = info.getMembers();
        // Walks backwards so each removal shifts only elements that have already been checked.
        for (int i = this.members.size() - 1; i >= 0; i--) {
            if (!membersIds.contains(this.members.get(i).getId(), false)) {
                this.members.remove(i);
            }
        }
        refreshMembers();
    }

    /**
     * Builds one join-request row from the actorFactory template, using the same cheat-icon rule
     * as member rows. It registers the row in requestRows under the applicant's user id and wires
     * the accept, decline and info buttons with listeners that hold the request.
     */
    CompositeActor createRequestRow(GuildJoinRequestInfo request) {
        CompositeActor row = getGame().actorFactory.createActor("guildJoinRequestRow");

        com.badlogic.gdx.scenes.scene2d.Actor pirateIconLight = (Image) row.getItem("pirateIcon_light");
        com.badlogic.gdx.scenes.scene2d.Actor pirateIconHard = (Image) row.getItem("pirateIcon_hard");
        if (request.getCheatCount() >= 5) {
            pirateIconLight.setVisible(false);
            pirateIconHard.setVisible(true);
        } else if (request.isCheat()) {
            pirateIconLight.setVisible(true);
            pirateIconHard.setVisible(false);
        } else {
            pirateIconLight.setVisible(false);
            pirateIconHard.setVisible(false);
        }

        requestRows.put(request.getUserId(), row);

        Label nameLabel = (Label) row.getItem("userName");
        nameLabel.setText(request.getUserName());

        com.badlogic.gdx.scenes.scene2d.Actor acceptBtn = row.getItem("acceptBtn");
        com.badlogic.gdx.scenes.scene2d.Actor declineBtn = row.getItem("declineBtn");

        acceptBtn.addListener(new AcceptClickListener(this, request));
        declineBtn.addListener(new DeclineRequestListener(this, request));
        row.getItem("infoBtn", CompositeActor.class).addListener(new ItemSelectListener(this, request));

        return row;
    }

    /** Opens the panel and loads that guild into it (setGuildInfo). */
    public void openDialog(String guildId, GuildDetails guildDetails, int membersCount) {
        show2();
        setGuildInfo(guildId, guildDetails, membersCount);
    }

    /**
     * Records the guild to show and the viewer's membership, then sets the buttons, sends the
     * details request and redraws the last loaded guild's labels while waiting. guildId must be
     * non-null when details are given, since equals is called on it.
     */
    public void setGuildInfo(String guildId, GuildDetails guildDetails, int membersCount) {
        this.memberCount = membersCount;
        this.guildId = guildId;

        // Null details mean no guild; isLeader then keeps its previous value, which
        // updateJoinButtons ignores in that case.
        if (guildDetails == null) {
            this.hasGuild = false;
        } else {
            this.hasGuild = true;
            if (guildId.equals(guildDetails.getId())) {
                this.isLeader = true;
            } else {
                this.isLeader = false;
            }
        }

        this.updateJoinButtons();
        this.detailsRequest.setGuildId(guildId);
        getGame().loadWithListener(this.detailsRequest, this.membersDataCallback);
        this.refreshGuildLabels();
        this.presenter.show();
    }

    /**
     * Stores the guild and redraws name, location, type, description and flag, but not the member
     * count, level or progress, which refreshMembers sets. guildDetails must be non-null.
     */
    public void setGuild(GuildDetails guildDetails) {
        this.guild = guildDetails;
        this.guildNameLabel.setText(guildDetails.getName());
        this.locationLabel.setText(guildDetails.getLocation());
        this.guildTypeLabel.setText(EventBus.translate("$CD_" + guildDetails.getType()));
        this.descriptionLabel.setText(guildDetails.getDescription());

        BageVO badge = EventBus.getGame().data.badges.get(guildDetails.getBadge());
        if (badge != null && EventBus.getGame().assets.getTextureRegion(badge.getRegion()) != null) {
            flagImage.setDrawable(new com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable(EventBus.getGame().assets.getTextureRegion(badge.getRegion())));
        }
    }

    /** Same as openDialog, under the name the guild list rows use. */
    public void showGuild(String guildId, GuildDetails guildDetails, int membersCount) {
        show2();
        setGuildInfo(guildId, guildDetails, membersCount);
    }

    /**
     * Redraws the header labels and flag from the guild loaded last (setGuild), while the details
     * of the requested guild are on their way; nothing is drawn before the first load.
     */
    public void refreshGuildLabels() {
        if (this.guild != null) {
            setGuild(this.guild);
        }
    }
}
