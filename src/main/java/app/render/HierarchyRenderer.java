/*
 * Draws an entity tree depth-first onto a shared batch, starting from the root set by
 * setRootEntity. An entity hidden by its main item, or by its parent's layer map, is skipped along
 * with its subtree. An entity that is rotated, scaled or flagged for transform gets a world matrix
 * combined with its parent's; that matrix is set on the batch before its children and restored
 * after them. Otherwise its children are drawn by shifting their positions by the parent's for the
 * duration of the draw. Leaf entities are drawn by the drawable registered for their type, and
 * entities with a vector component clip their children to a scissor rectangle.
 */
package app.render;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Affine2;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.uwsoft.editor.renderer.commons.IExternalItemType;
import com.uwsoft.editor.renderer.components.CompositeTransformComponent;
import com.uwsoft.editor.renderer.components.LayerMapComponent;
import com.uwsoft.editor.renderer.components.MainItemComponent;
import com.uwsoft.editor.renderer.components.NodeComponent;
import com.uwsoft.editor.renderer.components.ParentNodeComponent;
import com.uwsoft.editor.renderer.components.TintComponent;
import com.uwsoft.editor.renderer.components.TransformComponent;
import com.uwsoft.editor.renderer.components.ViewPortComponent;
import com.uwsoft.editor.renderer.components.ZIndexComponent;
import com.uwsoft.editor.renderer.systems.render.logic.DrawableLogicMapper;
import com.uwsoft.editor.renderer.utils.ComponentRetriever;
import app.game.core.components.Offset;
import app.game.core.components.ShaderParams;
import app.game.core.components.VectorComponent;

public class HierarchyRenderer extends RenderPass {
    private com.badlogic.ashley.core.ComponentMapper<ViewPortComponent> vpmap = com.badlogic.ashley.core.ComponentMapper.getFor(ViewPortComponent.class);
    private com.badlogic.ashley.core.ComponentMapper<CompositeTransformComponent> tfmap = com.badlogic.ashley.core.ComponentMapper.getFor(CompositeTransformComponent.class);
    private com.badlogic.ashley.core.ComponentMapper<NodeComponent> nodemap = com.badlogic.ashley.core.ComponentMapper.getFor(NodeComponent.class);
    private com.badlogic.ashley.core.ComponentMapper<TransformComponent> ctfmap = com.badlogic.ashley.core.ComponentMapper.getFor(TransformComponent.class);
    private com.badlogic.ashley.core.ComponentMapper<ShaderParams> dynamicMapper = com.badlogic.ashley.core.ComponentMapper.getFor(ShaderParams.class);
    private com.badlogic.ashley.core.ComponentMapper<Offset> laymap = com.badlogic.ashley.core.ComponentMapper.getFor(Offset.class);
    private com.badlogic.ashley.core.ComponentMapper<VectorComponent> plmap = com.badlogic.ashley.core.ComponentMapper.getFor(VectorComponent.class);

    private Vector2 transformMatrix = new Vector2();
    private Rectangle tmpBounds = new Rectangle();

    private Rectangle tmpRect = new Rectangle();

    /**
     * renderSpecial reads this to project clip rectangles onto the screen. It must hold the world
     * viewport before any entity with a vector component is drawn, because this class never
     * assigns it.
     */
    public Viewport viewport;
    /**
     * Maps entity type ids to the drawables that render leaf entities; addDrawable fills it.
     */
    private DrawableLogicMapper drawableMapper;

    private com.badlogic.ashley.core.ComponentMapper<ParentNodeComponent> pncMap = com.badlogic.ashley.core.ComponentMapper.getFor(ParentNodeComponent.class);
    private com.badlogic.ashley.core.ComponentMapper<MainItemComponent> mimcMap = com.badlogic.ashley.core.ComponentMapper.getFor(MainItemComponent.class);

    private com.badlogic.ashley.core.Entity entity;

    public HierarchyRenderer(PostProcessRenderer renderer, Batch batch) {
        super(renderer, batch);
        drawableMapper = new DrawableLogicMapper();
    }

    @Override
    public void render2() {
        // The root starts at full opacity, and alpha is multiplied down the tree from here.
        // renderEntity reads the root's components directly, so a root must be set first.
        renderEntity(entity, 1f);
    }

    public void setRootEntity(com.badlogic.ashley.core.Entity entity) {
        this.entity = entity;
    }

