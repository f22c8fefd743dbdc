/*
 * Runnable that, when run, starts a shake sequence at the stored position through the game's
 * special effects, passing the fixed arguments 0.5f and 0.3f.
 */
package app.tutorial;

import app.core.EventBus;
import app.render.SpecialEffects;
import com.badlogic.gdx.math.Vector2;

class CraterShakeTask implements Runnable {
    final BotSystem botSystem;
    final Vector2 position;

    CraterShakeTask(BotSystem botSystem, Vector2 position) {
        this.botSystem = botSystem;
        // The Vector2 is held by reference, so changes made to it before run moves the shake.
        this.position = position;
    }

    @Override
    public void run() {
        SpecialEffects e = EventBus.getGame().effects;
        Vector2 position = this.position;
        e.spawnShakeSequence(position.x, position.y, 0.5f, 0.3f);
    }
}
