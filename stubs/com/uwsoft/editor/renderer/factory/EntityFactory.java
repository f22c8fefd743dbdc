// Stands in for the Overlap2D runtime (com.uwsoft.editor.renderer): written from this game's callers.
package com.uwsoft.editor.renderer.factory;

import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.PooledEngine;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.uwsoft.editor.renderer.data.CompositeItemVO;
import com.uwsoft.editor.renderer.data.CompositeVO;
import com.uwsoft.editor.renderer.data.MainItemVO;
import com.uwsoft.editor.renderer.data.ParticleEffectVO;
import com.uwsoft.editor.renderer.data.SimpleImageVO;
import com.uwsoft.editor.renderer.factory.component.ComponentFactory;
import com.uwsoft.editor.renderer.factory.component.CompositeComponentFactory;
import com.uwsoft.editor.renderer.factory.component.ParticleEffectComponentFactory;
import com.uwsoft.editor.renderer.factory.component.SimpleImageComponentFactory;
import com.uwsoft.editor.renderer.resources.IResourceRetriever;
import com.uwsoft.editor.renderer.systems.render.logic.DrawableLogicMapper;

/**
 * Makes the entities of a scene from their VOs: images, particle effects and composites, the
 * item kinds the game's entity tree holds (its UI is built as CompositeActors instead). A new
 * entity is linked into its composite root; whoever asks for it adds it to the engine, except in
 * initAllChildren, which adds the whole tree.
 */
public class EntityFactory {
    public static final int IMAGE_TYPE = DrawableLogicMapper.IMAGE_TYPE;
    public static final int COMPOSITE_TYPE = 2;
    public static final int PARTICLE_TYPE = DrawableLogicMapper.PARTICLE_TYPE;

    private final PooledEngine engine;
    private final ComponentFactory imageFactory = new SimpleImageComponentFactory();
    private final ComponentFactory particleFactory = new ParticleEffectComponentFactory();
    private final ComponentFactory compositeFactory = new CompositeComponentFactory();

    public EntityFactory(PooledEngine engine, IResourceRetriever rm) {
        this.engine = engine;
        imageFactory.injectDependencies(engine, null, rm);
        particleFactory.injectDependencies(engine, null, rm);
        compositeFactory.injectDependencies(engine, null, rm);
    }

    public Entity createEntity(Entity root, SimpleImageVO vo) {
        return create(root, vo);
    }

    public Entity createEntity(Entity root, ParticleEffectVO vo) {
        return create(root, vo);
    }

    public Entity createEntity(Entity root, CompositeItemVO vo) {
        return create(root, vo);
    }

    private Entity create(Entity root, MainItemVO vo) {
        Entity entity = new Entity();
        populateEntity(root, entity, vo);
        return entity;
    }

    /** Gives entity, a child of root, the components of vo's item kind. */
    public void populateEntity(Entity root, Entity entity, MainItemVO vo) {
        factoryFor(vo).createComponents(root, entity, vo);
    }

    private ComponentFactory factoryFor(MainItemVO vo) {
        if (vo instanceof SimpleImageVO) {
            return imageFactory;
        }
        if (vo instanceof ParticleEffectVO) {
            return particleFactory;
        }
        if (vo instanceof CompositeItemVO) {
            return compositeFactory;
        }
        throw new GdxRuntimeException("No entity factory for " + vo.getClass().getSimpleName());
    }

    /** The root entity of a scene, whose content is the scene's composite. */
    public Entity createRootEntity(CompositeVO composite) {
        CompositeItemVO vo = new CompositeItemVO();
        vo.composite = composite;
        Entity entity = new Entity();
        compositeFactory.createComponents(null, entity, vo);
        return entity;
    }

    /** Makes the entities of the composite's images, particle effects and nested composites under root, and adds them to the engine. */
    public void initAllChildren(Entity root, CompositeVO composite) {
        for (SimpleImageVO vo : composite.sImages) {
            engine.addEntity(createEntity(root, vo));
        }
        for (ParticleEffectVO vo : composite.sParticleEffects) {
            engine.addEntity(createEntity(root, vo));
        }
        for (CompositeItemVO vo : composite.sComposites) {
            Entity entity = createEntity(root, vo);
            engine.addEntity(entity);
            initAllChildren(entity, vo.composite);
        }
    }
}
