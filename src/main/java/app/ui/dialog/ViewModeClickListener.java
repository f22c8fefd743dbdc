/*
 * On click, commits the pending choice in the location badge panel according to its selectionType,
 * then hides the parent dialog.
 */
package app.ui.dialog;

class ViewModeClickListener extends com.badlogic.gdx.scenes.scene2d.utils.ClickListener {
    final LocationBadgeDialog panel;

    ViewModeClickListener(LocationBadgeDialog panel) {
        this.panel = panel;
    }

    @Override // com.badlogic.gdx.scenes.scene2d.utils.ClickListener
    public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
        switch (this.panel.selectionType) {
            case BADGE:
                // For a badge, the previous mark actor is removed from its parent before the
                // current mark and pending badge take its place.
                this.panel.lastLocationMark.remove();
                this.panel.lastLocationMark = this.panel.locationMark;
                this.panel.selectedBadge = this.panel.pendingBadge;
                break;
            case LOCATION:
                // For a location, the current actor and name become the last ones and the label
                // shows the name. Any other selectionType changes nothing, but the dialog is still
                // hidden.
                this.panel.lastLocationActor = this.panel.locationActor;
                this.panel.lastLocationName = this.panel.locationName;
                this.panel.locationLbl.setText(this.panel.locationName);
                break;
        }
        this.panel.parentDialog.hide();
    }
}
