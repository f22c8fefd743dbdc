/*
 * Fills the owner scene's three engine effect fields with fresh instances of one pooled particle
 * effect. It then scales them, has the scene position them and starts them. Finally it spawns a
 * flash and a dust effect at offsets from the rocket.
 */
package app.intro;

class EngineSmokeStarter implements Runnable {
    final TimeTravelScene owner;

    EngineSmokeStarter(TimeTravelScene owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.leftEngineEffect = owner.game.particles.get("minkovski-start-engine-pe").obtain();
        owner.centerEngineEffect = owner.game.particles.get("minkovski-start-engine-pe").obtain();
        owner.rightEngineEffect = owner.game.particles.get("minkovski-start-engine-pe").obtain();
        // The scale is three times the scene's pixel scale, so a pixelScale of 0.5 gives 1.5.
        owner.leftEngineEffect.scaleEffect(owner.pixelScale * 3.0f);
        owner.centerEngineEffect.scaleEffect(owner.pixelScale * 3.0f);
        owner.rightEngineEffect.scaleEffect(owner.pixelScale * 3.0f);
        owner.game.effects.spawnAt(owner.rocketPosition.position.x + 185.0f, owner.rocketPosition.position.y - 47.0f, 1.18f, 0.38f);
        // Positions are set before start(), so emission begins where the engines are.
        owner.positionEngineEffects();
        owner.leftEngineEffect.start();
        owner.centerEngineEffect.start();
        owner.rightEngineEffect.start();
        owner.game.effects.spawn("all-dust-pe", owner.rocketPosition.position.x + 100.0f, owner.rocketPosition.position.y + 113.0f, 2.0f);
    }
}
