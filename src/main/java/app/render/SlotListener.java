package app.render;

/**
 * Callbacks that receive the slot index being changed or reset.
 */
public interface SlotListener {
    void onIndexChanged(int slotIndex);

    void onIndexReset(int slotIndex);
}
