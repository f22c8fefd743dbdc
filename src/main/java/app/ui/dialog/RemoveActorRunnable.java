/*
 * Final step of the hide slide: it detaches the building dialog's actor from its parent.
 */
package app.ui.dialog;

class RemoveActorRunnable implements Runnable {
    final NewBuildingDialog owner;

    RemoveActorRunnable(NewBuildingDialog owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.dialog.remove();
    }
}
