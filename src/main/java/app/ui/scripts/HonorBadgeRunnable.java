/*
 * When run, optionally marks the chest reward owner busy. For type "honor-badge" it also shows a
 * tooltip for the owner's view, placed at the actor's position offset by 25 and 70 scaled units,
 * and keeps it in owner.tooltip. Other types get only the busy step.
 */
package app.ui.scripts;

import app.util.ViewportHelper;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;

class HonorBadgeRunnable implements Runnable {
    final boolean setBusy;
    final String type;
    final ChestRewardScript owner;
    final CompositeActor actor;

    HonorBadgeRunnable(ChestRewardScript chestRewardScript, boolean z, String str, CompositeActor compositeActor) {
        this.owner = chestRewardScript;
        this.setBusy = z;
        this.type = str;
        this.actor = compositeActor;
    }

    @Override
    public void run() {
        // A false flag leaves busy as it was; this never clears it.
        if (this.setBusy) {
            this.owner.busy = true;
        }
        if (this.type.equals("honor-badge")) {
            this.owner.tooltip = this.owner.game.tooltips.show(this.owner.view, this.actor.getX() + ViewportHelper.scaleWidth(25.0f), this.actor.getY() + ViewportHelper.scaleHeight(70.0f), 0.7f);
        }
    }
}
