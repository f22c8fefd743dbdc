/*
 * Drives the guild event tab. The constructor builds the event body, info body, next-event header
 * and pirate indicator actors, then lays them into the screen's second tab. setEventInfo picks one
 * of three layouts and a state: an unavailable item when the room is muted, a claim view when
 * progress is at or under goal, or otherwise the running event with material rows. setProgressData
 * and updateEventData then fill whichever layout is current. update turns frame time into one tick
 * per second; each tick counts progress down, and once progress passes zero the event request is
 * sent again. A reward popup appears only after both an experience change and a count increase
 * have been seen.
 */
package app.guild.event;

import com.gartevik.demolisher.data.vo.BundleVO;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;

import app.core.EventBus;
import app.guild.api.GuildEventRequest;
import app.guild.api.RequestCallback;
import d.d.a.n.socket.ChatRoomData;
import d.d.a.n.socket.EventProgress;
import d.d.a.n.socket.GuildInfo;
import d.d.a.n.socket.ResourceItemWidget;
import app.guild.ui.GuildScreen;
import app.ui.scripts.LearnButtonScript;
import app.ui.scripts.ProgressBarScript3;
import app.util.ActorTint;
import app.util.RemoteImage;
import app.util.TimeFormat;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.utils.Array;

import java.util.HashMap;

public class GuildEventPanel {

    final GuildScreen owner;

    /**
     * Holds one row per material widget; matTableWrapper wraps it so a long list scrolls.
     */
    private final Table matTable = new Table();
    private Table rootTable;
    private CompositeActor parentActor;
    private Table layout;
    private CompositeActor matContainer;

    private CompositeActor eventBody;
    private CompositeActor chestBar;
    private final CompositeActor info;
    private CompositeActor infoChestBar;
    private CompositeActor eventHeader;
    private CompositeActor pirateHeader;

    private Label description;
    private Label timeLeftLabel;
    private Label headerTimeLeftLabel;
    private Label itemsCountLabel;
    private CompositeActor imageContainer;
    private CompositeActor chestProgressBar;
    private Table headerTable;

    private boolean warned;
    private CompositeActor chestComposite;
    /**
     * Largest count seen by setProgressData, starting at zero; the chest bar is redrawn only when
     * a new count beats it.
     */
    private int highestCount;
    private ProgressBarScript3 progressBarScript3;
    CompositeActor claimButton;
    private Label errorText;
    /**
     * Set when the count rises; together with dataChanged it gates the reward popup in
     * applyPendingUpdate, which clears both.
     */
    private boolean pendingRefresh;

    private boolean active;

    /**
     * Seconds that update has gathered since the last tick.
     */
    private float timer;

    /**
     * Shown as a duration in the header countdown; tick lowers it by one each second, and it is
     * compared with goal to pick the layout and the claim rules.
     */
    private float progress;

    private float goal;

    /**
     * One script shared by whichever chest bar is current; setupChestBar attaches it whenever it
     * fetches a bar.
     */
    private final ProgressBarScript3 progressBarScript = new ProgressBarScript3();
    private final Array<CompositeActor> items = new Array<CompositeActor>();
    private HashMap<String, ResourceItemWidget> matItems = new HashMap<String, ResourceItemWidget>();
    /**
     * -1 means no count has arrived yet, so the first setProgressData never counts as an increase.
     */
    private int lastCount = -1;
    private EventState state = EventState.UNDEFINED;
    public RemoteImage activeImage;
    public RemoteImage inactiveImage;
    private Label descriptionInfo;
    private Label itemsCount;
    private Label currentLevel;
    private Label nextLevel;
    private CompositeActor progressBar;
    int displayedCount;
    private GuildInfo eventData;
    private boolean dataChanged;
    EventProgress progressData;
    /**
     * Set only by the two event layouts of setEventInfo; tick does nothing until it is true.
     */
    private boolean hasData;
    ChatRoomData eventInfo;

    BundleVO bundle = new BundleVO();
    /** The same reward bundle, under the name the chest claim listener fills and grants it by. */
    final BundleVO reward = bundle;
    private boolean pirate = false;
    private GuildEventRequest dataRequest = new GuildEventRequest();
    public RequestCallback callback = new GuildEventCallback(this);
    /**
     * The constructor disables horizontal scrolling only, so the material list scrolls vertically.
     */
    private final ScrollPane matTableWrapper = new ScrollPane(matTable);

