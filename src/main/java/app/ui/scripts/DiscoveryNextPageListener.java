/*
 * Click listener that first lets the base ClickListener do its bookkeeping, then asks the
 * discovery panel it was built with to show its next page.
 */
package app.ui.scripts;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class DiscoveryNextPageListener extends ClickListener {
    final DiscoveryPanelScript dialog;

    DiscoveryNextPageListener(DiscoveryPanelScript dialog) {
        this.dialog = dialog;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        this.dialog.showNextPage();
    }
}
