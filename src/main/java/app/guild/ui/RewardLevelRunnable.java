/*
 * Runs between the fade-out and the fade-in of the reward count label. It writes the reward's
 * count while the label is hidden.
 */
package app.guild.ui;

import d.d.a.n.socket.EventProgress;

class RewardLevelRunnable implements Runnable {

    final GuildRewardWidget owner;

    final EventProgress reward;

    RewardLevelRunnable(GuildRewardWidget owner, EventProgress reward) {
        this.owner = owner;
        this.reward = reward;
    }

    @Override
    public void run() {
        owner.itemsCount.setText("" + reward.getCount());
    }
}
