package app.social;

/**
 * Every getter except getName defaults to zero or false, so a subclass overrides only the values
 * its event uses.
 */
public abstract class SpecialEvent {
    protected int step;

    public void setStep(int i) {
        step = i;
    }

    public int getStep() {
        return this.step;
    }

    /** Same as getStep, under the name the building scripts and shop use. */
    public int getProgress() {
        return getStep();
    }

    public abstract String getName();

    /** Same as getName: the event's name is the id of its location. */
    public String getId() {
        return getName();
    }

    public int getSegmentCount() {
        return 0;
    }

    /**
     * Same as getSegmentCount: the step the event must reach before its drops and indicators
     * show, under the name the building scripts use.
     */
    public int getRequiredProgress() {
        return getSegmentCount();
    }

    public int getBonusCount() {
        return 0;
    }

    public int getLevel() {
        return 0;
    }

    public int getCooldown() {
        return 0;
    }

    /** Same as getCooldown: the segment from which the event applies, under the name callers use. */
    public int getStartSegment() {
        return getCooldown();
    }

    public boolean isSpecialMine() {
        return false;
    }
}
