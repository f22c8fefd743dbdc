/*
 * Spawns three steam effects at offsets from the rocket position and stores them in the owner
 * scene for SteamEffectFader to rescale later.
 */
package app.intro;

class SteamEffectSpawner implements Runnable {
    final TimeTravelScene owner;

    SteamEffectSpawner(TimeTravelScene owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.leftTubeItem = owner.game.effects.spawn("intro_movie_steam", owner.rocketPosition.position.x + 110.0f, owner.rocketPosition.position.y - 105.0f, 2.5f);
        owner.rightTubeItem = owner.game.effects.spawn("intro_movie_steam", owner.rocketPosition.position.x + 240.0f, owner.rocketPosition.position.y - 105.0f, 2.5f);
        // The back effect sits midway in x, since 175 is halfway between 110 and 240, and 10 units
        // lower in y than the other two.
        owner.leftTubeBackItem = owner.game.effects.spawn("intro_movie_steam", owner.rocketPosition.position.x + 175.0f, owner.rocketPosition.position.y - 115.0f, 2.5f);
    }
}
