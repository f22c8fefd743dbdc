/*
 * Forwards each click on its button to the search filter dialog's selectNextType step; the event
 * and click position are ignored.
 */
package app.guild.ui;

class NextTypeListener extends com.badlogic.gdx.scenes.scene2d.utils.ClickListener {
    final SearchFilterDialog dialog;

    NextTypeListener(SearchFilterDialog dialog) {
        super();

        this.dialog = dialog;
    }

    @Override
    public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
        dialog.selectNextType();
    }
}
