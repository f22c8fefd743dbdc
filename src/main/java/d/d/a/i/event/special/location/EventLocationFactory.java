/*
 * Maps an event id to its mine location; only halloween has one, and any other id gives null.
 */
package d.d.a.i.event.special.location;

public class EventLocationFactory {
    public static EventLocation create(String str) {
        if (str.equals("halloween")) {
            return new HalloweenEventLocation();
        }
        return null;
    }
}
