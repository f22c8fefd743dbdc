package app.guild.event;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;

import app.ui.scripts.LearnButtonScript;
import app.core.EventBus;
import app.guild.ui.GuildScreen;
import d.d.a.n.socket.ChatMessage;
import d.d.a.n.socket.JoinGuildMessage;
import d.d.a.n.socket.LeaveGuildMessage;
import d.d.a.n.socket.ResourceAcceptorMessage;
import d.d.a.n.socket.SimpleMessage;
import app.util.ActorTint;
import app.util.ImageActorUtils;
import app.util.TimeFormat;
import app.util.UiTextureCache;
import app.input.TextInputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;

import java.util.LinkedHashMap;

/**
 * Builds the chat and resource request bubbles shown on the guild screen.
 *
 * This panel sets up the request buttons, builds a bubble for each message
 * type, and sends donations through the guild protocol.
 */
public class GuildRequestPanel {
    /**
     * Translated once when the class loads and appended to every join and leave announcement.
     */
    private static final String THE_GUILD = EventBus.translate("$CD_THE_GUILD");
    final TextInputListener eventListener = new ChatInputListener(this);

    // Components
    protected LinkedHashMap<String, CompositeActor> bubbleCache = new LinkedHashMap<String, CompositeActor>();
    /** The same bubbles by message text, under the name the chat runnables use. */
    protected final LinkedHashMap<String, CompositeActor> messageActors = bubbleCache;
    /** The request each cached bubble shows, by message id. */
    private final LinkedHashMap<String, ResourceAcceptorMessage> shownRequests = new LinkedHashMap<String, ResourceAcceptorMessage>();
    boolean initialized = false;

    CompositeActor chatButton;
    CompositeActor bubbleParent;
    GuildScreen guildScreen;
    Table assets;
    private CompositeActor header;
    private Table firstTab;
    protected final int maxItems = 10;

    /**
     * Copies the screen's content table, header, first tab and footer references once, so later
     * reassignment of those screen fields is not seen here.
     */
    public GuildRequestPanel(GuildScreen guildScreen) {
        this.guildScreen = guildScreen;
        this.assets = guildScreen.contentTable;
        this.header = guildScreen.header;
        this.firstTab = guildScreen.firstTab;
        this.bubbleParent = guildScreen.footer;
    }

    /**
     * Join messages come here, and createMessageBubble renders them as announcements by inspecting
     * the source type itself.
     */
    private CompositeActor createTextBubble(ChatMessage message) {
        CompositeActor actor = createMessageBubble(message);

        return actor;
    }

    /**
     * Leave messages take the same path as join messages; createMessageBubble colours them
     * differently.
     */
    private CompositeActor createNoticeBubble(ChatMessage message) {
        CompositeActor actor = createMessageBubble(message);

        return actor;
    }

    /**
     * Builds a resource request bubble. It mutates the source request so later donations and
     * updates carry the guild and message IDs.
     */
    private CompositeActor createRequestBubble(ChatMessage message) {
        CompositeActor actor = EventBus.getGame().sceneLoader.load("requestBubble");
        Label time = (Label) actor.getItem("time");
        ResourceAcceptorMessage resourceAcceptor = (ResourceAcceptorMessage) message.getSource();
        // The chat room becomes the guild ID and the chat text becomes the message ID; donate
        // copies that message ID into the outgoing donation.
        resourceAcceptor.setGuildId(message.room);
        resourceAcceptor.setMessageId(message.text);
        shownRequests.put(message.text, resourceAcceptor);

        updateRequestButtons(actor, resourceAcceptor);

        Label label = (Label) actor.getItem("name");
        Label requestedAmountLabel = (Label) actor.getItem("requestedAmount");
        requestedAmountLabel.setText("" + resourceAcceptor.getResourceAmount());
        // The player name is shown when present; otherwise the avatar field is shown.
        if (message.name != null) {
            label.setText(message.name);
        } else {
            label.setText(message.avatar);
        }

        Image img = (Image) actor.getItem("img");
        SpriteDrawable item = UiTextureCache.getRegion(resourceAcceptor.getResourceName(), true);
        if(item != null) {
            ImageActorUtils.applyItem(img, item);
        }

        // Elapsed time is now in seconds minus message.time, so message.time must be in seconds.
        // An empty formatted span is shown as "now", and anything else gets the "ago" suffix.
        if (TimeFormat.formatTimeSpan((int) (System.currentTimeMillis() / 1000 - message.time)).equals("")) {
            time.setText(EventBus.translate("$CD_NOW"));
        } else {
            time.setText(TimeFormat.formatTimeSpan((int) (System.currentTimeMillis() / 1000 - message.time)) + " " + EventBus.translate("$CD_AGO"));
        }

        return actor;
    }

