/*
 * Dialog that hosts the guild tabs. init stacks the tab bar, a header, a content area and a footer
 * in contentTable, then creates the panels. show2 cancels the pending chat close and sends the
 * info request; its answer sets guildInfo and guildData and then selects or rebuilds a tab.
 * refreshTabs routes the selected index to a show method. Each show method clears the header, the
 * footer and tabContent, then adds one of three scroll panes. Which pane and which panel it picks
 * depends on whether guildData is set. hide schedules the chat close five seconds later.
 */
package app.guild.ui;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Timer;
import app.core.EventBus;
import game.dialog.manager.DialogManager;
import app.guild.api.ApplyUpdateRequest;
import app.guild.api.ClearShowDialogRequest;
import app.guild.api.HttpMethod;
import app.guild.api.ReportRequest;
import app.guild.api.RequestCallback;
import d.d.a.n.socket.GuildInfo;
import app.ui.scripts.LoadingOverlay;
import app.ui.scripts.ToggleButtonActor;
import app.ui.dialog.HeaderDialog;
import app.guild.event.GuildChatHandler;
import app.guild.event.GuildCreateScreen;
import app.guild.event.GuildEventPanel;
import app.guild.event.GuildInfoHeader;
import app.guild.event.GuildLeaderboard;
import app.guild.event.GuildRequestPanel;
import app.guild.event.GuildSearchPanel;
import app.model.social.GuildDetails;
import app.model.social.UserProfile;
import app.ui.tabs.TabGroup;
import app.util.ActorTint;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;

/**
 * Dialog with the guild screen and its tabs.
 */
public class GuildScreen extends HeaderDialog {
    /**
     * Every tab switch clears it and sets its height to 0, so no tab inherits another tab's
     * footer.
     */
    public CompositeActor footer;
    public float offsetY;

    /**
     * The single cell under the header that the tab methods clear and refill.
     */
    public Table tabContent;
    public Table firstTab;
    /**
     * Wraps firstTab with horizontal scrolling disabled. It is used for the members' first tab and
     * is scrolled by stepTabAnimation.
     */
    public ScrollPane firstTabCell;

    public Table secondTab;
    /**
     * Wraps secondTab and holds the event panel that members see on tab 1.
     */
    public ScrollPane secondTabCell;

    public Table thirdTab;
    /**
     * Wraps thirdTab, which has 150 padding instead of 50. It is shared by the search panel and
     * the leaderboard.
     */
    public ScrollPane thirdTabCell;
    /**
     * False until the first info result arrives. GuildInfoRunnable then selects tab 0 and sets it
     * to true, so later results only refresh the current tab.
     */
    boolean loading;


    public UserProfile guildInfo;
    /**
     * Null means the player has no guild; isMember and hasGuildData both test only this field.
     */
    public GuildDetails guildData;

    public CompositeActor tabs;
    public TabGroup<ToggleButtonActor> tabNavigator;
    public LoadingOverlay headerUi;
    public GuildChatHandler memberTab;
    public GuildRequestPanel inviteTab;
    private GuildSearchPanel membersTab;
    private GuildLeaderboard rosterTab;
    private GuildCreateScreen guildTab;
    public GuildEventPanel updateTab;
    public GuildInfoHeader editTab;
    public CompositeActor header;
    /** The same table as contentTable, under the name the guild panels lay out through; set in init. */
    public Table rootTable;
    /** The lists the selected tab shows (members, join requests), laid out again or emptied as their rows change; set in init. */
    public GuildListView memberList, membersList, requestList;
    /** The same overlay as headerUi, under the name the leave flow uses; set in init. */
    public LoadingOverlay loader;
    public int currentTab = 0;
    private final Timer socketTimer = new Timer();
    /**
     * GuildTimerTask is scheduled by startSocketCloseTimer and cancelled by show2.
     */
    private final Timer.Task socketCloseTask = new GuildTimerTask(this);
    /**
     * Receives the cheat report's result; on success the player's cheater state is reset.
     */
    private RequestCallback socketListener = new GuildRefreshObserver(this);
    /**
     * One reused info request; enableTimestamp is called before each send.
     */
    private ApplyUpdateRequest pingRequest = new ApplyUpdateRequest();
    /**
     * Sent by ReconnectListener once the owner confirms the guild name notice.
     */
    ClearShowDialogRequest request = new ClearShowDialogRequest();
    RequestCallback emptyObserver = new GuildEmptyObserver(this);
    private RequestCallback infoListener = new GuildNetListener(this);

