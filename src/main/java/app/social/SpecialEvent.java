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

    public abstract String getName();

    public int getSegmentCount() {
        return 0;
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

    public boolean isSpecialMine() {
        return false;
    }
}