    private void renderEntity(com.badlogic.ashley.core.Entity entity, float parentAlpha) {
        CompositeTransformComponent transformComponent = tfmap.get(entity);
        TransformComponent transformComponent1 = ctfmap.get(entity);

        MainItemComponent mimc = mimcMap.get(entity);
        // An invisible entity skips its whole subtree, including any transform or clipping.
        if (!mimc.visible) {
            return;
        }

        // This is the exact negation of renderChildren's fast-path test, so an entity either sets
        // a matrix here or has its children shifted there, never both. The test is repeated before
        // restoreTransform so the saved matrix is put back exactly when one was applied.
        if (transformComponent.transform || transformComponent1.rotation != 0 || transformComponent1.scaleX != 1 || transformComponent1.scaleY != 1) {

            computeWorldTransform(entity);
            applyTransform(entity, batch);

        }
        TintComponent tintComponent = ComponentRetriever.get(entity, TintComponent.class);

        // Alpha multiplies down the tree: a parent alpha of 0.5 with a tint alpha of 0.5 passes
        // 0.25 to the children.
        float color = parentAlpha * tintComponent.color.a;

        VectorComponent plc = plmap.get(entity);

        if (plc == null) {
            renderChildren(entity, batch, transformComponent, color);
        } else {

            // For a clipped entity, renderSpecial flushes and pushes a scissor rectangle, the
            // children draw inside it, and flushBatch sends the clipped draws and pops the
            // rectangle. The push and the pop must stay paired.
            renderSpecial(transformComponent1, plc);

            renderChildren(entity, batch, transformComponent, color);

            flushBatch();

        }

        if (transformComponent.transform || transformComponent1.rotation != 0 || transformComponent1.scaleX != 1 || transformComponent1.scaleY != 1) {
            restoreTransform(entity, batch);
        }
    }

    /**
     * Puts back the matrix that applyTransform saved. Calling it without a matching applyTransform
     * sets whatever matrix was saved last.
     */
    protected void restoreTransform(com.badlogic.ashley.core.Entity entity, Batch batch) {
        CompositeTransformComponent tfc = tfmap.get(entity);
        batch.setTransformMatrix(tfc.oldTransform);
    }

    /**
     * Flushes while the scissor is still pushed, so the clipped children land inside it, then
     * restarts the batch before the pop so that later draws are not clipped.
     */
    public void flushBatch() {
        batch.flush();
        batch.end();
        batch.begin();
        // restore scissor viewport
        com.badlogic.gdx.scenes.scene2d.utils.ScissorStack.popScissors();
    }

    public void registerItem(IExternalItemType type) {
        addDrawable(type);
    }

    private void renderChildren(com.badlogic.ashley.core.Entity entity, Batch drawBatch, CompositeTransformComponent transform, float parentAlpha) {

        NodeComponent nc = nodemap.get(entity);

        // children is a libGDX SnapshotArray. begin returns a snapshot that stays valid if the
        // array changes during drawing, and it must be matched by the end call after both loops.
        com.badlogic.ashley.core.Entity[] tempChildrenHolder = nc.children.begin();

        TransformComponent tc = ctfmap.get(entity);

        // check whenever it's possible to render without transformations
        if (!transform.transform && tc.rotation == 0 && tc.scaleX == 1 && tc.scaleY == 1) {
            TransformComponent transformComponent = ctfmap.get(entity);

            float px = transformComponent.x;
            float py = transformComponent.y;

            // A child of a viewport entity is drawn at its own coordinates, without the parent's
            // offset.
            if (vpmap.has(entity)) {
                px = 0;
                py = 0;
            }

            int n = nc.children.size;
            // draw children without transformations
            for (int i = 0; i < n; ++i) {
                com.badlogic.ashley.core.Entity child = tempChildrenHolder[i];

                // Layer visibility is looked up on the parent's layer map, using the child's layer
                // name.
                LayerMapComponent layers = ComponentRetriever.get(entity, LayerMapComponent.class);
                ZIndexComponent zIndex = ComponentRetriever.get(child, ZIndexComponent.class);
                if (!layers.isVisible(zIndex.layerName)) continue;

                MainItemComponent mmainItemComponentm = mimcMap.get(child);

                if (!mmainItemComponentm.visible) continue;

                TransformComponent ctc = ctfmap.get(child);

                float x = ctc.x;
                float y = ctc.y;

                // Moves the child into the parent's space for the draw. A parent at (100, 50) and
                // a child at (10, 5) draw at (110, 55), and the saved values are written back
                // afterwards. Deeper children get the accumulated offset, because the recursive
                // call reads the shifted value.
                ctc.x += px;
                ctc.y += py;

                NodeComponent cc = nodemap.get(child);

                int entityType = mmainItemComponentm.entityType;
                // A child without a node component is a leaf and is drawn by the drawable for its
                // entity type; otherwise it is rendered recursively as a composite.
                if (cc == null) {
                    drawableMapper.getDrawable(entityType).draw(drawBatch, child, parentAlpha);
                } else {
                    renderEntity(child, parentAlpha);
                }

                ctc.x = x;
                ctc.y = y;

            }
        } else {
            // draw children with transformations
            int n = nc.children.size;

            // The parent's matrix is already on the batch here, so the children keep their own
            // positions.
            for (int i = 0; i < n; ++i) {
                com.badlogic.ashley.core.Entity child = tempChildrenHolder[i];
                LayerMapComponent layers = ComponentRetriever.get(entity, LayerMapComponent.class);
                ZIndexComponent zIndex = ComponentRetriever.get(child, ZIndexComponent.class);
                if (!layers.isVisible(zIndex.layerName)) continue;

                MainItemComponent mmainItemComponentm = mimcMap.get(child);

                if (!mmainItemComponentm.visible) continue;

                int entityType = mmainItemComponentm.entityType;

                NodeComponent nodeComponent = nodemap.get(child);

                if (nodeComponent == null) {
                    drawableMapper.getDrawable(entityType).draw(drawBatch, child, parentAlpha);
                } else {
                    renderEntity(child, parentAlpha);
                }
            }

        }

        nc.children.end();
    }



