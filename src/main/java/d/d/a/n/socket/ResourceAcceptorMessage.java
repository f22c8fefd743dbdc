/*
 * Mutable record for a guild resource request: donor and acceptor ids, the guild id and name, the
 * message id, the resource name and amount, claimed and received counts, a claimed flag and a
 * request_after value. GuildMessageParser fills it from several inbound shapes, and
 * toJsonResourceAcceptor and toJsonResourceSummary read it back. Instances come from
 * ResourceAcceptorMessagePool and are reused.
 */
package d.d.a.n.socket;

import com.badlogic.gdx.utils.Pool;

public class ResourceAcceptorMessage implements ChatMessageSource, Pool.Poolable {
    private String donorId;
    private String acceptorId;
    private String guildId;
    private String guildName;
    private String messageId;

    private String resourceName;
    private int resourceAmount;
    private int resourceClaimed;
    private int resourceReceived;

    private boolean claimed;
    /**
     * Set only when the payload's request_after is non-null; otherwise it keeps its previous
     * value, which is zero for a new instance.
     */
    private int requestAfter;

    public void setClaimed(boolean claimed){
       this.claimed = claimed;
    }

    public void setResourceAmount(int resourceAmount) {
        this.resourceAmount = resourceAmount;
    }

    public void setGuildId(String guildId) {
        this.guildId = guildId;
    }

    public String getGuildName() {
        return guildName;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }

    public int getRequestAfter() {
        return requestAfter;
    }

    public int getResourceAmount() {
        return resourceAmount;
    }

    public String getResourceName() {
        return resourceName;
    }

    public int getResourceReceived() {
        return resourceReceived;
    }

    public boolean isClaimed() {
        return claimed;
    }

    /**
     * Always null; the data of the request is read through the getters instead.
     */
    @Override
    public String getMessage() {
        return null;
    }

    /**
     * Pool.free calls this. It clears the ids, the resource name and the three counts, so a reused
     * instance starts with null and zero for these.
     */
    @Override
    public void reset() {
        guildName = null;
        messageId = null;
        donorId = null;
        acceptorId = null;
        resourceName = null;
        resourceAmount = 0;
        resourceClaimed = 0;
        resourceReceived = 0;
    }

    public String getAcceptorId() {
        return acceptorId;
    }

    public String getDonorId() {
        return donorId;
    }

    public String getGuildId() {
        return guildId;
    }

    public void setResourceReceived(int resourceReceived) {
        this.resourceReceived = resourceReceived;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setAcceptorId(String acceptorId) {
        this.acceptorId = acceptorId;
    }

    public void setDonorId(String donorId) {
        this.donorId = donorId;
    }

    /** How much of the request its acceptor has claimed (the room's updated donations carry it). */
    public int getResourceClaimed() {
        return resourceClaimed;
    }

    public void setResourceClaimed(int resourceClaimed) {
        this.resourceClaimed = resourceClaimed;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setRequestAfter(int requestAfter) {
        this.requestAfter = requestAfter;
    }
}