    /**
     * Constructor.
     *
     * @param dialogManager the instance of dialog manager
     * @param contentActor  - the content to be displayed
     */
    public GuildScreen(DialogManager dialogManager, CompositeActor contentActor) {
        super(dialogManager, contentActor, false);
    }

    /**
     * Index 0 goes to showNoGuild, 1 to showTabOne, 2 to showTabTwo and 3 to showTabThree. Any
     * other index leaves the content as it is.
     */
    final void refreshTabs() {
        if (this.tabNavigator.getSelectedIndex() == 0) {
            showNoGuild();
        } else if (this.tabNavigator.getSelectedIndex() == 1) {
            showTabOne();
        } else if (this.tabNavigator.getSelectedIndex() == 2) {
            showTabTwo();
        } else if (this.tabNavigator.getSelectedIndex() == 3) {
            showTabThree();
        }
    }

    /**
     * For a member, this shows the event panel in secondTabCell. Otherwise it resets the chat
     * protocol and shows the create screen, matching the captions updateIcons sets for tab 1.
     */
    final void showTabOne() {
        this.header.clear();
        this.footer.clear();
        this.footer.setHeight(0);
        this.tabContent.clear();

        if (this.hasGuildData()) {
            Cell cell = this.tabContent.add(this.secondTabCell);
            cell.fillY();
            cell.fillX();
            cell.row();
            this.updateTab.refresh();
        } else {
            this.memberTab.protocol.reset();
            this.guildTab.show();
        }
        // Both tables are invalidated so the new cell is laid out on the next frame.
        this.tabContent.invalidateHierarchy();
        this.contentTable.invalidateHierarchy();
    }

    /**
     * For a member, tab 2 is the guild search in thirdTabCell. For a non-member it is the
     * leaderboard, through showEmptyTab.
     */
    final void showTabTwo() {
        this.header.clear();
        this.footer.clear();
        this.footer.setHeight(0);
        this.tabContent.clear();

        if (this.hasGuildData()) {

            Cell memberLayout = this.tabContent.add(this.thirdTabCell);
            memberLayout.fillY();
            memberLayout.fillX();
            memberLayout.row();
            this.membersTab.show();
        } else {
            this.showEmptyTab();
        }

        this.contentTable.invalidateHierarchy();
    }

    /**
     * Only members get content here, the leaderboard. For others tabContent stays empty, and
     * updateIcons disables tab 3 for them.
     */
    final void showTabThree() {
        this.header.clear();
        this.footer.clear();
        this.footer.setHeight(0);
        this.tabContent.clear();

        if (this.hasGuildData()) {

            this.showEmptyTab();
        }

        this.contentTable.invalidateHierarchy();
    }

    /**
     * Clearing first keeps a single pending close task even if hide runs twice. For example,
     * hiding at t=0 and again at t=3 closes at t=8, not at t=5.
     */
    private void startSocketCloseTimer() {
        System.out.println("call socket close timer start method");
        this.cancelSocketTimer();
        this.socketTimer.scheduleTask(this.socketCloseTask, 5.f);
        this.socketTimer.start();
    }

    private boolean hasGuildData() {
        return this.guildData != null;
    }

    private void cancelSocketTimer() {
        this.socketTimer.clear();
    }

