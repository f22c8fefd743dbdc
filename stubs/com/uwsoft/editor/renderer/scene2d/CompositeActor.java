// Stands in for the Overlap2D runtime (com.uwsoft.editor.renderer): written from this game's callers.
package com.uwsoft.editor.renderer.scene2d;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.ObjectMap;
import com.uwsoft.editor.renderer.data.CompositeItemVO;
import com.uwsoft.editor.renderer.data.CompositeVO;
import com.uwsoft.editor.renderer.data.Image9patchVO;
import com.uwsoft.editor.renderer.data.LabelVO;
import com.uwsoft.editor.renderer.data.LayerItemVO;
import com.uwsoft.editor.renderer.data.MainItemVO;
import com.uwsoft.editor.renderer.data.ProjectInfoVO;
import com.uwsoft.editor.renderer.data.SimpleImageVO;
import com.uwsoft.editor.renderer.data.SpineVO;
import com.uwsoft.editor.renderer.resources.IResourceRetriever;
import com.uwsoft.editor.renderer.scripts.IActorScript;

import app.effect.SpineActor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

/**
 * A scene2d group built from a composite item: images and nine-patches from the retriever's atlas
 * regions, labels in its fonts, spine items as the game's SpineActor, nested composites as
 * CompositeActors. Children are stacked by layer (later layers above), then by zIndex, and found
 * by their item identifier. VO positions and sizes are world units of the original resolution;
 * they are turned into pixels of the loaded resolution (times pixelToWorld, divided by the
 * loaded resolution's multiplier). Scripts added with addScript act with the actor.
 */
public class CompositeActor extends Group {
    protected final CompositeItemVO vo;
    protected final IResourceRetriever ir;
    private final float pixelsPerUnit;
    private final ObjectMap<String, Actor> itemsById = new ObjectMap<>();
    private final ObjectMap<Actor, MainItemVO> itemVos = new ObjectMap<>();
    private final Array<IActorScript> scripts = new Array<>();

    public CompositeActor(CompositeItemVO vo, IResourceRetriever ir) {
        this.vo = vo;
        this.ir = ir;
        ProjectInfoVO project = ir.getProjectVO();
        pixelsPerUnit = project.pixelToWorld / ir.getLoadedResolution().getMultiplier(project.originalResolution);
        build(vo.composite);
        if (vo.width > 0 || vo.height > 0) {
            setSize(vo.width * pixelsPerUnit, vo.height * pixelsPerUnit);
        } else {
            sizeToChildren();
        }
    }

    private void build(CompositeVO composite) {
        ArrayList<MainItemVO> items = new ArrayList<>();
        items.addAll(composite.sImages);
        items.addAll(composite.sImage9patchs);
        items.addAll(composite.sLabels);
        items.addAll(composite.sSpineAnimations);
        items.addAll(composite.sComposites);
        items.sort(new Comparator<MainItemVO>() {
            @Override
            public int compare(MainItemVO a, MainItemVO b) {
                int byLayer = Integer.compare(layerIndex(composite, a.layerName), layerIndex(composite, b.layerName));
                return byLayer != 0 ? byLayer : Integer.compare(a.zIndex, b.zIndex);
            }
        });
        for (MainItemVO item : items) {
            Actor actor = createItem(item);
            addActor(actor);
            itemVos.put(actor, item);
            if (item.itemIdentifier != null && !item.itemIdentifier.isEmpty()) {
                itemsById.put(item.itemIdentifier, actor);
            }
        }
        for (LayerItemVO layer : composite.layers) {
            if (!layer.isVisible) {
                setLayerVisibility(layer.layerName, false);
            }
        }
    }

    private static int layerIndex(CompositeVO composite, String layerName) {
        for (int i = 0; i < composite.layers.size(); i++) {
            if (composite.layers.get(i).layerName.equals(layerName)) {
                return i;
            }
        }
        return 0;
    }

