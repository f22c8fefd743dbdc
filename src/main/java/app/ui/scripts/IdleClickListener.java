/*
 * Click listener that MaterialItem adds to its sell button beside SellClickListener; its clicked
 * override only runs the base ClickListener handling.
 */
package app.ui.scripts;

class IdleClickListener extends com.badlogic.gdx.scenes.scene2d.utils.ClickListener {
    final MaterialItem owner;

    IdleClickListener(MaterialItem materialItem) {
        super();
        this.owner = materialItem;
    }

    @Override
    public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
        super.clicked(event, x, y);
    }

}
