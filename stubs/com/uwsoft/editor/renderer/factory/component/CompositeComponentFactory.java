// Stands in for the Overlap2D runtime (com.uwsoft.editor.renderer): written from this game's callers.
package com.uwsoft.editor.renderer.factory.component;

import com.badlogic.ashley.core.Entity;
import com.uwsoft.editor.renderer.components.CompositeTransformComponent;
import com.uwsoft.editor.renderer.components.DimensionsComponent;
import com.uwsoft.editor.renderer.components.LayerMapComponent;
import com.uwsoft.editor.renderer.components.NodeComponent;
import com.uwsoft.editor.renderer.data.CompositeItemVO;
import com.uwsoft.editor.renderer.data.LayerItemVO;
import com.uwsoft.editor.renderer.data.MainItemVO;
import com.uwsoft.editor.renderer.factory.EntityFactory;

/**
 * A composite entity: its size, its list of children (filled as they are made), its layers'
 * visibility and the matrices it is drawn with. A root (no parent) gets no links to a parent.
 */
public class CompositeComponentFactory extends ComponentFactory {

    @Override
    public void createComponents(Entity root, Entity entity, MainItemVO vo) {
        createCommonComponents(entity, vo, EntityFactory.COMPOSITE_TYPE);
        if (root != null) {
            createParentNodeComponent(root, entity);
            createNodeComponent(root, entity);
        }
        createPhysicsComponents(entity, vo);
        createCompositeComponents(entity, (CompositeItemVO) vo);
    }

    @Override
    protected DimensionsComponent createDimensionsComponent(Entity entity, MainItemVO vo) {
        DimensionsComponent component = super.createDimensionsComponent(entity, vo);
        component.width = ((CompositeItemVO) vo).width;
        component.height = ((CompositeItemVO) vo).height;
        return component;
    }

    protected void createCompositeComponents(Entity entity, CompositeItemVO vo) {
        entity.add(new NodeComponent());
        entity.add(new CompositeTransformComponent());
        LayerMapComponent layers = new LayerMapComponent();
        for (LayerItemVO layer : vo.composite.layers) {
            layers.setVisible(layer.layerName, layer.isVisible);
        }
        entity.add(layers);
    }
}
