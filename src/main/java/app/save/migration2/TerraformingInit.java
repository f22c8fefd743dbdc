/*
 * Migration step that gives the save fresh terraforming data and adds a terraforming base building
 * to its owned buildings.
 */
package app.save.migration2;

import com.gartevik.demolisher.data.vo.BuildingVO;
import com.gartevik.demolisher.data.vo.SaveData;
import com.gartevik.demolisher.data.vo.TerraformingData;

public class TerraformingInit implements MigrationStep {

    @Override
    public void migrate(SaveData save) {
        // Both steps run unconditionally, replacing any existing terraforming data and appending a
        // new building each time.
        save.terraformingData = new TerraformingData();
        save.ownedBuildings.add(new BuildingVO("terraforming_base_building"));
    }

    @Override
    public String transform(String s) {
        return null;
    }
}
