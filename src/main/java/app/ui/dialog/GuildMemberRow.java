package app.ui.dialog;

import app.core.EventBus;
import app.guild.api.RequestCallback;
import game.dialog.manager.DialogManager;
import app.model.social.GuildDetails;
import app.model.social.UserGameProfile;
import app.util.RemoteImage;
import app.util.TimeFormat;
import app.ui.scripts.LearnButtonScript;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;

/**
 * Shows one guild member's profile: name, guild, level, building counts, donations, last online
 * time and picture. It also shows kick, promote and demote buttons that depend on roles. bind
 * stores the member and the guild record, works out the roles from the guild's owner id and
 * moderator list, then fills the labels and shows the row. The button listeners read memberInfo
 * and send their moderation requests to the shared updateListener. bindReadOnly hides every button
 * for one bind only.
 */
public class GuildMemberRow extends BaseDialog {
    private int maxNameLength = 12;
    private com.badlogic.gdx.scenes.scene2d.ui.Label oilMinesLabel;
    private boolean isSelf;
    private boolean viewerCanManage;
    private boolean memberIsModerator;
    private boolean memberIsAdmin;
    /**
     * Package-visible so the kick, promote and demote listeners can read the member id when they
     * build their requests.
     */
    UserGameProfile memberInfo;
    private GuildDetails memberRecord;
    /**
     * True only for the duration of a bindReadOnly call. It is reset afterwards, so plain bind
     * calls show the buttons again.
     */
    private boolean readOnly;
    private com.badlogic.gdx.scenes.scene2d.ui.Label playerNameLabel;
    private com.badlogic.gdx.scenes.scene2d.ui.Label playerTypeLabel;
    private com.badlogic.gdx.scenes.scene2d.ui.Label guildNameLabel;
    private com.badlogic.gdx.scenes.scene2d.ui.Label levelLabel;
    private com.badlogic.gdx.scenes.scene2d.ui.Label depthLabel;
    private com.badlogic.gdx.scenes.scene2d.ui.Label smeltersLabel;
    private com.badlogic.gdx.scenes.scene2d.ui.Label craftersLabel;
    private com.badlogic.gdx.scenes.scene2d.ui.Label minesLabel;
    private com.badlogic.gdx.scenes.scene2d.ui.Label onlineTimeLabel;
    private com.badlogic.gdx.scenes.scene2d.ui.Label donationsLabel;
    private com.badlogic.gdx.scenes.scene2d.ui.Label lastEventDonationsLabel;
    private com.badlogic.gdx.scenes.scene2d.ui.Label receivedDonationsLabel;
    private com.badlogic.gdx.scenes.scene2d.ui.Label chemistryLabel;
    private com.badlogic.gdx.scenes.scene2d.ui.Label greenhouseLabel;
    private com.badlogic.gdx.scenes.scene2d.ui.Label chemicalMinesLabel;
    private com.badlogic.gdx.scenes.scene2d.ui.Label jewelleryLabel;
    private CompositeActor kickButton;
    private CompositeActor promoteButton;
    private CompositeActor demoteButton;
    private CompositeActor iconContainer;
    private String localPlayerId;
    private com.badlogic.gdx.scenes.scene2d.ui.Image iconImage;
    private com.badlogic.gdx.scenes.scene2d.ui.Image iconBackground;
    /**
     * The picture currently added to iconContainer. It is kept so the next updateLabels can remove
     * it before adding a new one.
     */
    private com.badlogic.gdx.scenes.scene2d.ui.Image playerIcon;
    private com.badlogic.gdx.scenes.scene2d.ui.Image rocketBadge;

    /**
     * One callback object is shared by every moderation button, so all requests from this row
     * report back to the same ModerationCallback.
     */
    RequestCallback updateListener = new ModerationCallback(this);

    public GuildMemberRow(DialogManager dialogManager, CompositeActor actor) {
        super(dialogManager, actor);
    }