    /**
     * Both chest composites get their click listeners here, once; the later chest setups only move
     * the composites and add no listeners.
     */
    public GuildEventPanel(GuildScreen v) {
        matTableWrapper.setScrollingDisabled(true, false);
        owner = v;
        rootTable = v.rootTable;
        parentActor = v.header;
        layout = v.secondTab;
        matContainer = v.footer;

        eventBody = EventBus.getGame().actorFactory.createActor("guildEventBody");
        chestBar = eventBody.getItem("chestProgressBar", CompositeActor.class);
        CompositeActor composite2 = chestBar.getItem("chestComposite", CompositeActor.class);
        composite2.addListener(new LocationClickListener(this));

        info = EventBus.getGame().actorFactory.createActor("guildEventInfoBody");
        infoChestBar = info.getItem("chestProgressBar", CompositeActor.class);
        CompositeActor composite = infoChestBar.getItem("chestComposite", CompositeActor.class);
        composite.addListener(new ExchangeClickListener(this));

        eventHeader = EventBus.getGame().actorFactory.createActor("nextEventStartHeader");

        pirateHeader = EventBus.getGame().actorFactory.createActor("pirateIndicator");

        description = (Label) eventBody.getItem("description");
        description.setWrap(true);

        CompositeActor time = eventBody.getItem("time", CompositeActor.class);
        timeLeftLabel = (Label) time.getItem("timeLeft");

        itemsCountLabel = (Label) eventBody.getItem("itemsCount");
        imageContainer = (CompositeActor) eventBody.getItem("imageContainer");

        headerTimeLeftLabel = (Label) eventHeader.getItem("timeLeft");
        headerTable = new Table();
        headerTable.add(eventHeader).row();
        // Initial layout: the header table grows to fill the tab, followed by the event body and
        // then the scrollable material list.
        layout.clear();

        Cell add = layout.add(headerTable);
        add.grow();
        add.row();
        layout.add(eventBody).row();
        layout.add(matTableWrapper);

    }

    /**
     * Removes every progress stick from its parent and forgets it; both chest setups call this
     * first, so each redraw starts with no sticks.
     */
    private void clearSpawned() {
        for (CompositeActor actor : new Array.ArrayIterable<CompositeActor>(items)) {
            actor.remove();
        }

        items.clear();
    }


    /**
     * At or under goal counts as below, so progress exactly equal to goal already selects the
     * claim view.
     */
    private boolean isProgressBelowGoal() {
        return progress <= goal;
    }

    /**
     * Called by tick once progress passes zero: shows the header UI again, resets the member tab
     * panel and sends the event request so new event info can arrive.
     */
    private void finishEvent() {
        owner.headerUi.show();
        owner.memberTab.panel.reset();
        register();
    }

    /**
     * Marks the panel active. On tab index 1 it rebuilds the header table with padding and places
     * the pirate indicator: under the header while progress is at or under goal, otherwise at the
     * end of the layout.
     */
    public void show() {
        active = true;
        if (owner.tabNavigator.getTabIndex() == 1) {
            headerTable.clear();
            Cell headerTableCell = headerTable.add(eventHeader);
            headerTableCell.pad(20f);
            headerTableCell.row();
            if (progress <= goal)
                headerTable.add(pirateHeader);
            else
                layout.add(pirateHeader).row();
            // Collapses the footer to zero height while the event tab is shown.
            matContainer.setHeight(0);

        }
        // Every material widget is locked and cannot send while the panel is shown; hide lets them
        // refresh their state again.
        for (String name : matItems.keySet()) {
            matItems.get(name).disableSend();
            matItems.get(name).setLocked(true);
        }

        rootTable.invalidateHierarchy();
    }

    /**
     * Undoes show: clears active, and on tab index 1 rebuilds the header without the pirate
     * indicator and empties the footer; then each material widget refreshes its own state.
     */
    public void hide() {
        active = false;

        if (owner.tabNavigator.getTabIndex() == 1) {
            headerTable.clear();
            Cell headerTableCell = headerTable.add(eventHeader);
            headerTableCell.pad(20f);
            headerTableCell.row();
            matContainer.clear();
            matContainer.setHeight(0);
        }
        for (String name : matItems.keySet()) {
            matItems.get(name).refreshState();
        }

        rootTable.invalidateHierarchy();
    }

