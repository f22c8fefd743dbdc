package app.util;

import com.uwsoft.editor.renderer.scene2d.CompositeActor;

import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Simple actor tinting and color change utility class
 */

public class ActorTint {
    /**
     * Recurses into nested composites and colours only the leaves. The composites' own colours are
     * left unchanged, and alpha is forced to 1.
     */
    public static void tintRed(CompositeActor cActor) {
        for (Actor actor : cActor.getChildren()) {
            if (actor instanceof CompositeActor) {
                tintRed((CompositeActor) actor);
            } else {
                actor.setColor(1f, 0f, 0f, 1f);
            }
        }
    }

    /**
     * Same recursion as tintRed, so it resets exactly the actors that tintRed coloured.
     */
    public static void resetTint(CompositeActor cActor) {
        for (Actor actor : cActor.getChildren()) {
            if (actor instanceof CompositeActor) {
                resetTint((CompositeActor) actor);
            } else {
                actor.setColor(com.badlogic.gdx.graphics.Color.WHITE);
            }
        }
    }

    /**
     * Chosen by static type: a CompositeActor passed as Actor lands here and is not recursed into.
     */
    public static void tintRed(Actor actor) {
        actor.setColor(1f, 0f, 0f, 1f);
    }

    public static void resetTint(Actor actor) {
        actor.setColor(com.badlogic.gdx.graphics.Color.WHITE);
    }
}