    @Override
    public void init(CompositeActor actor) {
        super.init(actor);
        // The row is drawn at 70 percent alpha.
        this.alpha = 0.7f;
        CompositeActor container = (CompositeActor) (this.actor).getItem("container");
        this.oilMinesLabel = this.actor.getItem("oilMines", com.badlogic.gdx.scenes.scene2d.ui.Label.class);
        this.smeltersLabel = this.actor.getItem("smelters", com.badlogic.gdx.scenes.scene2d.ui.Label.class);
        this.craftersLabel = this.actor.getItem("crafters", com.badlogic.gdx.scenes.scene2d.ui.Label.class);
        this.chemistryLabel = this.actor.getItem("chemistry", com.badlogic.gdx.scenes.scene2d.ui.Label.class);
        this.greenhouseLabel = this.actor.getItem("greenhouse", com.badlogic.gdx.scenes.scene2d.ui.Label.class);
        this.minesLabel = this.actor.getItem("mines", com.badlogic.gdx.scenes.scene2d.ui.Label.class);
        this.chemicalMinesLabel = this.actor.getItem("chemicalMines", com.badlogic.gdx.scenes.scene2d.ui.Label.class);
        this.jewelleryLabel = this.actor.getItem("jewellery", com.badlogic.gdx.scenes.scene2d.ui.Label.class);
        this.depthLabel = this.actor.getItem("depth", com.badlogic.gdx.scenes.scene2d.ui.Label.class);
        this.onlineTimeLabel = this.actor.getItem("onlineTime", com.badlogic.gdx.scenes.scene2d.ui.Label.class);
        this.donationsLabel = this.actor.getItem("donations", com.badlogic.gdx.scenes.scene2d.ui.Label.class);
        this.lastEventDonationsLabel = this.actor.getItem("lastEventDonations", com.badlogic.gdx.scenes.scene2d.ui.Label.class);
        this.receivedDonationsLabel = this.actor.getItem("receivedDonations", com.badlogic.gdx.scenes.scene2d.ui.Label.class);
        // The vertical gap between the smelters and crafters labels: top of one minus bottom of
        // the other. For example, smelters at y=60 and crafters at y=35 with height 20 give a gap
        // of 5.
        float spacing = this.smeltersLabel.getY() - this.craftersLabel.getY() - this.craftersLabel.getHeight();
        // The container is sized for four label rows and five gaps. With label height 20 and gap
        // 5, the height is 20*4 + 5*5 = 105.
        container.setHeight(this.depthLabel.getHeight() * 4.0F + spacing * 5.0F);
        this.playerNameLabel = this.actor.getItem("playerName", com.badlogic.gdx.scenes.scene2d.ui.Label.class);
        this.playerTypeLabel = this.actor.getItem("playerType", com.badlogic.gdx.scenes.scene2d.ui.Label.class);
        this.guildNameLabel = this.actor.getItem("guildName", com.badlogic.gdx.scenes.scene2d.ui.Label.class);
        this.levelLabel = this.actor.getItem("level", com.badlogic.gdx.scenes.scene2d.ui.Label.class);
        this.kickButton = this.actor.getItem("kickBtn", CompositeActor.class);
        this.promoteButton = this.actor.getItem("promoteBtn", CompositeActor.class);
        this.demoteButton = this.actor.getItem("demoteBtn", CompositeActor.class);
        this.iconContainer = this.actor.getItem("imgIcon", CompositeActor.class);
        this.iconImage = this.iconContainer.getItem("img", com.badlogic.gdx.scenes.scene2d.ui.Image.class);
        this.iconBackground = (com.badlogic.gdx.scenes.scene2d.ui.Image) this.iconContainer.getItem("bg");
        this.rocketBadge = (com.badlogic.gdx.scenes.scene2d.ui.Image) this.actor.getItem("rocket_badge");
        // The badge stays hidden until bind finds a rocket count of at least one.
        this.rocketBadge.setVisible(false);
        // Each moderation button gets a LearnButtonScript before its click listener.
        this.kickButton.addScript(new LearnButtonScript());
        this.promoteButton.addScript(new LearnButtonScript());
        this.demoteButton.addScript(new LearnButtonScript());
        this.kickButton.addListener(new KickClickListener(this));
        this.promoteButton.addListener(new PromoteListener(this));
        this.demoteButton.addListener(new DemoteListener(this));
    }

