package app.render;

/**
 * Receives the terraforming levels, in percent, that the level layer shows.
 */
public interface SlotListener {
    void setAtmospherePercent(int percent);

    void setFloraPercent(int percent);
}
