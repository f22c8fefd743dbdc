/*
 * Sets the fullInfo actor of the owning DiscoveryPanelScript invisible each time it runs.
 */
package app.ui.scripts;

class HideRunnable implements Runnable {

    final DiscoveryPanelScript owner;

    HideRunnable(DiscoveryPanelScript owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.fullInfo.setVisible(false);
    }

}