    /**
     * Chooses the chest drawing by room id: ids up to 53 draw stick marks, higher ids only place
     * the chest. parseInt throws NumberFormatException if roomId is not a whole number.
     */
    private void setupChest(CompositeActor chest, int max, int masterStickDivide, int reward) {
        if (Integer.parseInt(eventInfo.roomId) <= 53) {
            buildChestSticks(chest, max, masterStickDivide, reward);
        } else {
            setupChestSimple(chest, max, masterStickDivide, reward);
        }
    }

    /**
     * Places a stick every masterStickDivide steps from 0 to max, each at the step times the bar
     * width over reward, then centers the chest on the last stick. The chest label shows how many
     * whole divisions max holds. Example: max 7, reward 10 and divide 3 give label 2 and sticks at
     * steps 0, 3 and 6.
     */
    private void buildChestSticks(CompositeActor progressBar, int max, int masterStickDivide, int reward) {
        clearSpawned();
        chestComposite = progressBar.getItem("chestComposite", CompositeActor.class);
        // Clamps max to reward so no stick lands past the end of the bar.
        if (max > reward) max = reward;

        Label l = chestComposite.getItem("text", Label.class);
        int p;
        float last = 0;
        // A zero divide sets max to -1, so the loop never runs and i % 0 is never evaluated; the
        // label shows 0 and the chest sits at minus half its own width.
        if (masterStickDivide == 0) {
            max = -1;
            p = 0;
        } else {
            p = max / masterStickDivide;
        }
        l.setText(p + "");
        float xPos = chestComposite.getWidth() / 2;
        // Reads its width from chestProgressBar, which setupChestBar passes in as this same bar.
        float width = (chestProgressBar.getWidth() / reward);
        for (int i = 0; i <= max; i++) {
            if (i % masterStickDivide == 0) {
                CompositeActor progressStick = EventBus.getGame().actorFactory.createActor("progressStick");
                items.add(progressStick);
                progressBar.addActor(progressStick);
                progressStick.setX((width) * i);
                last = progressStick.getX() + (progressStick.getWidth() / 2);
            }
        }

        chestComposite.setX(last - xPos);
    }


