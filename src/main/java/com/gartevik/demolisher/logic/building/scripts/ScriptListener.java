/*
 * Contract for objects that take Prefs events, report whether they are finished and can be reset.
 */
package com.gartevik.demolisher.logic.building.scripts;

import app.game.Prefs;

public interface ScriptListener {

    void handleEvent(Prefs event);

    boolean isFinished();

    void reset();
}
