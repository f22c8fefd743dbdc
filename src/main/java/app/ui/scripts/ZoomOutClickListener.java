package app.ui.scripts;

import app.core.EventBus;

class ZoomOutClickListener extends d.b.b.g.a.c.f_2 {
    final SpaceElevatorPanel owner;

    ZoomOutClickListener(SpaceElevatorPanel owner) {
        this.owner = owner;
    }

    @Override
    public void clicked(d.b.b.g.a.f_2 event, float x, float y) {
        super.clicked(event, x, y);
        EventBus.getGame().sounds.play("button_click");
        owner.game.getPlayScreen().cameraController.zoomOut();
    }

}
