/*
 * Pairs a BaseRequest with a RequestCallback; both final fields are set once in the constructor
 * and are only read back through the getters.
 */
package d.d.a.n.a.binding;

import app.guild.api.BaseRequest;
import app.guild.api.RequestCallback;

public class SlotBinding {
    private final BaseRequest slot;
    private final RequestCallback room;

    public SlotBinding(BaseRequest slotEntry, RequestCallback roomEntry) {
        this.slot = slotEntry;
        this.room = roomEntry;
    }

    public BaseRequest getSlot() {
        return slot;
    }

    public RequestCallback getRoom() {
        return room;
    }
}