    /**
     * Builds the footer with the chat, request and show buttons, and stores the footer item's top
     * edge on the screen.
     */
    public void initView() {
        guildScreen.editTab.reset();

        CompositeActor requestItem = EventBus.getGame().sceneLoader.load("requestResourceItem");
        // Example: an item at y 10 with height 80 gives offsetY 90.
        float offsetY = requestItem.getY() + requestItem.getHeight();
        guildScreen.offsetY = offsetY;

        assets.invalidateHierarchy();

        // buttons
        chatButton = (CompositeActor) requestItem.getItem("chatBtn");
        // Every button gets the same script plus its own click listener that calls back into this
        // panel.
        chatButton.addScript(new LearnButtonScript());
        chatButton.addListener(new GuildJoinListener(this));

        CompositeActor requestBtn = (CompositeActor) requestItem.getItem("requestBtn");
        requestBtn.addScript(new LearnButtonScript());
        requestBtn.addListener(new RequestButtonListener(this));

        CompositeActor toggleBtn = (CompositeActor) requestItem.getItem("showBtn");
        Label lbl = (Label) toggleBtn.getItem("lbl");
        toggleBtn.addScript(new LearnButtonScript());
        toggleBtn.addListener(new ToggleBubblesListener(this, lbl));

        bubbleParent.addActor(requestItem);
        // Centres the item horizontally; with a parent 480 wide and an item 400 wide, x is 40.
        requestItem.setX(((bubbleParent.getWidth() / 2f) - (requestItem.getWidth() / 2f)));
        // The footer takes exactly the item's height.
        bubbleParent.setHeight(requestItem.getHeight());

        // On desktop the event listener is never registered, so guild events do not reach this
        // panel there.
        if (Gdx.app.getType() != Application.ApplicationType.Desktop) {
            EventBus.getGame().guildEvents.setListener(eventListener);
        }
    }

    /**
     * Configures the donate and claim buttons for a request bubble.
     *
     * The method toggles buttons based on whether the current player is the
     * acceptor of the request, enables donation listeners for other players,
     * and shows the donated amount.
     *
     * @param bubbleActor bubble that contains the request controls
     * @param resourceAcceptor request data used to configure actions
     */
    protected void updateRequestButtons(CompositeActor bubbleActor, ResourceAcceptorMessage resourceAcceptor) {
        // Called both when a bubble is built and again on every request update for the same
        // bubble.
        CompositeActor infoButton = (CompositeActor) bubbleActor.getItem("infoBtn");
        CompositeActor addButton = (CompositeActor) bubbleActor.getItem("donateBtn");
        CompositeActor claimButton = (CompositeActor) bubbleActor.getItem("claimBtn");

        // Listeners are cleared first because this runs again on each update; otherwise every
        // update would stack another donate or claim listener.
        claimButton.clearListeners();
        addButton.clearListeners();

        Label donatedAmountLabel = (Label) bubbleActor.getItem("donatedAmount");
        donatedAmountLabel.setText("" + resourceAcceptor.getResourceReceived());

        // A claimed request hides both buttons and attaches no listener.
        if (resourceAcceptor.isClaimed()) {
            addButton.setVisible(false);
            claimButton.setVisible(false);
        } else if (!resourceAcceptor.getAcceptorId().equals(guildScreen.guildInfo.getName())) {
            if (resourceAcceptor.getResourceReceived() >= resourceAcceptor.getResourceAmount()) {
                guildScreen.disableActor(addButton);
            }
            addButton.setVisible(true);
            claimButton.setVisible(false);
            addButton.addListener(new DonateClickListener(this, resourceAcceptor, addButton));
        } else {
            addButton.setVisible(false);
            claimButton.setVisible(true);
            // The claim button is touchable only when received reaches the amount; for
            // example, 7 of 10 leaves it disabled and tinted red.
            if (resourceAcceptor.getResourceReceived() >= resourceAcceptor.getResourceAmount()) {
                claimButton.setTouchable(Touchable.enabled);
                ActorTint.resetTint(claimButton);
            } else {
                claimButton.setTouchable(Touchable.disabled);
                ActorTint.tintRed(claimButton);
            }
            claimButton.addListener(new CompleteRequestListener(this, resourceAcceptor, claimButton));
        }
    }

