// Stands in for the Overlap2D runtime (com.uwsoft.editor.renderer): written from this game's callers.
package com.uwsoft.editor.renderer.commons;

import com.badlogic.ashley.core.PooledEngine;
import com.badlogic.ashley.systems.IteratingSystem;
import com.badlogic.gdx.physics.box2d.World;
import com.uwsoft.editor.renderer.factory.component.ComponentFactory;
import com.uwsoft.editor.renderer.resources.IResourceRetriever;
import com.uwsoft.editor.renderer.systems.render.logic.Drawable;

/**
 * An item type the runtime does not build itself (spine, for this game): the factory that gives
 * its entities their components, the system that updates them and the drawable that draws them,
 * all under one entity type id.
 */
public interface IExternalItemType {
    int getTypeId();

    ComponentFactory getComponentFactory();

    IteratingSystem getSystem();

    Drawable getDrawable();

    void injectDependencies(PooledEngine engine, World physicsWorld, IResourceRetriever rm);

    void injectMappers();
}