    /**
     * Puts the leaderboard into thirdTabCell; both tab 2 for non-members and tab 3 for members use
     * it.
     */
    private void showEmptyTab() {

        Cell invitations = this.tabContent.add(this.thirdTabCell);
        invitations.fillY();
        invitations.fillX();
        invitations.row();
        this.rosterTab.show();
    }

    /**
     * Needs tabs to be set, so init calls it only after the tabs actor is fetched.
     */
    private void initTabs() {
        this.tabNavigator = new TabGroup<>(this.tabs, ToggleButtonActor.class);
        this.tabNavigator.setListener(new GuildTabListener(this));
        this.tabs.getItem("backBtn").addListener(new BackButtonListener(this));
    }

    /**
     * Advances the event panel every frame. updateTab is created at the end of init, so act must
     * not run before init.
     */
    @Override
    public void act(float delta) {
        super.act(delta);
        this.updateTab.update(delta);
    }

    @Override
    public void init(CompositeActor contentActor) {
        super.init(contentActor);
        // rootTable and loader are aliases of contentTable and headerUi, for panels that use those
        // names.
        this.rootTable = this.contentTable;

        this.headerUi = new LoadingOverlay(this, this.getGame());
        this.loader = this.headerUi;
        // The three list fields point to one shared GuildListView instance.
        this.memberList = this.membersList = this.requestList = new GuildListView(this, false);
        this.tabs = (CompositeActor) this.rootActor.getItem("tabs");
        this.header = (CompositeActor) this.rootActor.getItem("header");
        this.footer = (CompositeActor) this.rootActor.getItem("footer");
        // Rows from top to bottom: tabs with 15 padding, then the header pulled up by 2, the tab
        // content pulled up by 20, and the footer.
        Cell header = this.contentTable.add(this.tabs);
        header.top();
        header.padTop(15);
        header.row();
        Cell middle = this.contentTable.add(this.header);
        middle.top();
        middle.padTop(-2);
        middle.row();
        // Z-order tabs 2, header 1, content 0 keeps the upper rows drawn above the rows that the
        // negative padding makes them overlap.
        this.contentTable.getCell(this.tabs).getActor().setZIndex(2);
        this.contentTable.getCell(this.header).getActor().setZIndex(1);
        this.tabContent = new Table();

        this.firstTab = new Table();
        Table table = this.firstTab;
        table.top();
        table.pad(50.0F);
        this.firstTabCell = new ScrollPane(this.firstTab);

        this.secondTab = new Table();
        table = this.secondTab;
        table.top();
        table.pad(50.0F);


        this.thirdTab = new Table();
        table = this.thirdTab;
        table.top();
        table.pad(150.0F);
        this.thirdTabCell = new ScrollPane(this.thirdTab);

        this.secondTabCell = new ScrollPane(this.secondTab);
        this.firstTabCell.setScrollingDisabled(true, false);
        // The content cell expands vertically, which pushes the footer row to the bottom of the
        // dialog.
        Cell content = this.contentTable.add(this.tabContent);
        content.fillY();
        content.expandY();
        content.bottom();
        content.padTop(-20);
        content.row();
        this.contentTable.getCell(this.tabContent).getActor().setZIndex(0);
        this.footer.clear();
        this.footer.setHeight(0);
        this.contentTable.row();
        this.contentTable.add(this.footer).bottom();
        this.contentTable.row();
        // The tab panels are created last, after every table and pane they draw into exists.
        this.initTabs();
        this.memberTab = new GuildChatHandler(this);
        this.editTab = new GuildInfoHeader(this);
        this.inviteTab = new GuildRequestPanel(this);
        this.membersTab = new GuildSearchPanel(this);
        this.rosterTab = new GuildLeaderboard(this);
        this.guildTab = new GuildCreateScreen(this);
        this.updateTab = new GuildEventPanel(this);
    }

    public GuildSearchPanel getSearchFilter() {
        return this.membersTab;
    }

    /**
     * refreshTabs rebuilds tab 0 explicitly after selecting it.
     */
    public void reloadTabs() {
        this.tabNavigator.selectTab(0);
        this.refreshTabs();
    }

