package app.ui.dialog;

class TouchDownListener extends com.badlogic.gdx.scenes.scene2d.utils.ClickListener {

    final NewBuildingDialog owner;

    TouchDownListener(NewBuildingDialog owner) {
        this.owner = owner;
    }

    @Override
    public boolean touchDown(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y, int pointer, int button) {
        // Only calls event.stop(). Returning false leaves the touch unclaimed by this listener.
        event.stop();
        return false;
    }
}
