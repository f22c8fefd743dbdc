package app.model;

/**
 * The chests waiting in the player's warehouse, as the warehouse's chest tab shows them: how many
 * there are, and whether there is any to open (the tab's notification).
 */
public class ChestState {
    public final int count;
    public final boolean hasNew;

    public ChestState(int count) {
        this.count = count;
        this.hasNew = count > 0;
    }
}