    private Actor createItem(MainItemVO item) {
        Actor actor;
        if (item instanceof SimpleImageVO) {
            TextureRegion region = ir.getTextureRegion(((SimpleImageVO) item).imageName);
            actor = new Image(region != null ? new TextureRegionDrawable(region) : null);
            if (region != null) {
                actor.setSize(region.getRegionWidth(), region.getRegionHeight());
            }
        } else if (item instanceof Image9patchVO) {
            Image9patchVO patchVo = (Image9patchVO) item;
            actor = new Image(createNinePatch(patchVo.imageName));
            actor.setSize(patchVo.width * pixelsPerUnit, patchVo.height * pixelsPerUnit);
        } else if (item instanceof LabelVO) {
            actor = createLabel((LabelVO) item);
        } else if (item instanceof SpineVO) {
            SpineActor spine = new SpineActor(((SpineVO) item).animationName);
            String animation = ((SpineVO) item).currentAnimationName;
            if (animation != null && !animation.isEmpty()) {
                spine.playAnimation(animation);
            }
            if (item.scaleX != 1) {
                // SpineActor scales its skeleton through setScale(float) only.
                spine.setScale(item.scaleX);
            }
            actor = spine;
        } else {
            actor = new CompositeActor((CompositeItemVO) item, ir);
        }
        actor.setName(item.itemIdentifier);
        actor.setPosition(item.x * pixelsPerUnit, item.y * pixelsPerUnit);
        actor.setOrigin(item.originX * pixelsPerUnit, item.originY * pixelsPerUnit);
        actor.setRotation(item.rotation);
        if (!(actor instanceof SpineActor)) {
            actor.setScale(item.scaleX, item.scaleY);
        }
        if (item.tint != null && item.tint.length >= 4) {
            actor.setColor(item.tint[0], item.tint[1], item.tint[2], item.tint[3]);
        }
        return actor;
    }

    /** A nine-patch from the atlas region and its split values (left, right, top, bottom). */
    private NinePatchDrawable createNinePatch(String regionName) {
        TextureAtlas.AtlasRegion region = ir.getAtlasRegion(regionName);
        if (region == null) {
            return null;
        }
        int[] splits = region.findValue("split");
        NinePatch patch = splits != null
                ? new NinePatch(region, splits[0], splits[1], splits[2], splits[3])
                : new NinePatch(region);
        return new NinePatchDrawable(patch);
    }

    private Label createLabel(LabelVO labelVo) {
        BitmapFont font = ir.getBitmapFont(labelVo.style, labelVo.size);
        if (font == null) {
            throw new GdxRuntimeException("No font " + labelVo.style + " of size " + labelVo.size + " for label " + labelVo.itemIdentifier);
        }
        Label label = new Label(labelVo.text, new Label.LabelStyle(font, Color.WHITE));
        label.setAlignment(labelVo.align);
        label.setWrap(labelVo.wrap);
        if (labelVo.width > 0 || labelVo.height > 0) {
            label.setSize(labelVo.width * pixelsPerUnit, labelVo.height * pixelsPerUnit);
        } else {
            label.pack();
        }
        return label;
    }

    /** Takes the size of the box from the origin that holds every child. */
    private void sizeToChildren() {
        float width = 0;
        float height = 0;
        for (int i = 0; i < getChildren().size; i++) {
            Actor child = getChildren().get(i);
            width = Math.max(width, child.getX() + child.getWidth() * child.getScaleX());
            height = Math.max(height, child.getY() + child.getHeight() * child.getScaleY());
        }
        setSize(width, height);
    }

    /** The composite item this actor was built from. */
    public CompositeItemVO getVo() {
        return vo;
    }

    /** The child with that item identifier, as the type the caller takes it as; null if none. */
    @SuppressWarnings("unchecked")
    public <T extends Actor> T getItem(String id) {
        return (T) itemsById.get(id);
    }

    /** The child with that item identifier, which must be of the given type; null if none. */
    public <T extends Actor> T getItem(String id, Class<T> type) {
        return type.cast(itemsById.get(id));
    }

    /** The children whose item carries the tag, in draw order. */
    public Array<Actor> getItemsByTag(String tag) {
        Array<Actor> items = new Array<>();
        for (int i = 0; i < getChildren().size; i++) {
            Actor child = getChildren().get(i);
            MainItemVO item = itemVos.get(child);
            if (item != null && item.tags != null && Arrays.asList(item.tags).contains(tag)) {
                items.add(child);
            }
        }
        return items;
    }

    /** Shows or hides every child of the layer. */
    public void setLayerVisibility(String layerName, boolean visible) {
        for (int i = 0; i < getChildren().size; i++) {
            Actor child = getChildren().get(i);
            MainItemVO item = itemVos.get(child);
            if (item != null && layerName.equals(item.layerName)) {
                child.setVisible(visible);
            }
        }
    }

    /** Adds the script, which is initialised with this actor now and acts with it from then on. */
    public void addScript(IActorScript script) {
        scripts.add(script);
        script.init(this);
    }

    public Array<IActorScript> getScripts() {
        return scripts;
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        for (int i = 0; i < scripts.size; i++) {
            scripts.get(i).act(delta);
        }
    }
}
