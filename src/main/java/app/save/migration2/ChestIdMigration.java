/*
 * Migration step that sets a chest id on every chest configured in the save, derived from the
 * chest's type and, for rare chests, also from its region.
 */
package app.save.migration2;

import com.gartevik.demolisher.data.vo.ChestVO;
import com.gartevik.demolisher.data.vo.SaveData;

public class ChestIdMigration implements MigrationStep {


    @Override
    public void migrate(SaveData save) {
        for (ChestVO chest : save.chestsConfig) {
            // Default id; a type that matches none of the branches below also ends up as basic.
            String id = "basic";
            if (!chest.getType().equals("basic")) {
                if (chest.getType().equals("rare")) {
                    // Rare chests split by region: the legendary shop region gives legendary, any
                    // other region gives rare.
                    if (chest.getRegion().equals("ui-shop-legendary-chest")) {
                        id = "legendary";
                    } else {
                        id = "rare";
                    }
                } else if (chest.getType().equals("custom")) {
                    id = "custom";
                } else if (chest.getType().equals("fat-basic")) {
                    id = "fat-basic";
                } else if (chest.getType().equals("guild")) {
                    // Guild is the one type whose id differs from its type string: guild becomes
                    // guild-chest.
                    id = "guild-chest";
                }
            }
            chest.setChestId(id);
        }
    }

    @Override
    public String transform(String s) {
        return null;
    }
}