    /**
     * Stores the room data and picks a layout. Muted rooms show the unavailable item (DISABLED).
     * Progress at or under goal builds the info body with the claim button (FINISHED). Anything
     * else builds the event body with material rows (ACTIVE).
     */
    public void setEventInfo(ChatRoomData chatRoomData) {
        eventInfo = chatRoomData;
        // progress starts at the room level, truncated to int, plus a random whole number from 0
        // to 60; goal is the room capacity.
        progress = (int) chatRoomData.getLevel() + com.badlogic.gdx.math.MathUtils.random(60);
        goal = chatRoomData.getCapacity();


        if (chatRoomData.muted) {
            CompositeActor unItem = EventBus.getGame().actorFactory.createActor("eventUnavailableItem");
            // Clearing matItems here leaves show and hide no widgets to lock or refresh.
            layout.clear();
            matItems.clear();

            layout.add(unItem).row();

            Label description = (Label) unItem.getItem("description");
            description.setWrap(true);

            state = EventState.DISABLED;

        } else if (isProgressBelowGoal()) {
            // The joinable flag becomes the pirate flag, which later disables the claim button
            // while progress is at or under goal.
            pirate = chatRoomData.isJoinable();
            hasData = true;
            layout.clear();
            matItems.clear();
            Cell cl = layout.add(headerTable);
            cl.pad(20f);
            cl.grow();
            layout.add().row();
            layout.add(info).row();

            descriptionInfo = (Label) info.getItem("description");
            descriptionInfo.setWrap(true);

            itemsCount = (Label) info.getItem("itemsCount");
            currentLevel = (Label) info.getItem("currentLevel");
            nextLevel = (Label) info.getItem("nextLevel");
            progressBar = (CompositeActor) info.getItem("progressBar");
            // Each run of this branch attaches a new ProgressBarScript3, and updateEventData
            // writes guild exp into the newest one.
            progressBarScript3 = new ProgressBarScript3();
            progressBar.addScript(progressBarScript3);
            CompositeActor imageContainer = (CompositeActor) info.getItem("imageContainer");
            // Disposes the previous remote image before making a new one, so only one is kept.
            if (activeImage != null) {
                activeImage.dispose();
            }
            activeImage = new RemoteImage(chatRoomData.roomTitle, imageContainer.getWidth(), imageContainer.getHeight());
            imageContainer.clear();
            imageContainer.addActor(activeImage);
            state = EventState.FINISHED;
            claimButton = (CompositeActor) info.getItem("claimBtn");

            CompositeActor topContributorsBtn = info.getItem("topContributorsBtn", CompositeActor.class);
            topContributorsBtn.addScript(new LearnButtonScript());
            // clearListeners runs after addScript and before addListener, so only the click
            // listener added next stays attached, even when this branch runs again.
            topContributorsBtn.clearListeners();
            topContributorsBtn.addListener(new BoostClickListener(this));

            claimButton.addScript(new LearnButtonScript());
            claimButton.clearListeners();
            // The claim button starts disabled and tinted red; setProgressData decides whether to
            // enable it.
            claimButton.setTouchable(Touchable.disabled);
            ActorTint.tintRed(claimButton);
            errorText = (Label) info.getItem("error_text");
            errorText.setWrap(true);
            errorText.setVisible(false);
            claimButton.addListener(new GuildChestClaimListener(this));

            // The chest bar is set up only when the room carries progress data.
            if (chatRoomData.getOwner() != null) {
                setupChestBar(info, chatRoomData.getOwner());
            }


        } else {
            // Progress is above goal in this branch, so the event body is added with padding.
            description.setText(chatRoomData.description);
            hasData = true;

            layout.clear();
            matTable.clear();
            matItems.clear();

            if (isProgressBelowGoal())
                layout.add(headerTable).row();
            else {
                Cell cl = layout.add(eventBody);
                cl.pad(20f);
                cl.row();
            }

            layout.add(matTableWrapper).row();
            // Material rows are rebuilt from the room counters after matTable and matItems were
            // cleared above, so no key appears twice.
            addMaterials(chatRoomData);
            if (chatRoomData.getOwner() != null) {
                setupChestBar(eventBody, chatRoomData.getOwner());
            }
            if (inactiveImage != null) {
                inactiveImage.dispose();
            }
            inactiveImage = new RemoteImage(chatRoomData.roomTitle, imageContainer.getWidth(), imageContainer.getHeight());
            imageContainer.clear();
            imageContainer.addActor(inactiveImage);

            state = EventState.ACTIVE;
        }
    }

    /**
     * Both labels read progress as a duration: the body shows the part past goal and the header
     * shows the whole value. Example: progress 130 with goal 100 shows 30 in the body and 130 in
     * the header.
     */
    public void updateTimeLabels() {
        timeLeftLabel.setText(TimeFormat.formatLongDuration((int) (progress - goal)));
        headerTimeLeftLabel.setText(TimeFormat.formatLongDuration((int) (progress)));
    }

    /**
     * Creates one material row per counter key, adding its actor to matTable and its widget to
     * matItems under the same key, where updateMaterials and setProgressData look it up.
     */
    private void addMaterials(ChatRoomData chatRoomData) {
        for (String key : chatRoomData.getCounters().keySet()) {
            CompositeActor item = EventBus.getGame().actorFactory.createActor("guildEventMatItem");
            ResourceItemWidget widget = new ResourceItemWidget(key, item);
            widget.setItem(key, chatRoomData.getCounters().get(key));
            matTable.add(item).row();

            matItems.put(key, widget);
        }

    }

    /**
     * Each key in the next-iteration parts needs a widget in matItems and an entry in parts, or
     * the lookup or unboxing fails. Each row shows current over needed, for example 3/10.
     */
    private void updateMaterials(EventProgress progressData) {
        for (String key : progressData.getNextIterationParts().keySet()) {
            ResourceItemWidget counter = matItems.get(key);
            int value = progressData.getNextIterationParts().get(key);
            int currentValue = progressData.getParts().get(key);
            counter.setItemCount(value);
            counter.getItemsCountActor().setText(currentValue + "/" + value);
        }

    }

    /**
     * setEventState runs first so it can compare the new exp with the stored data. The level
     * labels and exp bar exist only after setEventInfo has built the FINISHED layout.
     */
    public void updateEventData(GuildInfo data) {
        setEventState(data);
        eventData = data;
        if (state == EventState.FINISHED) {
            progressBarScript3.setProgress(data.getExp(), data.getMaxExp());
            currentLevel.setText(data.getLevel() + "");
            nextLevel.setText((data.getLevel() + 1) + "");
        }
    }

