/*
 * Resets the zoom around the viewport centre, moves the tint colour to -190 and lets both steam
 * turbines finish. On a libGDX ParticleEffect, allowCompletion stops emitters from spawning new
 * particles, so each effect ends once its live particles die.
 */
package app.intro;

import com.uwsoft.editor.renderer.components.particle.ParticleComponent;
import com.uwsoft.editor.renderer.utils.ComponentRetriever;

class ParticleStarter implements Runnable {
    final IntroMovieScript owner;

    ParticleStarter(IntroMovieScript owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.game.getPlayScreen().getZoomControl().zoomTo(0, 100.0f, 0.0f, 0.0f, owner.game.viewport.getWidth() / 2.0f, owner.game.viewport.getHeight() / 2.0f);
        owner.game.effects.moveTo(owner.tintColor, -190.0f, 2.0f);
        // leftTurbine and rightTurbine must already hold entities with a ParticleComponent, which
        // SteamEffectSetup provides.
        ComponentRetriever.get(owner.leftTurbine, ParticleComponent.class).particleEffect.allowCompletion();
        ComponentRetriever.get(owner.rightTurbine, ParticleComponent.class).particleEffect.allowCompletion();
    }
}
