/*
 * Click handler that branches on the dialog's selectionType. For BADGE it moves the background
 * highlight from pendingBadge to selectedBadge. For LOCATION it shows lastLocationActor in place
 * of locationActor.
 */
package app.ui.dialog;

class TabSwitchListener extends com.badlogic.gdx.scenes.scene2d.utils.ClickListener {
    final LocationBadgeDialog dialog;

    TabSwitchListener(LocationBadgeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
        // Visuals change only when the two references differ. In BADGE the mark swap also happens
        // only then: locationMark leaves its parent and lastLocationMark joins badgeComposite. In
        // LOCATION the label is set to lastLocationName even when the references match.
        switch (this.dialog.selectionType) {
            case BADGE:
                if (this.dialog.pendingBadge != this.dialog.selectedBadge) {
                    this.dialog.pendingBadge.setBackgroundVisible(false);
                    this.dialog.selectedBadge.setBackgroundVisible(true);
                    this.dialog.locationMark.remove();
                    this.dialog.badgeComposite.addActor(this.dialog.lastLocationMark);
                }
                break;
            case LOCATION:
                if (this.dialog.lastLocationActor != this.dialog.locationActor) {
                    this.dialog.lastLocationActor.setVisible(true);
                    this.dialog.locationActor.setVisible(false);
                }

                this.dialog.locationLbl.setText(this.dialog.lastLocationName);
                break;
            default:
                break;
        }

    }
}
