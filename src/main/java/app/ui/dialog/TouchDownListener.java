package app.ui.dialog;

class TouchDownListener extends d.b.b.g.a.c.f_2 {

    final NewBuildingDialog owner;

    TouchDownListener(NewBuildingDialog owner) {
        this.owner = owner;
    }

    @Override
    public boolean touchDown(d.b.b.g.a.f_2 event, float x, float y, int pointer, int button) {
        // Only calls event.i(). Returning false leaves the touch unclaimed by this listener.
        event.i();
        return false;
    }
}
