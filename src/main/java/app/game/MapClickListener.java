/*
 * On each click, runs the base click handling and then asks the owning menu screen's context for
 * the play screen and tells it to show the map, with no sound.
 */
package app.game;

class MapClickListener extends com.badlogic.gdx.scenes.scene2d.utils.ClickListener {
    final MenuScreen owner;

    MapClickListener(MenuScreen ofThis) {
        this.owner = ofThis;
    }

    @Override
    public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent ev, float a, float b) {
        super.clicked(ev, a, b);
        this.owner.context.getPlayScreen().showMap();
    }
}
