/*
 * Runnable that hides the panel's right image, then starts its right animation with the given
 * flag.
 */
package app.ui.scripts;

class HidePanelTask implements Runnable {
	final AnimatedProgressScript outerPanel;
	final boolean visible;

	HidePanelTask(AnimatedProgressScript outerPanel, boolean visible) {
		this.outerPanel = outerPanel;
		this.visible = visible;
	}

	@Override
	public void run() {
		this.outerPanel.rightImg.setVisible(false);
		this.outerPanel.animateRight(this.visible);
	}
}