    /**
     * Dispatches to the appropriate bubble builder based on the message source.
     *
     * @param message chat message wrapping a guild payload
     * @return the generated bubble, or null when the type is not supported
     */
    protected CompositeActor createBubble(ChatMessage message) {
        // Callers must handle null, which is returned for any source type not listed here.
        if (message.getSource() instanceof SimpleMessage) {
            return createMessageBubble(message);
        } else if (message.getSource() instanceof ResourceAcceptorMessage) {
            return createRequestBubble(message);
        } else if (message.getSource() instanceof LeaveGuildMessage) {
            return createNoticeBubble(message);
        } else if (message.getSource() instanceof JoinGuildMessage) {
            return createTextBubble(message);
        }

        return null;
    }

    /**
     * Sends a donation only if the player holds at least the amount locally; otherwise a notice is
     * shown and nothing is sent.
     */
    void donate(ResourceAcceptorMessage msg, int amount) {
        int calculatedAmount = amount;
        if (EventBus.getGame().player.getMaterialAmount(msg.getResourceName()) >= calculatedAmount) {
            // A fresh message is built instead of reusing msg. The guild ID comes from the current
            // guild data and the donor is the current player.
            ResourceAcceptorMessage out = new ResourceAcceptorMessage();
            out.setMessageId(msg.getMessageId());
            out.setGuildId(guildScreen.guildData.getId());
            out.setResourceAmount(calculatedAmount);
            out.setResourceName(msg.getResourceName());
            out.setAcceptorId(msg.getAcceptorId());
            out.setDonorId(guildScreen.guildInfo.getName());
            guildScreen.memberTab.protocol.makeDonation(out);
        } else {
            EventBus.getGame().ui.notifier.show("Don't have enough resources to donate", "Earn resources");
        }
    }

