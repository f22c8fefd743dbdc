/*
 * Runs on the render thread after GuildTimerTask fires: it logs, then disconnects the protocol of
 * the guild screen's member tab.
 */
package app.guild.ui;

class PostRunnableTask implements Runnable {
    final GuildTimerTask timerTask;

    PostRunnableTask(GuildTimerTask guildTimerTask) {
        this.timerTask = guildTimerTask;
    }

    @Override
    public void run() {
        System.out.println("timer task postRunnable run");
        timerTask.screen.memberTab.protocol.disconnect();
    }
}
