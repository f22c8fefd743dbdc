/*
 * Resets the guild screen on the render thread after the player leaves a guild.
 */
package app.guild.ui;

class LeaveGuildRunnable implements Runnable {

    final LeaveGuildCallback owner;

    LeaveGuildRunnable(LeaveGuildCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {

        // The guild is cleared, the screen is set to loading and its tab content is emptied before
        // the tabs are refreshed and members reloaded. The screen's own loader starts while the
        // game-wide loader is switched off.
        owner.screen.getGame().dialogs.guildScreen.setGuild(null);
        owner.screen.getGame().dialogs.guildScreen.setLoading(true);
        owner.screen.getGame().dialogs.guildScreen.tabContent.clear();
        owner.screen.hide();
        owner.screen.getGame().dialogs.guildScreen.refreshTabs();

        owner.screen.getGame().dialogs.guildScreen.loadMembers();

        owner.screen.getGame().dialogs.guildScreen.loader.start();
        owner.screen.getGame().loader.setLoading(false);
    }
}