    /**
     * Copies every memberInfo statistic into its label and replaces the picture. It then sets the
     * role text and button visibility from the flags set by bind. It must run after bind has set
     * memberInfo and memberRecord, or these reads fail.
     */
    public void updateLabels() {
        this.playerNameLabel.setText(this.memberInfo.getName());
        this.guildNameLabel.setText(this.memberRecord.getName());
        this.levelLabel.setText(Integer.toString(this.memberInfo.getLevel()));
        this.depthLabel.setText(Integer.toString(this.memberInfo.getDepth()));
        this.smeltersLabel.setText(Integer.toString(this.memberInfo.getSmeltersCount()));
        this.craftersLabel.setText(Integer.toString(this.memberInfo.getCraftersCount()));
        this.chemistryLabel.setText(Integer.toString(this.memberInfo.getChemistrySlotCount()));
        this.greenhouseLabel.setText(Integer.toString(this.memberInfo.getGreenHouseSlotCount()));
        this.minesLabel.setText(Integer.toString(this.memberInfo.getMinersCount()));
        this.chemicalMinesLabel.setText(Integer.toString(this.memberInfo.getChemistryMiningStationCount()));
        this.jewelleryLabel.setText(Integer.toString(this.memberInfo.getJewellerySlotCount()));
        this.oilMinesLabel.setText(Integer.toString(this.memberInfo.getOilBuildingCount()));
        this.donationsLabel.setText(Long.toString(this.memberInfo.getDonationsTotal()));
        this.lastEventDonationsLabel.setText(Long.toString(this.memberInfo.getLastEventDonation()));
        this.receivedDonationsLabel.setText(Long.toString(this.memberInfo.getReceivedDonation()));
        // A last-online value of zero shows a dash instead of a formatted elapsed time.
        if (this.memberInfo.getLastOnline() == 0L) {
            this.onlineTimeLabel.setText("-");
        } else {
            String onlineText = TimeFormat.formatTimeAgo(this.memberInfo.getLastOnline());
            this.onlineTimeLabel.setText(onlineText);
        }
        String pictureUrl = this.memberInfo.getPictureUrl();
        float iconX;
        float iconY;
        if (this.playerIcon != null) {
            // The earlier picture is removed first, so binding the row to another member does not
            // stack pictures in the container.
            this.iconContainer.removeActor(this.playerIcon);
        }
        // A non-empty picture URL loads a RemoteImage sized and placed exactly over the template
        // image.
        if (pictureUrl != null && !pictureUrl.equals("")) {
            this.playerIcon = new RemoteImage(pictureUrl);
            this.playerIcon.setSize(this.iconImage.getWidth(), this.iconImage.getHeight());
            iconX = this.iconImage.getX();
            iconY = this.iconImage.getY();
        } else {
            this.playerIcon = new com.badlogic.gdx.scenes.scene2d.ui.Image(EventBus.getGame().assets.getTextureRegion("ui-main-player-icon"));
            // The default icon keeps its own size and is centred. For example, a 100-wide
            // container and a 60-wide icon give x = 20.
            iconX = (this.iconContainer.getWidth() - this.playerIcon.getWidth()) / 2.0F;
            iconY = (this.iconContainer.getHeight() - this.playerIcon.getHeight()) / 2.0F;
        }
        this.playerIcon.setPosition(iconX, iconY);
        this.iconContainer.addActor(this.playerIcon);
        // Admin is checked before moderator, so an owner who is also listed as moderator is shown
        // as admin.
        if (this.memberIsAdmin) {
            this.playerTypeLabel.setText(EventBus.translate("$CD_GUILD_MEMBER_TYPE_ADMIN"));
        } else if (this.memberIsModerator) {
            this.playerTypeLabel.setText(EventBus.translate("$CD_GUILD_MEMBER_TYPE_MODERATOR"));
        } else {
            this.playerTypeLabel.setText(EventBus.translate("$CD_GUILD_MEMBER_TYPE_MEMBER"));
        }
        if (this.readOnly) {
            this.kickButton.setVisible(false);
            this.promoteButton.setVisible(false);
            this.demoteButton.setVisible(false);
        } else {
            com.badlogic.gdx.scenes.scene2d.ui.Label promoteText;
            // A managing viewer sees the kick button for any member except the admin. Promote
            // shows for plain members and demote for moderators; the two are never visible
            // together.
            if (this.viewerCanManage && !this.memberIsAdmin) {
                this.kickButton.setVisible(true);
                this.promoteButton.setVisible(true);
                promoteText = this.promoteButton.getItem("text", com.badlogic.gdx.scenes.scene2d.ui.Label.class);
                if (this.memberIsModerator) {
                    this.promoteButton.setVisible(false);
                    this.demoteButton.setVisible(true);
                } else {
                    this.promoteButton.setVisible(true);
                    this.demoteButton.setVisible(false);
                }
            } else if (this.isSelf && !this.memberIsModerator && !this.memberIsAdmin) {
                this.kickButton.setVisible(true);
                this.promoteButton.setVisible(false);
                this.demoteButton.setVisible(false);
            } else {
                this.kickButton.setVisible(false);
                this.promoteButton.setVisible(false);
                this.demoteButton.setVisible(false);
            }
        }
    }

    /**
     * Sets the member and guild record, derives the role flags and the rocket badge, refreshes all
     * labels, then shows the row and refreshes the game layout.
     */
    public void bind(UserGameProfile memberInfo, GuildDetails record) {
        this.memberInfo = memberInfo;
        this.memberRecord = record;
        // The id compared with the record comes from guildScreen.guildInfo.
        this.localPlayerId = EventBus.getGame().dialogs.guildScreen.guildInfo.getId();
        // Manage rights hold only when the guild owner id equals localPlayerId.
        this.viewerCanManage = record.getOwnerId().equals(this.localPlayerId);
        // isSelf is true when localPlayerId appears in the moderator list. It compares
        // localPlayerId, not the member's id.
        this.isSelf = record.getModerators().contains(this.localPlayerId, false);
        this.memberIsModerator = record.getModerators().contains(memberInfo.getId(), false);
        this.memberIsAdmin = record.getOwnerId().equals(memberInfo.getId());
        this.rocketBadge.setVisible(this.memberInfo.getRocketCount() >= 1);
        this.updateLabels();
        // The labels are filled before the base show, so the row appears with current data.
        super.show2();
        this.game.refreshLayout();
    }

    public void bindReadOnly(UserGameProfile memberInfo, GuildDetails record, boolean isReadOnly) {
        this.readOnly = isReadOnly;
        this.bind(memberInfo, record);
        // Reset after bind, so a later plain bind shows the buttons again according to the roles.
        this.readOnly = false;
    }

    /** Same as bindReadOnly, under the name the guild panel's member info callback uses. */
    public void showGuild(UserGameProfile memberInfo, GuildDetails record, boolean isReadOnly) {
        bindReadOnly(memberInfo, record, isReadOnly);
    }
}
