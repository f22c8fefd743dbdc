package app.guild.ui;

import app.core.EventBus;
import app.model.social.GuildDetails;
import app.model.social.UserProfile;
import app.util.UiHelper;

/**
 * Applies the guild information received from the guild service to the guild screen.
 */
class GuildInfoRunnable implements Runnable {

    final GuildNetListener parent;
    final Object data;

    GuildInfoRunnable(GuildNetListener parent, Object data) {
        this.parent = parent;
        this.data = data;
    }

    @Override
    public void run() {
        // data must be an Object[] holding a UserProfile at 0 and a GuildDetails at 1; other
        // shapes fail the casts.
        final Object[] o = (Object[]) this.data;
        GuildScreen screen = this.parent.parent;
        screen.guildInfo = (UserProfile) o[0];
        screen.guildData = (GuildDetails) o[1];
        screen.getGame().player.setUserId(screen.guildInfo.getId());
        // Saved before the reload so the reloaded state carries the new guild name.
        screen.getGame().persistence.save();
        screen.getGame().persistence.forceSave();
        if (!screen.loading) {
            // The first result selects the first tab, later ones refresh the current tab.
            screen.tabNavigator.selectTab(0);
            // Set once after the first result; later results keep the selected tab and refresh it.
            screen.loading = true;
        } else {
            screen.refreshTabs();
        }
        screen.updateIcons();

        if (screen.isMember()) {
            // A member's chat: the socket connects and joins the guild's room (the close timer disconnects it).
            if (!screen.memberTab.protocol.joined) {
                screen.memberTab.protocol.connect();
                screen.memberTab.protocol.joinRoom();
            }
            screen.updateTab.register();
            // editTab is not initialised while tab 2 is selected.
            if (screen.tabNavigator.getSelectedIndex() != 2) {
                screen.editTab.init();
            }
            // Tell the guild owner that the guild name was changed.
            if (screen.guildData.getShowDialog() != null && screen.guildData.getShowDialog().length() > 0 && screen.guildData.getOwnerId().equals(screen.guildInfo.getId())) {
                // Confirming the notice sends the clear-dialog request through ReconnectListener.
                UiHelper.showClickableDialog("$GUILD_NAME_HAS_BEEN_CHANGED_DUE_TO_PROFANE_WARDING", "$CD_ATTENTION", "$CD_OK", new ReconnectListener(this));
            }
        }

        boolean manipulationNoticeWasShown = EventBus.getGame().player.isManipulationNoticeShown();

        String[] manipulatedUserNames = screen.guildInfo.getCheaterUsers();
        if (manipulatedUserNames != null) {
            // List the flagged users in a notice.
            StringBuilder builder = new StringBuilder();
            // Names are separated by a comma and space: names a and b give "a, b".
            for (String user : manipulatedUserNames) {
                builder.append(user).append(", ");
            }
            if (builder.length() > 0) {
                builder.setLength(builder.length() - 2);
            }
            String message = EventBus.translateFormat("$CD_SHOW_ADMIN_GAME_MANIPULATION_MULTIPLE", new Object[]{builder.toString()});
            if (manipulatedUserNames.length == 1) {
                message = EventBus.translateFormat("$CD_SHOW_ADMIN_GAME_MANIPULATION_ONE", new Object[]{builder.toString()});
            }
            EventBus.getGame().dialogs.infoDialog.showDialog(message, EventBus.translate("$CD_ATTENTION"));
        } else {
            // The personal notice needs no flagged list, a GuildDetails and an unset shown flag,
            // so it appears once until the player flag is cleared.
            if (!manipulationNoticeWasShown) {
                if (screen.guildData != null) {
                    if (screen.guildInfo.isCheat()) {
                        EventBus.getGame().dialogs.infoDialog.showDialog(EventBus.translate("$CD_SHOW_USER_GAME_MANIPULATION"), EventBus.translate("$CD_ATTENTION"));
                        EventBus.getGame().player.setManipulationNoticeShown(true);
                    }
                }
            }
        }
    }
}
