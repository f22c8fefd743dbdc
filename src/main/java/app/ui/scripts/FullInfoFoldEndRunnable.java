package app.ui.scripts;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;

/**
 * Runs once the info view has folded away (showInfoView): the full view, collapsed to zero width
 * by showInfoView, is shown and unfolds back to full size; both views then draw without transform
 * again. It mirrors FadeInRunnable, which unfolds the info view.
 */
class FullInfoFoldEndRunnable implements Runnable {

    final DiscoveryPanelScript owner;

    FullInfoFoldEndRunnable(DiscoveryPanelScript owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.fullView.setVisible(true);
        owner.fullView.addAction(Actions.sequence(Actions.scaleTo(1, 1, 0.12f), Actions.run(new Runnable() {
            @Override
            public void run() {
                owner.fullView.setTransform(false);
                owner.fullInfo.setTransform(false);
            }
        })));
    }
}