    /**
     * Builds either a user message bubble or a join/leave system bubble.
     *
     * User messages are aligned based on whether the message was authored by
     * the current user, while join/leave events are rendered as announcements
     * with color-coded backgrounds.
     *
     * @param message chat message data to render
     * @return a composite actor sized to fit the content
     */
    public CompositeActor createMessageBubble(ChatMessage message) {
        // One bubble layout holds three variants, "me", "other" and "leaveJoin"; exactly one is
        // left visible.
        CompositeActor bubble = EventBus.getGame().sceneLoader.load("messageBubble");

        if ((message.getSource() instanceof JoinGuildMessage) || (message.getSource() instanceof LeaveGuildMessage)) {
            bubble.getItem("me").setVisible(false);
            bubble.getItem("other").setVisible(false);

            CompositeActor peer = (CompositeActor) bubble.getItem("leaveJoin");
            peer.setVisible(true);

            Image bg = (Image) peer.getItem("bg");
            if (message.getSource() instanceof JoinGuildMessage) {
                // Join uses a green background and leave a red one.
                bg.setColor(0.4745098f, 0.6117647f, 0.23137255f, 1);
            } else {
                bg.setColor(0.654902f, 0.2627451f, 0.2627451f, 1);
            }

            // The bubble takes the announcement's height, with the announcement pinned at the
            // bottom.
            bubble.setHeight(peer.getHeight());
            peer.setY(0f);

            Label text = (Label) peer.getItem("text");
            // The name rule is: name if set, else avatar plus color if color is set, else avatar
            // alone.
            String peerText = message.avatar;
            if (message.name != null) {
                peerText = message.name;
            } else if (message.color != null) {
                peerText = message.avatar + " " + message.color;
            }
            text.setText(peerText + " " + message.getSource().getMessage() + " " + THE_GUILD);
            text.setColor(Color.WHITE);
        } else {
            CompositeActor peer;
            Label peerText;
            Label otherPeerText;
            Label peerTime;

            // A message is the player's own when its userId equals the current guild info name.
            if (message.userId.equals(guildScreen.guildInfo.getName())) {
                peer = (CompositeActor) bubble.getItem("me");
                bubble.getItem("me").setVisible(true);
                bubble.getItem("other").setVisible(false);

                peerText = ((Label) peer.getItem("memberName"));
                otherPeerText = ((Label) peer.getItem("message"));
                peerTime = ((Label) peer.getItem("time"));
            } else {
                peer = (CompositeActor) bubble.getItem("other");
                bubble.getItem("me").setVisible(false);
                bubble.getItem("other").setVisible(true);

                peerText = ((Label) peer.getItem("memberName"));
                otherPeerText = ((Label) peer.getItem("message"));
                peerTime = ((Label) peer.getItem("time"));
            }
            bubble.getItem("leaveJoin").setVisible(false);
            String displayName = message.avatar;
            if (message.name != null) {
                displayName = message.name;
            } else if (message.color != null) {
                displayName = message.avatar + " " + message.color;
            }
            peerText.setText(displayName);
            otherPeerText.setText(message.getSource().getMessage());
            otherPeerText.setWrap(true);
            otherPeerText.setHeight(otherPeerText.getPrefHeight());
            Image bg = (Image) peer.getItem("bg");

            // The text is stacked bottom-up as time, message, then name, each gap being half the
            // time label's height. With the time at y 0 and height 20, padding is 10 and the
            // message sits at y 30.
            float padding = peerTime.getHeight() * 0.5f;
            otherPeerText.setY(peerTime.getY() + peerTime.getHeight() + padding);
            peerText.setY(otherPeerText.getY() + otherPeerText.getHeight() + padding);

            // Continuing the example, a message 40 high puts the name at y 80. A name height of 20
            // gives a background of 80 + 20 - 0 + 20 = 120.
            float bgHeight = peerText.getY() + peerText.getHeight() - peerTime.getY() + padding * 2;
            bg.setHeight(bgHeight);

            // Peer and bubble follow the background height, so longer messages give taller
            // bubbles.
            peer.setHeight(bg.getHeight());
            bubble.setHeight(bg.getHeight());

            if (TimeFormat.formatTimeSpan((int) (System.currentTimeMillis() / 1000 - message.time)).equals("")) {
                peerTime.setText(EventBus.translate("$CD_NOW"));
            } else {
                peerTime.setText(TimeFormat.formatTimeSpan((int) (System.currentTimeMillis() / 1000 - message.time)) + " " + EventBus.translate("$CD_AGO"));
            }
        }

        return bubble;
    }

    /**
     * Clears the cached bubbles.
     */
    public void clearCache() {
        bubbleCache.clear();
        shownRequests.clear();
    }

    /** The join's updated donations: each request's bubble shows what it has received since it was posted, and whether it is claimed. */
    void updateDonations(java.util.List<ResourceAcceptorMessage> updates) {
        for (ResourceAcceptorMessage update : updates) {
            // A request the chat shows no bubble for (not in its history) has no entry.
            ResourceAcceptorMessage shown = shownRequests.get(update.getMessageId());
            if (shown != null) {
                shown.setResourceReceived(update.getResourceReceived());
                // the update gives the claimed amount: a request claimed whole is claimed
                shown.setClaimed(update.getResourceClaimed() >= update.getResourceAmount());
                updateRequestButtons(bubbleCache.get(update.getMessageId()), shown);
            }
        }
    }
}
