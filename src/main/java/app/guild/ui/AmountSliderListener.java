package app.guild.ui;

import app.util.DebugLog;
import d.b.b.g.a.b.g_2;

class AmountSliderListener extends d.b.b.g.a.c.e_2 {
    final WarehouseDialog dialog;

    AmountSliderListener(WarehouseDialog dialog) {
        super();

        this.dialog = dialog;
    }

    /**
     * Also stores the value on the selected row's script, so reselecting that row restores it
     * through its count. The request script is updated even with no selection.
     */
    @Override
    public void a(d.b.b.g.a.c.e_2.a_2 event, d.b.b.g.a.b_2 actor) {
        int val = dialog.amountChanger.getValue();
        if (dialog.selectedActor != null) {
            g_2 countLabel = (g_2) dialog.selectedActor.getItem("countLbl");
            countLabel.a(val + "");
            ((MaterialRowScript) dialog.itemScripts.get(dialog.selectedType)).count = val;
        }
        dialog.selectedItemScript.setAmount(val);
        DebugLog.log("val = ", val);
    }
}
