/*
 * On each click, sets the play screen's shaft speed to 0.2 and hides the settings panel held by
 * the play screen's render object.
 */
package app.game;

class SpeedUpClickListener extends com.badlogic.gdx.scenes.scene2d.utils.ClickListener {
    final MenuScreen owner;

    SpeedUpClickListener(MenuScreen ofThis) {
        this.owner = ofThis;
    }

    @Override
    public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent ev, float a, float b) {
        super.clicked(ev, a, b);
        this.owner.context.getPlayScreen().shaft.setSpeed(0.2f);
        this.owner.context.getPlayScreen().render.settingsPanel.hide();
    }
}
