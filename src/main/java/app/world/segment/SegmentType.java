package app.world.segment;

import app.prediction.BlockController;

public  enum SegmentType {
	/**
	 * The expedition constants all share the label "SEGMENT" and differ only by expedition type.
	 * The others carry their own label and leave expetidion null.
	 */
	RECEIPE("recipeBuilding"),RESOURCE("RESOURCE"),ASTEROID("ASTEROID"), TERRAFORMING("TERRAFORMING"),ELECTRICITYDEPENDING("ELECTRICITYDEPENDING"),
	BASICEXPEDITION(getDefaultSegment(),BlockController.ExpeditionType.EXPEDITION),PORTALEXPEDITION(getDefaultSegment(), BlockController.ExpeditionType.PORTAL_EXPEDITION),
	URANEXPEDITION(getDefaultSegment(), BlockController.ExpeditionType.URAN_EXPEDITION), IRONEXPEDITION(getDefaultSegment(), BlockController.ExpeditionType.IRON_EXPEDITION);

	// compile-time constant, so it is already set while the constants above are created
	private static final String defaultSegment = "SEGMENT";

	public static String getDefaultSegment() {
		return defaultSegment;
	}


	private BlockController.ExpeditionType expetidion;

	public String getLabel() {
		return label;
	}

	private String label;

	SegmentType(String defaultSegment, BlockController.ExpeditionType expedition){
		this.label = defaultSegment;
		this.expetidion = expedition;
	}
	SegmentType(String label){
		this.label = label;
	}
}
