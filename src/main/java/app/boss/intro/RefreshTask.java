/*
 * Runnable that asks the IntroBoss's game controller to refresh.
 */
package app.boss.intro;

class RefreshTask implements Runnable {
    final IntroBoss block;

    RefreshTask(IntroBoss block2) {
        this.block = block2;
    }

    @Override
    public void run() {
        this.block.game.getController().refresh();
    }
}
