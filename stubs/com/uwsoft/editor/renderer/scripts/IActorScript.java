// Stands in for the Overlap2D runtime (com.uwsoft.editor.renderer): written from this game's callers.
package com.uwsoft.editor.renderer.scripts;

import com.uwsoft.editor.renderer.scene2d.CompositeActor;

/** Behaviour attached to a CompositeActor: init when added, act on every act of the actor. */
public interface IActorScript {
    void init(CompositeActor actor);

    void act(float delta);

    void dispose();
}
