/*
 * Migration step that renames the three rocket material keys from numbered to spelled-out forms,
 * carrying each counter over to its new key.
 */
package app.save.migration2;

import com.gartevik.demolisher.data.vo.SaveData;

public class RocketRenameMigration implements MigrationStep {
    @Override
    public void migrate(SaveData save) {
       moveMaterial(save, "rocket-1", "rocket-one");
       moveMaterial(save, "rocket-2", "rocket-two");
       moveMaterial(save, "rocket-3", "rocket-three");
    }

    /**
     * Does nothing when src is absent; if dest already exists, its counter is replaced by the src
     * counter.
     */
    private void moveMaterial(SaveData save, String src, String dest) {
        if(save.materials.containsKey(src)) {
            save.materials.put(dest, save.materials.get(src));
            save.materials.remove(src);
        }
    }

    @Override
    public String transform(String s) {
        return null;
    }
}
