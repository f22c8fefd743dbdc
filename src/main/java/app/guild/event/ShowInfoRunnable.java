/*
 * Shows an info dialog with a message looked up by code and key, passing the extra argument only
 * when one is given, under the translated "$INFO" title with no callback.
 */
package app.guild.event;

import app.core.EventBus;
import app.util.ErrorMessages;
import app.util.UiHelper;

class ShowInfoRunnable implements Runnable {
    final GuildChatListener owner;
    final Object arg;
    final int code;
    final String key;

    ShowInfoRunnable(GuildChatListener guildChatListener, Object obj, int i, String str) {
        this.owner = guildChatListener;
        this.arg = obj;
        this.code = i;
        this.key = str;
    }

    @Override
    public void run() {
        String val;
        if (arg != null) {
            val = ErrorMessages.getMessage(this.code, this.key, this.arg);
        } else {
            val = ErrorMessages.getMessage(this.code, this.key);
        }

        UiHelper.showConfirmDialog(val, EventBus.translate("$INFO"), null);
    }
}
