/*
 * Builds the ECS components for a Spine animation item from its scene description: common, parent,
 * node and physics components, then a SpineInstance holding the live skeleton and animation state,
 * then a SpineDataComponent recording the animation names. The SpineInstance is kept in a field
 * because createSpineComponent reads its skeleton data to pick the default animation, so
 * createSpineInstance must run first. The dimensions component starts empty, and its size is
 * filled from the skeleton's bounds once the skeleton is built.
 */
package app.spine.component;

import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.BoneData;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonJson;
import com.uwsoft.editor.renderer.components.DimensionsComponent;
import com.uwsoft.editor.renderer.components.SpineDataComponent;
import com.uwsoft.editor.renderer.data.MainItemVO;
import com.uwsoft.editor.renderer.data.ProjectInfoVO;
import com.uwsoft.editor.renderer.data.SpineVO;
import com.uwsoft.editor.renderer.factory.component.ComponentFactory;
import com.uwsoft.editor.renderer.utils.ComponentRetriever;

import com.badlogic.ashley.core.Entity;

public class SpineComponentFactory extends ComponentFactory {

    /**
     * Holds the instance for the entity most recently built; createSpineComponent depends on it.
     */
    private SpineInstance instance;

    @Override
    public void createComponents(Entity root, Entity entity, MainItemVO vo) {
        // Passes 4, the same value SpineExternalItemType returns as its type id.
        createCommonComponents(entity, vo, 4);
        createParentNodeComponent(root, entity);
        createNodeComponent(root, entity);
        createPhysicsComponents(entity, vo);
        instance = createSpineInstance(entity, (SpineVO) vo);
        createSpineComponent(entity, (SpineVO) vo);
    }

    @Override
    protected DimensionsComponent createDimensionsComponent(Entity entity, MainItemVO vo) {
        // Width and height are not set here; createSpineInstance later fills them from the
        // skeleton bounds.
        DimensionsComponent dimComp = new DimensionsComponent();
        entity.add(dimComp);
        return dimComp;
    }

    protected SpineInstance createSpineInstance(Entity entity, SpineVO vo) {
        ProjectInfoVO projectInfoVO = rm.getProjectVO();

        SpineInstance spineInstance = new SpineInstance();
        spineInstance.skeletonJson = new SkeletonJson(rm.getSkeletonAtlas(vo.animationName));
        spineInstance.skeletonData = spineInstance.skeletonJson.readSkeletonData(rm.getSkeletonJSON(vo.animationName));

        // get root bone
        BoneData root = spineInstance.skeletonData.getBones().get(0);
        // Dividing the item's scale by pixelToWorld gives the root bone's scale, so scale 1 with
        // pixelToWorld 100 yields 0.01.
        root.setScale(vo.scaleX / projectInfoVO.pixelToWorld, vo.scaleY / projectInfoVO.pixelToWorld);

        spineInstance.skeleton = new Skeleton(spineInstance.skeletonData);

        // Animation state
        AnimationStateData animationStateData = new AnimationStateData(spineInstance.skeletonData);
        spineInstance.animationState = new AnimationState(animationStateData);

        // update the dimensions... needs "skeleton" instance and "skeletonData"

        DimensionsComponent dim  = ComponentRetriever.get(entity, DimensionsComponent.class);

        // Bounds need the skeleton built above; the measured size becomes the entity's width and
        // height.
        spineInstance.updateBounds(dim);

        // play currentAnimationName
        spineInstance.playAnimation(vo.currentAnimationName.isEmpty() ? spineInstance.skeletonData.getAnimations().get(0).getName() : vo.currentAnimationName);

        entity.add(spineInstance);
        return spineInstance;
    }

    protected SpineDataComponent createSpineComponent(Entity entity, SpineVO vo)
    {
        SpineDataComponent spineDataComponent = new SpineDataComponent();
        spineDataComponent.animationName = vo.animationName;
        // Uses the same fallback as the played animation, so the recorded name matches what is
        // running.
        spineDataComponent.currentAnimationName = vo.currentAnimationName.isEmpty() ? instance.skeletonData.getAnimations().get(0).getName() : vo.currentAnimationName;

        entity.add(spineDataComponent);
        return spineDataComponent;
    }

}
