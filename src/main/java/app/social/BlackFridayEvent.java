/*
 * The black_friday event; it keeps every SpecialEvent default.
 */
package app.social;

public class BlackFridayEvent extends SpecialEvent {
    @Override
    public String getName() {
        return "black_friday";
    }
}
