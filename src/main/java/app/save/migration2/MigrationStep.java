/*
 * One version upgrade: transform edits raw save JSON, with null meaning unchanged, and migrate
 * edits a loaded SaveData.
 */
package app.save.migration2;

import com.gartevik.demolisher.data.vo.SaveData;

public interface MigrationStep {
	String transform(String json);

	void migrate(SaveData data);

}
