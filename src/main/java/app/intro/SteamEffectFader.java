/*
 * Sets the emitter scale of the three steam effects stored by SteamEffectSpawner to 3, so those
 * fields must be filled first.
 */
package app.intro;

class SteamEffectFader implements Runnable {
    final TimeTravelScene owner;

    SteamEffectFader(TimeTravelScene owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.game.effects.setEmitterScale(owner.leftTubeItem, 3.0f);
        owner.game.effects.setEmitterScale(owner.rightTubeItem, 3.0f);
        owner.game.effects.setEmitterScale(owner.leftTubeBackItem, 3.0f);
    }
}
