package com.gartevik.demolisher.data.vo.asteroids;

/**
 * An amount of one resource gathered on an asteroid.
 */
public class AsteroidLogResourceVO {

	/**
	 * The kinds of asteroid resource. The value names the popup's container for that kind
	 * ("resContainer" + value); common resources get none.
	 */
	public enum ResourceType {
		ASTEROID_COMMON("Common"),
		ASTEROID_RARE("Rare"),
		ASTEROID_ONLY("Only");

		private final String value;

		ResourceType(String value) {
			this.value = value;
		}

		public String getValue() {
			return value;
		}
	}

	public String resourceId;
	public int count;

	public AsteroidLogResourceVO(String resourceId, int count) {
		this.resourceId = resourceId;
		this.count = count;
	}
}
