/*
 * Builds and refreshes the guild name header inside the screen's header container. init must run
 * first: it creates the header actor, binds the labels, progress bar, flag and info button, and
 * loads values through updateLabels. Only after that does it set initialized, so updateOnlineCount
 * and onDataChanged do nothing before init. The cached level, member, online and exp values let
 * updateOnlineCount redraw the header. onDataChanged applies only the fields a GuildInfo carries
 * and writes them back into the screen's guild data.
 */
package app.guild.event;

import com.gartevik.demolisher.data.vo.BageVO;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;

import app.core.EventBus;
import d.d.a.n.socket.GuildInfo;
import app.guild.ui.GuildScreen;
import app.ui.scripts.ProgressBarScript;
import app.ui.scripts.LearnButtonScript;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class GuildInfoHeader {
    private CompositeActor headerContainer;
    final GuildScreen owner;
    private Label guildNameLabel;
    private Label membersCountLabel;
    private Label onlineCountLabel;
    private Label levelLabel;
    private ProgressBarScript progressScript;
    private Image flagImage;
    /**
     * Cached values that updateOnlineCount redraws; updateLabels and onDataChanged keep them
     * current.
     */
    private int levelGoal;
    private int levelValue;
    private int maxMembers;
    private int onlineCount;
    private int membersCount;
    private boolean initialized;
    private int currentCount;

    public GuildInfoHeader(GuildScreen v) {
        owner = v;
        headerContainer = owner.header;
    }

    /**
     * Needs the labels bound by init. It reads every value from the screen's guild data, fixes the
     * member maximum at 50 and resets the online count to zero. The flag changes only when the
     * badge and its atlas region both exist.
     */
    public void updateLabels() {
        levelLabel.setText("" + owner.guildData.getLevel());
        guildNameLabel.setText(owner.guildData.getName());
        membersCountLabel.setText(owner.guildData.getMembersCount() + "/50");
        onlineCountLabel.setText(owner.guildData.getMembersCount() + "/50");
        progressScript.setCountProgress(owner.guildData.getExp(), owner.guildData.getMaxExp());
        BageVO bage = EventBus.getGame().gameData.badges.get(owner.guildData.getBadge());
        if (bage != null && EventBus.getGame().atlas.getTextureRegion(bage.getRegion()) != null) {
            flagImage.setDrawable(new TextureRegionDrawable(EventBus.getGame().atlas.getTextureRegion(bage.getRegion())));
        }
        currentCount = owner.guildData.getLevel();
        membersCount = owner.guildData.getMembersCount();
        maxMembers = 50;
        onlineCount = 0;
        levelValue = owner.guildData.getExp();
        levelGoal = owner.guildData.getMaxExp();

    }

    /**
     * The online label uses the translated format with the cached online and maximum counts,
     * replacing the plain count text that updateLabels wrote.
     */
    public void updateOnlineCount() {
        if (!initialized) return;
        levelLabel.setText("" + currentCount);
        membersCountLabel.setText(membersCount + "/" + maxMembers);
        onlineCountLabel.setText(EventBus.translateFormat("$O2D_GUILD_ONLINE_COUNT",
                onlineCount, maxMembers));
        progressScript.setCountProgress(levelValue, levelGoal);

    }

    /**
     * Each call adds a new header actor to the container and sizes the container to that actor's
     * height.
     */
    public void init() {
        CompositeActor header = EventBus.getGame().actorFactory.createActor("guildNameHeader");
        headerContainer.addActor(header);
        headerContainer.setHeight(header.getHeight());
        owner.rootTable.invalidateHierarchy();

        progressScript = new ProgressBarScript(EventBus.getGame(), ProgressBarScript.BarColor.BLUE);
        CompositeActor progressBar = header.getItem("progressBar", CompositeActor.class);
        progressBar.addScript(progressScript);
        CompositeActor flagCA = header.getItem("flagHolder", CompositeActor.class);
        flagImage = (Image) flagCA.getItem("img");
        guildNameLabel = (Label) header.getItem("guildName");
        membersCountLabel = (Label) header.getItem("membersCount");
        onlineCountLabel = (Label) header.getItem("onlineMembersCount");
        levelLabel = (Label) header.getItem("levelLbl");

        CompositeActor infoBtn = header.getItem("guildInfoBtn", CompositeActor.class);
        infoBtn.addScript(new LearnButtonScript());
        infoBtn.addListener(new GuildInfoClickListener(this));

        guildNameLabel.setText(owner.guildData.getName());

        BageVO bage = EventBus.getGame().gameData.badges.get(owner.guildData.getBadge());
        if (bage != null) {
            if (EventBus.getGame().atlas.getTextureRegion(bage.getRegion()) != null) {
                flagImage.setDrawable(new TextureRegionDrawable(EventBus.getGame().atlas.getTextureRegion(bage.getRegion())));
            }
        }
        updateLabels();
        // initialized is set only after updateLabels, so the redraw that follows sees bound labels
        // and fresh cached values.
        initialized = true;
        updateOnlineCount();
    }


    /**
     * A value of -1 marks a field the update leaves out, so each block runs only for the fields
     * present. The member block runs before the online block, so the online text uses the new
     * maximum. The member count comes from the size of the members array.
     */
    public void onDataChanged(GuildInfo data) {
        if (!initialized) return;

        if (data.getLevel() != -1) {
            levelLabel.setText(data.getLevel() + "");
            currentCount = data.getLevel();
            owner.guildData.setLevel(currentCount);
        }
        if (data.getMaxCount() != -1) {
            membersCountLabel.setText(data.getMembers().size + "/" + data.getMaxCount());
            membersCount = data.getMembers().size;
            maxMembers = data.getMaxCount();
            owner.guildData.setMembersCount(membersCount);
        }
        if (data.getOnlineCount() != -1) {
            onlineCountLabel.setText(EventBus.translateFormat("$O2D_GUILD_ONLINE_COUNT",
                    data.getOnlineCount(), maxMembers));
            onlineCount = data.getOnlineCount();
        }
        if (data.getExp() != -1) {
            progressScript.setCountProgress(data.getExp(), data.getMaxExp());
            levelValue = data.getExp();
            levelGoal = data.getMaxExp();
            owner.guildData.setExp(levelValue);
            owner.guildData.setMaxExp(levelGoal);
        }
    }

    /** Same as updateOnlineCount: redraws the header from the cached values. */
    public void refresh() {
        updateOnlineCount();
    }

    /** Same as init: builds the header again after the screen has cleared it. */
    public void reset() {
        init();
    }

    /** Same as updateLabels: reads the header values from the screen's guild data. */
    public void load() {
        updateLabels();
    }

    /** Same as onDataChanged, under the name the guild state runnable uses. */
    public void applyGuild(GuildInfo data) {
        onDataChanged(data);
    }
}
