/*
 * Runnable that makes the panel's left image visible and changes nothing else.
 */
package app.ui.scripts;

class ShowPanelTask implements Runnable {
	final AnimatedProgressScript outerPanel;

	ShowPanelTask(AnimatedProgressScript outerPanel) {
		this.outerPanel = outerPanel;
	}

	@Override
	public void run() {
		this.outerPanel.leftImg.setVisible(true);
	}
}
