/*
 * On each click, runs the base click handling and then calls the owning menu screen's showProfile.
 */
package app.game;

class ProfileClickListener extends com.badlogic.gdx.scenes.scene2d.utils.ClickListener {
    final MenuScreen owner;

    ProfileClickListener(MenuScreen ofThis) {
        this.owner = ofThis;
    }

    @Override
    public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent ev, float a, float b) {
        super.clicked(ev, a, b);
        this.owner.showProfile();
    }
}
