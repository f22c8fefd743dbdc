/*
 * Segment kinds, each carrying a label. The four expedition kinds take the shared default label
 * from getDefaultSegment and also store a BlockController location type. The other kinds pass
 * their own label.
 */
package app.world.segment;

import app.prediction.BlockController;

public  enum SegmentType {
	RECEIPE("recipeBuilding"),RESOURCE("RESOURCE"),ASTEROID("ASTEROID"), TERRAFORMING("TERRAFORMING"),ELECTRICITYDEPENDING("ELECTRICITYDEPENDING"),
	BASICEXPEDITION(getDefaultSegment(),BlockController.LocationType.EXPEDITION),PORTALEXPEDITION(getDefaultSegment(), BlockController.LocationType.PORTAL_EXPEDITION),
	URANEXPEDITION(getDefaultSegment(), BlockController.LocationType.URAN_EXPEDITION), IRONEXPEDITION(getDefaultSegment(), BlockController.LocationType.IRON_EXPEDITION);

	// compile-time constant, so it is already set while the constants above are created
	private static final String defaultSegment = "SEGMENT";

	public static String getDefaultSegment() {
		return defaultSegment;
	}


	private BlockController.LocationType expetidion;

	public String getLabel() {
		return label;
	}

	private String label;

	SegmentType(String defaultSegment, BlockController.LocationType expedition){
		this.label = defaultSegment;
		this.expetidion = expedition;
	}
	/**
	 * The one-argument constructor leaves expetidion null, as for RECEIPE through
	 * ELECTRICITYDEPENDING.
	 */
	SegmentType(String label){
		this.label = label;
	}
}
