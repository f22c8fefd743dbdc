/*
 * When run, sets the camera controller's y to the scene camera's current y plus 170 and sets the
 * zoom to 0.75.
 */
package com.gartevik.demolisher.logic.building.scripts;

import app.camera.CameraController;

class IronExpeditionCameraTask implements Runnable {

    final IronExpeditionBuildingScript script;
    final CameraController view;

    IronExpeditionCameraTask (IronExpeditionBuildingScript script, CameraController view) {
        this.script = script;
        this.view = view;
    }

    @Override
    public void run () {
        view.setY(view.getScene().position.y + 170);
        view.getScene().zoom = .75f;
    }
}
