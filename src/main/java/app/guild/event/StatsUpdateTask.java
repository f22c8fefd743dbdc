package app.guild.event;

import d.d.a.n.socket.ChatRoomData;

/**
 * The Class StatsUpdateTask.
 */
class StatsUpdateTask implements Runnable {

    /** The parent. */
    final GuildEventCallback parent;

    /** The data. */
    final Object data;

    /**
	 * Instantiates a new stats update task.
	 *
	 * @param callback
	 *            the callback
	 * @param data
	 *            the data
	 */
    StatsUpdateTask ( final GuildEventCallback callback, final Object data ) {
        this.parent = callback;
        this.data = data;
    }

    /* (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
    @Override
    public void run ( ) {
        // Assumes the success payload is a ChatRoomData. Any other type throws ClassCastException.
        final ChatRoomData room = (ChatRoomData) this.data;
        // Event info is set first so the header and stats view read the new data.
        this.parent.dialog.setEventInfo ( room );
        this.parent.dialog.owner.editTab.refresh ( );
        // Stats are reset before update.
        this.parent.dialog.updateTimeLabels ( );
        this.parent.dialog.refresh ( );
    }

}
