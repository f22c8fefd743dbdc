package app.intro;

class EngineSmokeStarter implements Runnable {
    final TimeTravelScene owner;

    EngineSmokeStarter(TimeTravelScene owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Three separate effects from the same pool, so each sprite can be scaled and positioned
        // on its own.
        owner.leftSprite = owner.game.particles.get("minkovski-start-engine-pe").obtain();
        owner.centerSprite = owner.game.particles.get("minkovski-start-engine-pe").obtain();
        owner.rightSprite = owner.game.particles.get("minkovski-start-engine-pe").obtain();
        // Scale follows pixelScale; EngineFadeOut later sets all three to 0.
        owner.leftSprite.setScale(owner.pixelScale * 3.0f);
        owner.centerSprite.setScale(owner.pixelScale * 3.0f);
        owner.rightSprite.setScale(owner.pixelScale * 3.0f);
        owner.game.effects.spawnAt(owner.rocketPosition.position.x + 185.0f, owner.rocketPosition.position.y - 47.0f, 1.18f, 0.38f);
        // Sprites are positioned before start, so emission begins at their placed locations.
        owner.positionSprites();
        owner.leftSprite.start();
        owner.centerSprite.start();
        owner.rightSprite.start();
        owner.game.effects.spawn("all-dust-pe", owner.rocketPosition.position.x + 100.0f, owner.rocketPosition.position.y + 113.0f, 2.0f);
    }
}
