/*
 * Timer task that logs when it fires and then, because libGDX Timer runs tasks on its own thread,
 * hands the work to the render thread through PostRunnableTask.
 */
package app.guild.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Timer;

class GuildTimerTask extends Timer.Task {
    final GuildScreen screen;

    GuildTimerTask(GuildScreen guildScreen) {
        this.screen = guildScreen;
    }

    @Override
    public void run() {
        System.out.println("timer task run");
        // Continue on the render thread
        Gdx.app.postRunnable(new PostRunnableTask(this));
    }
}
