/*
 * Shows the ore and chem-ore amounts gathered offline, each beside its doubled amount, and prices
 * doubling them in crystals. showResources weights each resource by amount times material cost,
 * lists them from the highest weight down, sums an ore-only capacity figure, maps it to a price
 * bounded by remote config, and only then opens the dialog. ConfirmDoubleListener checks that
 * price against the player's crystals, and applyDoubleResources adds each listed amount to the
 * player. init must run first, since it creates the table, the cost label and the listener.
 */
package app.ui.dialog;

import com.gartevik.demolisher.data.vo.MaterialVO;
import com.gartevik.demolisher.data.vo.RemoteConfigConst;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;
import game.dialog.manager.DialogManager;
import app.util.ImageActorUtils;
import app.util.MathHelper;
import app.util.UiTextureCache;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Dialog listing the resources gathered offline and offering to double them.
 */
public class OfflineDoubleDialog extends BaseDialog {

    private com.badlogic.gdx.scenes.scene2d.ui.ScrollPane resourceList;
    private com.badlogic.gdx.scenes.scene2d.ui.Table resourceTable;
    private CompositeActor container;
    private CompositeActor buyButton;
    private com.badlogic.gdx.scenes.scene2d.ui.Label costLabel;
    /**
     * Crystal price for doubling, set by showResources and read by ConfirmDoubleListener; an early
     * return leaves the previous price in place.
     */
    int doubleAmount;

    /**
     * Amounts of the listed rows, filled by addResourceRow; only ore and chem-ore materials end up
     * here.
     */
    private HashMap<String, Integer> pendingResources = new HashMap<>();

    public OfflineDoubleDialog(DialogManager dialogManager, CompositeActor offlineDoubleDialog) {
        super(dialogManager, offlineDoubleDialog);

    }

    @Override
    public void hide() {

        super.hide();

    }


    @Override
    public void init(CompositeActor offlineDoubleDialog) {
        super.init(offlineDoubleDialog);
        this.container = (CompositeActor) offlineDoubleDialog.getItem("container");

        this.resourceTable = new com.badlogic.gdx.scenes.scene2d.ui.Table();
        this.resourceTable.top();
        this.resourceList = new com.badlogic.gdx.scenes.scene2d.ui.ScrollPane(this.resourceTable);
        this.resourceList.setWidth(this.container.getWidth());
        this.resourceList.setHeight(this.container.getHeight());
        this.container.addActor(this.resourceList);

        this.buyButton = (CompositeActor) offlineDoubleDialog.getItem("buyBtn");
        this.costLabel = (com.badlogic.gdx.scenes.scene2d.ui.Label) this.buyButton.getItem("cost");


        this.buyButton.addListener(new ConfirmDoubleListener(this));

    }

    /**
     * Adds each pending amount once to the player's materials; showResources must have filled the
     * map first.
     */
    public void applyDoubleResources() {
        for (String mid : this.pendingResources.keySet()) {
            this.getGame().player.addMaterialAmount(mid, this.pendingResources.get(mid));
        }
    }

