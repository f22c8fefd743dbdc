package app.ui.tooltip;

/**
 * helper class to hide tooltip
 */
class HideTask implements Runnable {
    /**
     * Tooltip.hide queues this after its timed step, so remove runs last.
     */
    final Tooltip tooltip;

    HideTask(Tooltip tooltip) {
        this.tooltip = tooltip;
    }

    @Override
    public void run() {
        tooltip.remove();
    }
}
