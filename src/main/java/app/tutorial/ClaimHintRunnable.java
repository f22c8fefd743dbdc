/*
 * Runnable queued 0.8 seconds after mined materials are claimed; it calls goToBottom on the play
 * screen's shaft through the controller's game.
 */
package app.tutorial;

// ClaimHintRunnable — 延迟执行：将矿井镜头移到底部
class ClaimHintRunnable implements Runnable {
    final TutorialController controller;

    ClaimHintRunnable(TutorialController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        this.controller.game.getPlayScreen().shaft.goToBottom();
    }
}
