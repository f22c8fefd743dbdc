// Stands in for the Overlap2D runtime (com.uwsoft.editor.renderer): written from this game's callers.
package com.uwsoft.editor.renderer.factory.component;

import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.PooledEngine;
import com.badlogic.gdx.physics.box2d.World;
import com.uwsoft.editor.renderer.components.DimensionsComponent;
import com.uwsoft.editor.renderer.components.MainItemComponent;
import com.uwsoft.editor.renderer.components.NodeComponent;
import com.uwsoft.editor.renderer.components.ParentNodeComponent;
import com.uwsoft.editor.renderer.components.TintComponent;
import com.uwsoft.editor.renderer.components.TransformComponent;
import com.uwsoft.editor.renderer.components.ZIndexComponent;
import com.uwsoft.editor.renderer.data.MainItemVO;
import com.uwsoft.editor.renderer.resources.IResourceRetriever;
import com.uwsoft.editor.renderer.utils.ComponentRetriever;

import java.util.Collections;

/**
 * Gives an entity the components of one item type, read from the item's VO. The common ones
 * (identity, transform, size, tint, layer) and the links into the parent composite are built here;
 * each type adds its own in createComponents.
 */
public abstract class ComponentFactory {
    protected PooledEngine engine;
    protected World world;
    protected IResourceRetriever rm;

    public void injectDependencies(PooledEngine engine, World world, IResourceRetriever rm) {
        this.engine = engine;
        this.world = world;
        this.rm = rm;
    }

    /** Adds the components of vo's item to entity, a child of the composite entity root. */
    public abstract void createComponents(Entity root, Entity entity, MainItemVO vo);

    protected void createCommonComponents(Entity entity, MainItemVO vo, int entityType) {
        createDimensionsComponent(entity, vo);
        createMainItemComponent(entity, vo, entityType);
        createTransformComponent(entity, vo);
        createTintComponent(entity, vo);
        createZIndexComponent(entity, vo);
    }

    /** The item's size; a type that knows it fills it in. */
    protected DimensionsComponent createDimensionsComponent(Entity entity, MainItemVO vo) {
        DimensionsComponent component = new DimensionsComponent();
        entity.add(component);
        return component;
    }

    protected MainItemComponent createMainItemComponent(Entity entity, MainItemVO vo, int entityType) {
        MainItemComponent component = new MainItemComponent();
        component.itemIdentifier = vo.itemIdentifier;
        component.customVars = vo.customVars;
        if (vo.tags != null) {
            Collections.addAll(component.tags, vo.tags);
        }
        component.entityType = entityType;
        entity.add(component);
        return component;
    }

    protected TransformComponent createTransformComponent(Entity entity, MainItemVO vo) {
        TransformComponent component = new TransformComponent();
        component.x = vo.x;
        component.y = vo.y;
        component.rotation = vo.rotation;
        component.scaleX = vo.scaleX;
        component.scaleY = vo.scaleY;
        component.originX = vo.originX;
        component.originY = vo.originY;
        entity.add(component);
        return component;
    }

    protected TintComponent createTintComponent(Entity entity, MainItemVO vo) {
        TintComponent component = new TintComponent();
        if (vo.tint != null && vo.tint.length >= 4) {
            component.color.set(vo.tint[0], vo.tint[1], vo.tint[2], vo.tint[3]);
        }
        entity.add(component);
        return component;
    }

    protected ZIndexComponent createZIndexComponent(Entity entity, MainItemVO vo) {
        ZIndexComponent component = new ZIndexComponent();
        component.layerName = vo.layerName;
        component.setZIndex(vo.zIndex);
        entity.add(component);
        return component;
    }

    /** Links entity to its composite root. */
    protected void createParentNodeComponent(Entity root, Entity entity) {
        ParentNodeComponent component = new ParentNodeComponent();
        component.parentEntity = root;
        entity.add(component);
    }

    /** Appends entity to its composite root's children. */
    protected void createNodeComponent(Entity root, Entity entity) {
        NodeComponent node = ComponentRetriever.get(root, NodeComponent.class);
        node.children.add(entity);
    }

    /** The items of this project carry no physics data, so there is nothing to add to the world. */
    protected void createPhysicsComponents(Entity entity, MainItemVO vo) {
    }
}
