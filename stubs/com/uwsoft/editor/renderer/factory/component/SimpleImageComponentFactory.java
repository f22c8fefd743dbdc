// Stands in for the Overlap2D runtime (com.uwsoft.editor.renderer): written from this game's callers.
package com.uwsoft.editor.renderer.factory.component;

import com.badlogic.ashley.core.Entity;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.uwsoft.editor.renderer.components.DimensionsComponent;
import com.uwsoft.editor.renderer.components.TextureRegionComponent;
import com.uwsoft.editor.renderer.data.MainItemVO;
import com.uwsoft.editor.renderer.data.SimpleImageVO;
import com.uwsoft.editor.renderer.factory.EntityFactory;

/** An image entity: the atlas region imageName, at the region's own size. */
public class SimpleImageComponentFactory extends ComponentFactory {

    @Override
    public void createComponents(Entity root, Entity entity, MainItemVO vo) {
        createCommonComponents(entity, vo, EntityFactory.IMAGE_TYPE);
        createParentNodeComponent(root, entity);
        createNodeComponent(root, entity);
        createPhysicsComponents(entity, vo);
        createTextureRegionComponent(entity, (SimpleImageVO) vo);
    }

    protected TextureRegionComponent createTextureRegionComponent(Entity entity, SimpleImageVO vo) {
        TextureRegionComponent component = new TextureRegionComponent();
        component.regionName = vo.imageName;
        component.region = rm.getTextureRegion(vo.imageName);
        entity.add(component);

        TextureRegion region = component.region;
        DimensionsComponent dimensions = entity.getComponent(DimensionsComponent.class);
        // This stub sets the size in region pixels, while Overlap2D's factory converts them to
        // world units through the project's pixelToWorld and the loaded resolution.
        dimensions.width = region.getRegionWidth();
        dimensions.height = region.getRegionHeight();
        return component;
    }
}
