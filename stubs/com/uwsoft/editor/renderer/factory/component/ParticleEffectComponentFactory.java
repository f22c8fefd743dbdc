// Stands in for the Overlap2D runtime (com.uwsoft.editor.renderer): written from this game's callers.
package com.uwsoft.editor.renderer.factory.component;

import com.badlogic.ashley.core.Entity;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.uwsoft.editor.renderer.components.particle.ParticleComponent;
import com.uwsoft.editor.renderer.data.MainItemVO;
import com.uwsoft.editor.renderer.data.ParticleEffectVO;
import com.uwsoft.editor.renderer.factory.EntityFactory;

/** A particle effect entity: its own copy of the loaded effect particleName, started. */
public class ParticleEffectComponentFactory extends ComponentFactory {

    @Override
    public void createComponents(Entity root, Entity entity, MainItemVO vo) {
        createCommonComponents(entity, vo, EntityFactory.PARTICLE_TYPE);
        createParentNodeComponent(root, entity);
        createNodeComponent(root, entity);
        createPhysicsComponents(entity, vo);
        createParticleComponent(entity, (ParticleEffectVO) vo);
    }

    protected ParticleComponent createParticleComponent(Entity entity, ParticleEffectVO vo) {
        ParticleComponent component = new ParticleComponent();
        component.particleName = vo.particleName;
        ParticleEffect effect = new ParticleEffect(rm.getParticleEffect(vo.particleName));
        effect.start();
        component.particleEffect = effect;
        entity.add(component);
        return component;
    }
}
