/*
 * The aprilone event: level 2, cooldown 12, and the key that marks its intro messages as seen.
 */
package app.social;

public class AprilOneEvent extends SpecialEvent {
    @Override
    public String getName() {
        return "aprilone";
    }

    @Override
    public int getLevel() {
        return 2;
    }

    @Override
    public int getCooldown() {
        return 12;
    }

    public String getExtraAction() {
        return "aprilOneExtraAction";
    }
}
