package app.model;

/**
 * The main tutorial's progress as the drop panel sees it: enabled while the tutorial runs (the
 * saved step is not END yet), and advance to move it one step on. GameProgress keeps enabled in
 * step with the saved tutorial state.
 */
public class TutorialProgress {
    private final GameProgress progress;
    /** True while the tutorial runs. */
    public boolean enabled;

    public TutorialProgress(GameProgress progress) {
        this.progress = progress;
    }

    /** Moves the saved tutorial state one step on. */
    public void advance() {
        progress.setTutorialState(progress.getTutorialState() + 1);
    }
}
