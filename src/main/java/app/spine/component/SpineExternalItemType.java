/*
 * Bundles what the scene renderer needs to support Spine items as an external item type: a
 * component factory that builds them, an iterating system that animates them each frame, and a
 * drawable that renders them. All three are created once in the constructor and handed out by the
 * getters. injectDependencies passes the engine, physics world and resource retriever on to the
 * factory alone, and injectMappers registers the two Spine component types with
 * ComponentRetriever.
 */
package app.spine.component;

import com.badlogic.ashley.core.PooledEngine;

import com.badlogic.gdx.physics.box2d.World;
import com.uwsoft.editor.renderer.commons.IExternalItemType;
import com.uwsoft.editor.renderer.components.SpineDataComponent;
import com.uwsoft.editor.renderer.factory.component.ComponentFactory;
import com.uwsoft.editor.renderer.resources.IResourceRetriever;
import com.uwsoft.editor.renderer.systems.render.logic.Drawable;
import com.uwsoft.editor.renderer.utils.ComponentRetriever;

import com.badlogic.ashley.systems.IteratingSystem;

public class SpineExternalItemType implements IExternalItemType {

    private ComponentFactory componentFactory;
    private IteratingSystem system;
    private Drawable drawable;

    public SpineExternalItemType() {
        componentFactory = new SpineComponentFactory();
        system = new SpineSystem();
        drawable = new SpineDrawable();
    }

    @Override
    public ComponentFactory getComponentFactory() {
        return componentFactory;
    }

    @Override
    public Drawable getDrawable() {
        return drawable;
    }

    @Override
    public IteratingSystem getSystem() {
        return system;
    }

    @Override
    public void injectDependencies(PooledEngine engine, World physixWorld,  IResourceRetriever rm) {
        componentFactory.injectDependencies(engine, physixWorld, rm);
    }

    @Override
    public void injectMappers() {
        ComponentRetriever.addMapper(SpineDataComponent.class);
        ComponentRetriever.addMapper(SpineInstance.class);
    }

    @Override
    public int getTypeId() {
        // The same 4 that the factory passes when creating common components.
        return 4;
    }
}
