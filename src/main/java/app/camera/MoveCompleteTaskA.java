/*
 * Last step of an animateY or rotateTo sequence: lands the camera, then returns it to snapping.
 */
package app.camera;

import app.core.EventBus;

class MoveCompleteTaskA implements Runnable {
    final CameraController controller;
    final float targetY;

    MoveCompleteTaskA(CameraController controller, float targetY) {
        this.controller = controller;
        this.targetY = targetY;
    }

    @Override
    public void run() {
        controller.settleX();
        controller.getCamera().y = targetY;
        // Clearing moving stops update from rebuilding the camera out of transform plus offset.
        controller.moving = false;
        controller.enableSnap();
        EventBus.fire("CAMERA_MOVE_COMPLETE");
    }
}
