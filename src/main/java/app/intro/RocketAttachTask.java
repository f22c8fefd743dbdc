/*
 * Lift-off step: puts the camera controller 100 units above the rocket at zoom 0.7, removes both
 * base effect entities and drops the bots so render stops drawing them.
 */
package app.intro;

class RocketAttachTask implements Runnable {
    final TimeTravelScene scene;

    RocketAttachTask(TimeTravelScene scene) {
        this.scene = scene;
    }

    @Override
    public void run() {
        scene.getRocketComponent().setY(scene.rocketEffect.position.y + 100.0f);
        scene.getRocketComponent().getScene().zoom = 0.7f;
        // Both base effects are removed with a 0 argument.
        scene.game.particleEffects.remove(scene.leftBaseItem, 0.0f);
        scene.game.particleEffects.remove(scene.rightBaseItem, 0.0f);
        scene.clearBot();
    }
}
