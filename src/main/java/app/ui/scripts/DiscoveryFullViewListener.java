/*
 * Click listener that first lets the base ClickListener do its bookkeeping, then switches the
 * discovery panel it was built with to its full view.
 */
package app.ui.scripts;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class DiscoveryFullViewListener extends ClickListener {
    final DiscoveryPanelScript dialog;

    DiscoveryFullViewListener(DiscoveryPanelScript dialog) {
        this.dialog = dialog;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        this.dialog.showFullView();
    }
}