    public boolean isMember() {
        return this.guildData != null;
    }

    /**
     * Tab 0 shows the request panel in firstTabCell for a member. For a non-member it shows the
     * guild search in thirdTabCell and resets the chat protocol.
     */
    public void showNoGuild() {
        this.header.clear();
        this.footer.clear();
        this.footer.setHeight(0);
        this.tabContent.clear();

        if (this.hasGuildData()) {

            Cell invitations = this.tabContent.add(this.firstTabCell);
            invitations.fillY();
            invitations.fillX();
            invitations.row();
            this.inviteTab.initView();
        } else {
            Cell memberLayout = this.tabContent.add(this.thirdTabCell);
            memberLayout.fillY();
            memberLayout.fillX();
            memberLayout.row();
            this.membersTab.show();
            this.memberTab.protocol.reset();
        }

        this.tabContent.invalidateHierarchy();
        this.contentTable.invalidateHierarchy();
    }

    /**
     * Expects four tab items. Members get chat, event, guilds and leaderboard icons, with tab 3
     * enabled. Others get guilds, event and leaderboard icons, with tab 3 disabled and its icon
     * left untouched.
     */
    public void updateIcons() {
        Image firstIcon = (Image) this.tabNavigator.getTabItem(0).getActor().getItem("icon");
        Image secondIcon = (Image) this.tabNavigator.getTabItem(1).getActor().getItem("icon");
        Image thirdIcon = (Image) this.tabNavigator.getTabItem(2).getActor().getItem("icon");
        Image fourthIcon = (Image) this.tabNavigator.getTabItem(3).getActor().getItem("icon");
        if (this.isMember()) {
            firstIcon.setDrawable(new TextureRegionDrawable(EventBus.getGame().textures.getTextureRegion("ui-social-chat-icon")));
            secondIcon.setDrawable(new TextureRegionDrawable(EventBus.getGame().textures.getTextureRegion("ui-social-event-icon")));
            thirdIcon.setDrawable(new TextureRegionDrawable(EventBus.getGame().textures.getTextureRegion("ui-social-guilds-icon")));
            fourthIcon.setDrawable(new TextureRegionDrawable(EventBus.getGame().textures.getTextureRegion("ui-social-leaderboard-icon")));
            this.tabNavigator.enableTab(3);
        } else {
            firstIcon.setDrawable(new TextureRegionDrawable(EventBus.getGame().textures.getTextureRegion("ui-social-guilds-icon")));
            secondIcon.setDrawable(new TextureRegionDrawable(EventBus.getGame().textures.getTextureRegion("ui-social-event-icon")));
            thirdIcon.setDrawable(new TextureRegionDrawable(EventBus.getGame().textures.getTextureRegion("ui-social-leaderboard-icon")));
            this.tabNavigator.disableTab(3);
        }
        // Each tab's caption names what it shows, which differs for members and others.
        String[] captions = this.isMember() ? new String[] {"$GUILD_TAB_CHAT", "$GUILD_TAB_EVENT", "$GUILD_TAB_GUILDS", "$GUILD_TAB_TOP"}
                : new String[] {"$GUILD_TAB_GUILDS", "$GUILD_TAB_CREATE", "$GUILD_TAB_TOP", ""};
        // Four captions per case, translated and written to each tab's text label in order.
        for (int i = 0; i < captions.length; i++) {
            this.tabNavigator.getTabItem(i).getActor().getItem("text", com.badlogic.gdx.scenes.scene2d.ui.Label.class).setText(EventBus.translate(captions[i]));
        }
    }

    public void resetTabs() {
        this.tabNavigator.selectTab(0);
    }

    /**
     * Confirming the dialog closes the screen through ConnectivityRetryListener.
     */
    public void showConnectivityError() {
        EventBus.getGame().dialogs.confirmPopup.show(EventBus.translate("$CD_LBL_CONNECTIVITY_ISSUE"), EventBus.translate("$CONNECTIVITY_ERROR"), new ConnectivityRetryListener(this));
    }

