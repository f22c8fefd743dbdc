/*
 * Applies a finished donation: the argument array holds the resource name and the donated amount,
 * which are removed from the inventory before listeners are notified and user data is saved and
 * synced.
 */
package app.guild.event;

import app.core.EventBus;

class RefreshInventoryRunnable implements Runnable {
    final GuildChatListener owner;
    final Object args;

    RefreshInventoryRunnable(GuildChatListener guildChatListener, Object obj) {
        this.owner = guildChatListener;
        this.args = obj;
    }

    @Override
    public void run() {
        Object[] argv = (Object[]) this.args;
        String recourseName = (String) argv[0];
        int amountDonated = (Integer) argv[1];

        EventBus.getGame().inventory.removeMaterial(recourseName, amountDonated);

        EventBus.getGame().inventory.notifyChanged();

        EventBus.getGame().userData.save();
        EventBus.getGame().userData.sync();
    }
}