    /**
     * Calculates world transform based on the parent's world transform
     */
    protected Matrix4 computeWorldTransform(com.badlogic.ashley.core.Entity entity) {
        CompositeTransformComponent transformComponent = tfmap.get(entity);
        ParentNodeComponent parentNode = pncMap.get(entity);
        TransformComponent transformComponent1 = ctfmap.get(entity);
        // localTransform is the same object as worldTransform, so setting it overwrites the
        // previous world matrix with the local translation, rotation and scale.
        Affine2 worldTransform = transformComponent.worldTransform;
        Affine2 localTransform = worldTransform;
        TransformComponent it = transformComponent1;
        float x = it.x;
        float y = it.y;
        float rotation = it.rotation;
        float scaleX = it.scaleX;
        float scaleY = it.scaleY;
        localTransform.setToTrnRotScl(x + 0f, y + 0f, rotation, scaleX, scaleY);


        com.badlogic.ashley.core.Entity parentEntity = null;
        if (parentNode != null) {
            parentEntity = parentNode.parentEntity;
        }
        if (parentEntity != null) {
            CompositeTransformComponent parentTransformComponent = tfmap.get(parentEntity);
            TransformComponent transformComponent2 = ctfmap.get(parentEntity);
            // The parent's world matrix is multiplied in only when this entity is flagged for
            // transform or the parent is rotated or scaled; otherwise the result stays local.
            if (transformComponent.transform || transformComponent2.rotation != 0 || transformComponent2.scaleX != 1 || transformComponent2.scaleY != 1) {
                worldTransform.preMul(parentTransformComponent.worldTransform);
            }
        }
        // Copies the 2D affine matrix into the 4x4 matrix that the batch takes; applyTransform
        // uses this copy.
        transformComponent.computedTransform.set(worldTransform);
        return transformComponent.computedTransform;
    }

    /**
     * Saves the batch transform and applies the computed transform to the batch
     */
    protected void applyTransform(com.badlogic.ashley.core.Entity entity, Batch batch) {
        CompositeTransformComponent transformComponent = tfmap.get(entity);
        // Saves the current batch matrix so that restoreTransform can return to it after the
        // children draw.
        transformComponent.oldTransform.set(batch.getTransformMatrix());
        batch.setTransformMatrix(transformComponent.computedTransform);
    }

    /**
     * Restarts the batch and clips the following draws to the component's bounds
     */
    public void renderSpecial(TransformComponent transform, VectorComponent pl) {
        // Restarting the batch sends everything queued so far, so earlier draws are not clipped by
        // the scissor pushed below.
        batch.end();
        batch.begin();


        // The clip rectangle is in local coordinates: the entity's position plus the vector's
        // offset, with the vector's width and height.
        tmpRect.set(transform.x + pl.vector.x, transform.y + pl.vector.y,
                pl.vector.width, pl.vector.height);

        // The screen area is the viewport's screen size centred in the window. A 1080-pixel-wide
        // window with a 1000-pixel viewport gives an x of (1080 - 1000) / 2 = 40. Passing the
        // batch matrix makes the rectangle follow any applied transform.
        com.badlogic.gdx.scenes.scene2d.utils.ScissorStack.calculateScissors(viewport.getCamera(), (com.badlogic.gdx.Gdx.graphics.getWidth() - viewport.getScreenWidth()) / 2, (com.badlogic.gdx.Gdx.graphics.getHeight() - viewport.getScreenHeight()) / 2
                ,
                viewport.getScreenWidth(),
                viewport.getScreenHeight()
                , batch.getTransformMatrix(), tmpRect, tmpBounds);
        com.badlogic.gdx.scenes.scene2d.utils.ScissorStack.pushScissors(tmpBounds);

    }

    public void addDrawable(IExternalItemType item) {
        // The drawable is stored under the item's type id, and leaf entities select it through
        // their entityType.
        int type = item.getTypeId();
        drawableMapper.addDrawableToMap(type, item.getDrawable());
    }
}