    public void showResources(HashMap<String, Integer> resources) {

        // An empty map leaves the dialog hidden and the previous pending resources untouched.
        if (resources.size() == 0) return;

        // capacityUnits ends as 240 divided by how many units the player's capacity holds, in
        // integer division; e.g. capacity 1200 with unit size 10 gives 120 units and 240 / 120 =
        // 2. More than 240 units gives 0, and a capacity below one unit throws
        // ArithmeticException.
        int capacityUnits = 240;
        int units = this.getGame().player.getCapacity() / this.getGame().player.getUnitSize();
        capacityUnits = capacityUnits / units;

        // Cleared after the empty check, so rows from an earlier call do not stay pending.
        this.pendingResources.clear();

        HashMap<String, Integer> weightedRes = new HashMap<>();

        //sort by value
        for (String mid : resources.keySet()) {
            MaterialVO material = this.getGame().gameData.materials.get(mid);
            int val = resources.get(mid) * material.getCost();
            weightedRes.put(mid, val);
        }

        // Descending order puts the most valuable resource first.
        HashMap<String, Integer> sortedMap = sortByValue(weightedRes, false);

        resourceTable.clear();

        // Only ore rows add to totalCapacity; chem-ore rows are listed and made pending but add
        // nothing to the price, and other materials are dropped.
        int totalCapacity = 0;
        for (String resId : sortedMap.keySet()) {
            MaterialVO material = this.getGame().gameData.materials.get(resId);
            if (material.getTags().contains("ore", false)) {
                totalCapacity += resources.get(resId) * capacityUnits;
                this.addResourceRow(resId, resources.get(resId));
            } else if (material.getTags().contains("chem-ore", false)) {
                this.addResourceRow(resId, resources.get(resId));
            }
        }

        // A total of 100 or less keeps the dialog hidden, even though the table and pending rows
        // were already rebuilt.
        if (totalCapacity <= 100) return;

        // MathHelper.map gets the source range 0 to 86400 and the target range 0 to the remote
        // maximum price; the result is rounded to an int.
        int mapped = com.badlogic.gdx.math.MathUtils.round(MathHelper.map(totalCapacity, 0f, 86400f, 0f, RemoteConfigConst.getConstIntValue("res_double_dialog_max_val")));

        // Below the remote minimum the dialog stays hidden.
        if (mapped < RemoteConfigConst.getConstIntValue("res_double_dialog_min_val")) {
            return;
        }

        // A price at or above the maximum is capped at it; the else-if always holds, because the
        // minimum was checked just above.
        if (mapped >= RemoteConfigConst.getConstIntValue("res_double_dialog_max_val")) {
            doubleAmount = RemoteConfigConst.getConstIntValue("res_double_dialog_max_val");
        } else if (mapped >= RemoteConfigConst.getConstIntValue("res_double_dialog_min_val")) {
            doubleAmount = mapped;
        }

        // Reached only after every check has passed, so this call opens the dialog with a price
        // inside the remote bounds.
        costLabel.setText("" + this.doubleAmount);
        super.show2();
    }

    /**
     * Records the amount as pending and adds a row showing it and twice it; e.g. 15 shows 15 and
     * 30.
     */
    private void addResourceRow(String materialId, Integer integer) {

        this.pendingResources.put(materialId, integer);

        CompositeActor row = this.getGame().layout.createActor("offlineResMaterialItem");
        com.badlogic.gdx.scenes.scene2d.ui.Image icon = (com.badlogic.gdx.scenes.scene2d.ui.Image) row.getItem("icon");
        com.badlogic.gdx.scenes.scene2d.ui.Label doubleCount = (com.badlogic.gdx.scenes.scene2d.ui.Label) row.getItem("doubleCount");
        com.badlogic.gdx.scenes.scene2d.ui.Label count = (com.badlogic.gdx.scenes.scene2d.ui.Label) row.getItem("count");

        ImageActorUtils.applyRegion(icon, UiTextureCache.getRegion(materialId));
        doubleCount.setText("" + integer * 2);
        count.setText("" + integer);

        resourceTable.add(row).row();
    }

    /**
     * Sorts the map's entries by value into a new LinkedHashMap.
     */
    private static HashMap<String, Integer> sortByValue(java.util.HashMap<String, Integer> hm, boolean ascending) {
        // Collections.sort is stable, so entries with equal values keep the HashMap's iteration
        // order, which is unspecified.
        List<Map.Entry<String, Integer>> list = new LinkedList<Map.Entry<String, Integer>>(hm.entrySet());
        Collections.sort(list, new EntryValueComparator(ascending));

        // A LinkedHashMap keeps insertion order, which is the sorted order, even though the
        // declared return type is HashMap.
        HashMap<String, Integer> temp = new LinkedHashMap<String, Integer>();
        for (Iterator<Map.Entry<String, Integer>> iter = list.iterator(); iter.hasNext(); ) {
            Map.Entry<String, Integer> entry = iter.next();
            temp.put(entry.getKey(), entry.getValue());
        }

        return temp;
    }

    /** Same as showResources, under the name the double reward tracker uses. */
    public void showRewards(HashMap<String, Integer> resources) {
        showResources(resources);
    }
}