    /**
     * Keeps the cached chest bar unless it belongs to the other body than progress now implies; in
     * that case it fetches the bar from the given body and attaches the shared script again. It
     * then sets bar progress to count over max cycles and draws the chest, using the receive
     * frequency as the divide and max cycles as the reward.
     */
    private void setupChestBar(CompositeActor eventBody, EventProgress infoActor) {
        int count = infoActor.count;
        int cycleFrequency = infoActor.getChestMaxCycles();
        if (!isProgressBelowGoal() && chestProgressBar == infoChestBar || isProgressBelowGoal() && chestProgressBar == chestBar) {
            chestProgressBar = null;
        }
        if (chestProgressBar == null) {
            chestProgressBar = (CompositeActor) eventBody.getItem("chestProgressBar");
            chestProgressBar.addScript(progressBarScript);
        }
        progressBarScript.setProgress(count, cycleFrequency);
        setupChest(chestProgressBar, count, infoActor.getChestReceiveFrequency(), cycleFrequency);
    }

    /**
     * Places the chest without sticks, at the count clamped to reward times the bar width over
     * reward, less half the chest's width. The hidden label and displayedCount keep the unclamped
     * count. Example: count 12 with reward 10 centers the chest on the bar's end.
     */
    private void setupChestSimple(CompositeActor progressBar, int max, int masterStickDivide, int reward) {
        clearSpawned();
        chestComposite = progressBar.getItem("chestComposite", CompositeActor.class);
        int clamped = max > reward ? reward : max;

        Label l = chestComposite.getItem("text", Label.class);
        l.setVisible(false);
        l.setText(max + "");
        displayedCount = max;
        float xPos = chestComposite.getWidth() / 2;
        float x = clamped * (chestProgressBar.getWidth() / reward) - xPos;

        chestComposite.setX(x);
    }

    /**
     * Stores the progress, and stops there until setEventInfo has set a state. The FINISHED view
     * updates only the count, description and claim button; the other states update the running
     * event labels, materials and chest.
     */
    public void setProgressData(EventProgress data) {
        progressData = data;
        if (state == EventState.UNDEFINED) {
            return;
        }
        if (state == EventState.FINISHED) {
            itemsCount.setText(data.getCount() + "");
            if (data.getCount() == 0) {
                descriptionInfo.setText(EventBus.translate("$CD_EVENT_FINISHED_TEXT"));
            }
            // Claim checks run in order and the first match wins. An already claimed round hides
            // the button. A pirate guild while at or under goal, a blocked guild or a cooldown,
            // zero items made, or no donation each disable the button with their own message. Only
            // when every check passes is it enabled.
            if (EventBus.getGame().guildEventState.isClaimed(progressData.getIteration())) {
                claimButton.setVisible(false);
            } else {
                claimButton.setVisible(true);
                if (pirate && isProgressBelowGoal()) {
                    claimButton.setTouchable(Touchable.disabled);
                    ActorTint.tintRed(claimButton);
                    errorText.setVisible(true);
                    errorText.setText(EventBus.translate("$CD_GUILD_ERROR_MESSAGE_PIRATE_1"));

                } else if (owner.guildInfo.isBlocked() || owner.guildInfo.getCooldown() > 0) {
                    claimButton.setTouchable(Touchable.disabled);
                    ActorTint.tintRed(claimButton);
                    errorText.setVisible(true);
                    errorText.setText(EventBus.translate("$CD_GUILD_ERROR_MESSAGE_PIRATE"));

                } else if (data.getCount() == 0) {
                    claimButton.setTouchable(Touchable.disabled);
                    ActorTint.tintRed(claimButton);
                    errorText.setVisible(true);
                    errorText.setText(EventBus.translate("$CD_GUILD_ERROR_MESSAGE_NO_ITEM_MADE"));

                } else if (!EventBus.getGame().guildEventState.hasDonated(progressData.getIteration())) {
                    claimButton.setTouchable(Touchable.disabled);
                    ActorTint.tintRed(claimButton);
                    errorText.setVisible(true);
                    errorText.setText(EventBus.translate("$CD_GUILD_ERROR_MESSAGE_NO_ITEM_DONATED"));

                } else {
                    claimButton.setTouchable(Touchable.enabled);
                    ActorTint.resetTint(claimButton);
                    errorText.setVisible(false);
                }
            }
            return;
        }
        itemsCountLabel.setText(data.getCount() + "");
        updateTimeLabels();
        updateMaterials(data);
        for (String key : matItems.keySet()) {
            matItems.get(key).setProgress(data.getParts().get(key));

        }

        // A count rise after the first update marks a pending refresh; the popup opens only if an
        // exp change has also been seen.
        if (lastCount != -1 && data.getCount() > lastCount) {
            pendingRefresh = true;
            applyPendingUpdate();
        }
        lastCount = data.getCount();
        // Redraws the chest only for a new highest count, so an equal or lower count leaves it in
        // place.
        if (highestCount < data.getCount()) {
            highestCount = data.getCount();
            setupChestBar(eventBody, data);

        }
        System.out.println("count = " + data.getCount());
    }