    /**
     * The argument is a vertical scroll fraction passed to setScrollPercentY. layout runs first so
     * the scroll range reflects the current content.
     */
    public void stepTabAnimation(float delta) {
        this.firstTabCell.layout();
        this.firstTabCell.setScrollPercentY(delta);
    }

    /**
     * The chat close is scheduled before the dialog hides, so reopening within five seconds keeps
     * the socket. The event panel's images are disposed only if they were set.
     */
    @Override
    public void hide() {
        this.startSocketCloseTimer();
        super.hide();
        if (this.updateTab.inactiveImage != null) {
            this.updateTab.inactiveImage.dispose();
        }
        if (this.updateTab.activeImage != null) {
            this.updateTab.activeImage.dispose();
        }

    }

    @Override
    public void show2() {
        super.show2();
        this.cancelSocketTimer();
        // With no guild and tab 1 (the create screen) selected, reopening shows no overlay and
        // sends no requests.
        if (!this.hasGuildData() && this.tabNavigator.getSelectedIndex() == 1) {
            return;
        }
        this.headerUi.show();
        // A flagged player's cheat report is sent before the info request; its result goes to
        // socketListener.
        if (this.getGame().player.isCheater()) {
            ReportRequest request = new ReportRequest(HttpMethod.PUT, this.getGame().player.getCheaterTypes(), this.getGame().player.getCheaterType());
            this.getGame().sendRequest(request, this.socketListener);
        }
        this.pingRequest.enableTimestamp();
        this.getGame().sendRequest(this.pingRequest, this.infoListener);
        // Set after the requests are sent, so the search panel reuses its cached results.
        this.membersTab.useCache = true;
    }

    public void setGuildData(GuildDetails data) {
        this.guildData = data;
    }

    public void setRefreshEnabled(boolean value) {
        this.memberTab.ready = value;
    }

    /**
     * The actor stops taking touches and is tinted red.
     */
    public void disableActor(CompositeActor item) {
        item.setTouchable(Touchable.disabled);
        ActorTint.tintRed(item);
    }

    /**
     * contains(..., false) compares by equals. If the player's id is not in the member list, the
     * screen closes and the kick notice appears.
     */
    public void handleKick(GuildInfo info) {
        if (!info.getMembers().contains(this.guildInfo.getId(), false)) {
            this.hide();
            EventBus.getGame().dialogs.infoDialog.showDialog(EventBus.translate("$CD_LABEL_GUILD_KICK_TEXT"), EventBus.translate("$CD_ATTENTION"));
        }
    }

    /** Same as stepTabAnimation(percentY): scrolls the chat tab, 1 being its newest message. */
    public void scrollTo(float percentY) {
        stepTabAnimation(percentY);
    }

    /** Same as showConnectivityError. */
    public void showError() {
        showConnectivityError();
    }

    /** Same as setGuildData(data); null when the player has no guild. */
    public void setGuild(GuildDetails data) {
        setGuildData(data);
    }

    /** Same as reloadTabs. */
    public void reload() {
        reloadTabs();
    }

    /** Shows the loading overlay while loading is true, hides it otherwise. */
    public void setLoading(boolean loading) {
        if (loading) {
            headerUi.show();
        } else {
            headerUi.hide();
        }
    }

    /**
     * Asks the server again for the player's profile and guild, the same info request show2 sends;
     * GuildNetListener applies the answer and rebuilds the tabs (after a join or a leave).
     */
    public void loadMembers() {
        this.pingRequest.enableTimestamp();
        this.getGame().sendRequest(this.pingRequest, this.infoListener);
    }

    /** The timer that closes the guild chat a while after this screen hides. */
    public Timer getSocketTimer() {
        // Returned so that other code can cancel or inspect the pending close.
        return socketTimer;
    }
}
