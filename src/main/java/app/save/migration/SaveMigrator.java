/*
 * Upgrades saved game data to data version 19 by running migration steps in version order, either
 * on a loaded SaveData object or on its raw JSON text. The constructor maps each version number,
 * written as a decimal string, to the step that moves data from that version to the next. migrate
 * and migrateJson both walk upward from the save's version and run the step stored under each
 * version. The static extractValue and replaceValue helpers do plain substring search between two
 * delimiters, and steps that rewrite JSON text use them too.
 */
package app.save.migration;

import com.gartevik.demolisher.data.vo.SaveData;

import app.save.migration2.MigrationStep;

import java.util.HashMap;

public class SaveMigrator {

	/**
	 * Keys run from "0" to "18", and the step at key n upgrades data that is at version n.
	 */
	private HashMap<String, MigrationStep> steps = new HashMap<>();

	public SaveMigrator() {
		steps.put("0", new app.save.migration2.RecipeBotBayMigration());
		steps.put("1", new app.save.migration2.ChestConfigMigration());
		steps.put("2", new app.save.migration2.SmeltingAndSegmentMigration());
		steps.put("3", new app.save.migration2.ChemistrySlotsMigration());
		steps.put("4", new app.save.migration2.JewelleryRecipeMigration());
		steps.put("5", new app.save.migration2.CraftingRecipeSlotsMigration());
		steps.put("6", new app.save.migration2.ExpeditionSegmentMigration());
		steps.put("7", new app.save.migration2.AsteroidDataMigration());
		steps.put("8", new app.save.migration2.RocketRenameMigration());
		steps.put("9", new app.save.migration2.AsteroidDataInit());
		steps.put("10", new app.save.migration2.CoolLaserMigration());
		steps.put("11", new app.save.migration2.RecipeBuildingMigration());
		steps.put("12", new app.save.migration2.CollectionItemMigration());
		steps.put("13", new app.save.migration2.ChestIdMigration());
		steps.put("14", new app.save.migration2.TimeTravelMigration());
		steps.put("15", new app.save.migration2.CageRewardInit());
		steps.put("16", new app.save.migration2.LocationSpellsInit());
		steps.put("17", new app.save.migration2.ChristmasGiftReset());
		steps.put("18", new app.save.migration2.TerraformingInit());
	}

	/**
	 * A save at version 16 runs steps 16, 17 and 18 and ends at 19. A save already at 19 or above
	 * is left alone and returns false, because the result is true only when the version changed.
	 */
	public boolean migrate(SaveData data) {
		int oldv = data.dataVersion;
		while (data.dataVersion < 19) {
			String key = "" + data.dataVersion;
			if (steps.containsKey(key)) {
				steps.get(key).migrate(data);
			}
			// The version is raised even when no step is registered for it, so a gap in the keys
			// cannot stall the loop.
			data.dataVersion++;
		}
		return (oldv != data.dataVersion);
	}

	/**
	 * Each step's transform runs from the version read in the text up to 19, and the text stays as
	 * it was whenever a step returns null. Text with no readable version comes back unchanged.
	 */
	public String migrateJson(String json) {
		//try to obtain version
		String val = extractValue(json, "dataVersion:", ",");
		// If dataVersion is the last field, as in "dataVersion:7}", no comma follows the number,
		// so the read is retried ending at the closing brace.
		if(val==null || !val.matches("[-+]?\\d*\\.?\\d+")) {
			val = extractValue(json, "dataVersion:", "}");

		}

		if (val != null && val.matches("[-+]?\\d*\\.?\\d+")) {
			Integer readVal = Integer.parseInt(val);
			// A version of 0 or below skips every transform, so step "0" never transforms text
			// through this path.
			if (readVal > 0) {
				while (readVal < 19) {
					String key = "" + readVal;
					if (steps.containsKey(key)) {
						String tmp = steps.get(key).transform(json);
						if (tmp != null) json = tmp;
					}
					readVal++;
				}
			}
		}

		return json;

	}

	/**
	 * Returns the text between the first delimeter1 and the next delimeter2 after it, or null when
	 * either one is absent. For example, ("a:1,b:2", "a:", ",") gives "1".
	 */
	public static String extractValue(String data, String delimeter1, String delimeter2) {
		if (data == null || delimeter1 == null || delimeter2 == null) return null;
		int index = data.indexOf(delimeter1);
		if (index == -1) return null;
		int end = data.indexOf(delimeter2, index + delimeter1.length());
		if (end == -1) return null;
		return data.substring(index + delimeter1.length(), end);
	}

	/**
	 * Swaps the same span for value and keeps both delimiters. For example, ("crystals:40,x",
	 * "{data:40}", "crystals:", ",") gives "crystals:{data:40},x". If either delimiter is missing,
	 * the input comes back as it was.
	 */
	public static String replaceValue(String data, String value, String delimeter1, String delimeter2) {
		if (data == null || delimeter1 == null || delimeter2 == null) return data;
		int index = data.indexOf(delimeter1);
		if (index == -1) return data;
		int end = data.indexOf(delimeter2, index + delimeter1.length());
		if (end == -1) return data;
		return data.substring(0, index + delimeter1.length()) + value + data.substring(end, data.length());
	}
}
