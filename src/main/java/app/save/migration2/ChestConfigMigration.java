/*
 * Version 1 step: it replaces the old list of numeric chest codes with ChestVO configs. In JSON
 * form it wraps the plain crystals number in an object.
 */
package app.save.migration2;

import com.gartevik.demolisher.data.vo.ChestVO;
import com.gartevik.demolisher.data.vo.SaveData;

import app.save.migration.SaveMigrator;

import java.util.HashMap;

public class ChestConfigMigration implements MigrationStep {
    @Override
    public void migrate(SaveData data) {
        if (data.chests != null) {
            for (int i = 0; i < data.chests.size; i++) {
                ChestVO vo = new ChestVO();
                // Codes 0, 1 and 2 get the basic, rare and legendary settings, while any other
                // code still adds an empty ChestVO to chestsConfig.
                if (data.chests.get(i) == 0) {
                    vo.setType("basic");
                    vo.setRegion("ui-shop-basic-chest");
                    HashMap<String, String> params = new HashMap<>();
                    params.put("matQuantity", 30 + "");
                    params.put("rareProb", 5 + "");
                    vo.setParams(params);
                } else if (data.chests.get(i) == 1) {
                    vo.setType("rare");
                    vo.setRegion("ui-shop-rare-chest");
                    HashMap<String, String> params = new HashMap<>();
                    params.put("rareQuantity", 14 + "");
                    vo.setParams(params);
                } else if (data.chests.get(i) == 2) {
                    vo.setType("rare");
                    vo.setRegion("ui-shop-legendary-chest");
                    HashMap<String, String> params = new HashMap<>();
                    params.put("rareQuantity", 30 + "");
                    vo.setParams(params);
                }
                data.chestsConfig.add(vo);
            }
            // Clearing the code list means a second run adds nothing more to chestsConfig.
            data.chests.clear();
        }
    }

    @Override
    public String transform(String json) {
        // "crystals:120," becomes "crystals:{data:120},". A value that is already wrapped fails
        // the number check, and the text is returned as it was.
        String val = SaveMigrator.extractValue(json, "crystals:", ",");
        if (val != null && val.matches("[-+]?\\d*\\.?\\d+")) {
            return SaveMigrator.replaceValue(json, "{data:" + val + "}", "crystals:", ",");
        }
        return json;
    }
}