    /**
     * The first call only stores the data. A later call with a different exp sets dataChanged,
     * stores the data and tries to open the reward popup.
     */
    public void setEventState(GuildInfo eventData) {
        if (this.eventData != null) {
            if (eventData.getExp() != this.eventData.getExp()) {
                dataChanged = true;
                this.eventData = eventData;
                applyPendingUpdate();
            }
        }
        this.eventData = eventData;
    }

    /**
     * Opens the reward popup only when both flags are set, and clears them first, so one pair of
     * changes opens it once.
     */
    public void applyPendingUpdate() {
        if (dataChanged && pendingRefresh) {
            pendingRefresh = false;
            dataChanged = false;
            EventBus.getGame().uiManager.guildRewardWidget.show2();
            EventBus.getGame().uiManager.guildRewardWidget.showReward(eventInfo, progressData, eventData);
        }
    }

    public void setShown(boolean shown) {
        if (shown) {
            show();

        } else {
            hide();
        }
    }

    /**
     * Refreshes the edit tab, then applies show or hide again according to the last active flag.
     */
    public void refresh() {
        owner.editTab.refresh();
        setShown(active);
    }

    /**
     * Acts only once event info exists; progressData must then be non-null, because its iteration
     * is read to reset the event state before the guild timer stops.
     */
    public void unregister() {
        if (eventInfo != null) {
            EventBus.getGame().guildEventState.resetEvent(progressData.getIteration());
            EventBus.getGame().guildTimer.stop();
        }
    }

    /**
     * Sends the event data request; GuildEventCallback receives the reply.
     */
    public void register() {
        EventBus.getGame().sendRequest(dataRequest, callback);
    }

    // ticks once per accumulated second
    public void update(float deltaTime) {
        // Leftover time is dropped when the timer resets: deltas of 0.6 and 0.6 give one tick, and
        // the extra 0.2 is lost.
        timer += deltaTime;
        if (timer >= 1) {
            timer = 0;
            tick();
        }
    }

    /**
     * Runs only for guild members once event data exists. It lowers progress by one, finishes the
     * event and clamps progress to zero once it drops below zero, and refreshes the time labels.
     */
    public void tick() {
        if (!owner.isMember()) return;
        if (hasData) {
            progress -= 1;
            if (progress < 0) {
                finishEvent();
                progress = 0;
            } else if (progress < goal && !warned) {
                warned = true;
            }
            updateTimeLabels();
        }

    }

    /**
     * UNDEFINED until setEventInfo runs; the other values match its three layouts.
     */
    private enum EventState {
        UNDEFINED,
        DISABLED,
        FINISHED,
        ACTIVE
    }

    /** Same as setProgressData, under the name the event state runnable uses. */
    public void applyEvent(EventProgress data) {
        setProgressData(data);
    }

    /** The guild took the player's items for the round the panel shows: the player took part in it (the chest claim asks). */
    public void markDonated() {
        EventBus.getGame().guildEventState.addEventParticipated(progressData.getIteration());
    }

    /** Same as updateEventData, under the name the guild state runnable uses. */
    public void applyGuild(GuildInfo data) {
        updateEventData(data);
    }

    /**
     * The guild's cheat flag from the guild state: a flagged (pirate) guild cannot claim the chest
     * while the event runs, the same flag setEventInfo takes from the event's cheat_flag.
     */
    public void applyCheat(boolean cheat) {
        pirate = cheat;
    }
}
