/*
 * Opens the chosen guild in the guild screen and closes the listener's dialog. The item must be a
 * GuildDetails or the cast fails. The screen's search filter is set to use its cache before the
 * members load.
 */
package app.ui.dialog;

import app.core.EventBus;
import app.model.social.GuildDetails;

class ResourceSelectedRunnable implements Runnable {
    final AsyncResponseListener listener;
    final Object item;

    ResourceSelectedRunnable(AsyncResponseListener listener, Object item) {
        this.listener = listener;
        this.item = item;
    }

    @Override
    public void run() {
        GuildDetails det;
        det = (GuildDetails) this.item;
        EventBus.getGame().dialogs.guildScreen.setGuild(det);
        EventBus.getGame().dialogs.guildScreen.getSearchFilter().useCache = true;
        EventBus.getGame().dialogs.guildScreen.loadMembers();
        this.listener.dialog.hide();
    }
}
