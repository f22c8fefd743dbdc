package app.guild.event;

/**
 * The Class GuildReloadTask.
 */
class GuildReloadTask implements Runnable {

    /** The parent. */
    final GuildEventCallback parent;

    /**
	 * Instantiates a new guild reload task.
	 *
	 * @param guildEventCallback
	 *            the guild event callback
	 */
    GuildReloadTask ( final GuildEventCallback guildEventCallback ) {
        this.parent = guildEventCallback;
    }

    /* (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
    @Override
    public void run ( ) {
        // Posted when a request starts. It does the same reload as the error path.
        this.parent.dialog.owner.reload ( );
    }
}
