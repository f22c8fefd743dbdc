/*
 * Spawns the rocket-start explosion particle effect 100 units right of and 113 units above the
 * rocket's current position.
 */
package app.intro;

class ExplosionTask implements Runnable {
    final TimeTravelScene scene;

    ExplosionTask(TimeTravelScene scene) {
        this.scene = scene;
    }

    @Override
    public void run() {
        scene.game.particleEffects.spawn("rocket-start-explossion-left", scene.rocketEffect.position.x + 100.0f, scene.rocketEffect.position.y + 113.0f, 2.0f);
    }
}
