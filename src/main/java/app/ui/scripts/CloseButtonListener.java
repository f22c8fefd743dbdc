/*
 * Click handler for the LoadingOverlay close button: a click calls hide on the BaseDialog given at
 * construction, so the whole dialog closes rather than just the overlay.
 */
package app.ui.scripts;

import app.ui.dialog.BaseDialog;

class CloseButtonListener extends com.badlogic.gdx.scenes.scene2d.utils.ClickListener {
    final LoadingOverlay overlay;
    final BaseDialog screen;

    CloseButtonListener(LoadingOverlay ma,
            BaseDialog dialog) {
          this.overlay = ma;
      this.screen = dialog;
    }

    @Override
    public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        this.screen.hide();
    }
}
