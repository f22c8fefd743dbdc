package com.gartevik.demolisher.data.vo.asteroids;

import app.core.EventBus;

/**
 * State of one asteroid as the observatory shows it. The value is what an AsteroidLogData stores,
 * so the numbers must not change once saves exist.
 */
public enum AsteroidState {
	LOCKED(0),
	UNPROBED(1),
	PROBED(2),
	VISITED(3);

	private final int value;

	AsteroidState(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}

	/**
	 * The locale key is "$CD_ASTEROID_STATE_" followed by the constant's name.
	 */
	public String getTitle() {
		return EventBus.translate("$CD_ASTEROID_STATE_" + name());
	}

	/**
	 * Returns null for a value no state has.
	 */
	public static AsteroidState getObjectByValue(int value) {
		for (AsteroidState state : values()) {
			if (state.value == value) {
				return state;
			}
		}
		return null;
	}
}
