package com.gartevik.demolisher.data.vo.asteroids;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;

import java.util.Comparator;
import java.util.Date;

/**
 * One asteroid log entry: the asteroid id, its state value and the date of the last change.
 * Saved by hand in write and read, with the date as milliseconds.
 */
public class AsteroidLogData implements Json.Serializable {

	/** By asteroid id, so entries of one group (the id's first character) stay together. */
	public static final Comparator<AsteroidLogData> GroupComparator = new Comparator<AsteroidLogData>() {
		@Override
		public int compare(AsteroidLogData o1, AsteroidLogData o2) {
			return o1.asteroidID.compareTo(o2.asteroidID);
		}
	};

	/** Newest first. */
	public static final Comparator<AsteroidLogData> DateComparator = new Comparator<AsteroidLogData>() {
		@Override
		public int compare(AsteroidLogData o1, AsteroidLogData o2) {
			return o2.date.compareTo(o1.date);
		}
	};

	/** Furthest state first: visited, then probed. */
	public static final Comparator<AsteroidLogData> StateComparator = new Comparator<AsteroidLogData>() {
		@Override
		public int compare(AsteroidLogData o1, AsteroidLogData o2) {
			return Integer.compare(o2.state, o1.state);
		}
	};

	private String asteroidID;
	private int state;
	private Date date = new Date();

	public AsteroidLogData() {
	}

	public AsteroidLogData(String asteroidID) {
		this.asteroidID = asteroidID;
	}

	public String getAsteroidID() {
		return asteroidID;
	}

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	/**
	 * The stored value of the state; AsteroidState.getObjectByValue turns it back.
	 */
	public int getState() {
		return state;
	}

	public void setState(AsteroidState state) {
		this.state = state.getValue();
	}

	@Override
	public void write(Json json) {
		json.writeValue("asteroidID", asteroidID);
		json.writeValue("state", state);
		json.writeValue("date", date.getTime());
	}

	@Override
	public void read(Json json, JsonValue jsonData) {
		asteroidID = jsonData.getString("asteroidID", asteroidID);
		state = jsonData.getInt("state", state);
		if (jsonData.has("date")) {
			date = new Date(jsonData.getLong("date"));
		}
	}
}
