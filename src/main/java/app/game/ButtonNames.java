package app.game;

/**
 * Ids of the features that unlock HUD/menu buttons (UnlockFeatureAction's text, stored by
 * GameProgress.unlockFeature) and of the final terraforming movie flag. The lower-case names are
 * the same ids as the upper-case ones: the chat button opens the guild, the transfer button the
 * cave transfer, the terraforming button the terraforming location.
 */
public final class ButtonNames {

    public static final String CHAT = "chat";
    public static final String TRANSFER = "transfer";
    public static final String TERRAFORMING = "terraforming";

    public static final String guildButton = CHAT;
    public static final String transferButton = TRANSFER;
    public static final String terraformingButton = TERRAFORMING;

    public static final String terraformingFinalMovieStart = "terraformingFinalMovieStart";

    private ButtonNames() {
    }
}
