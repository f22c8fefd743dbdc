/*
 * Wraps a price row actor and caches its active marker, its time, value and count labels, and the
 * item image. setPrice shows one resource's amount and icon and attaches a MaterialInfoListener to
 * the image. setValue and setTime only update text, and show and hide toggle the active marker.
 */
package app.ui.scripts;

import app.core.EventBus;
import app.util.ImageActorUtils;
import app.util.TimeFormat;
import app.util.UiTextureCache;
import com.gartevik.demolisher.data.vo.MaterialVO;
import com.gartevik.demolisher.data.vo.PriceVO;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;

import java.util.Map;

public class PriceItemView {
    CompositeActor actor;
    Image itemImage;
    /** The row, in which the material's tooltip is shown, and the image it points at. */
    CompositeActor tooltipAnchor;
    Image tooltipOwner;
    private Image activeImage;
    private Label countLabel;
    private Label valueLabel;
    private Label timeLabel;

    public PriceItemView(CompositeActor actor) {
        this.actor = actor;
        activeImage = (Image) actor.getItem("active");
        timeLabel = (Label) actor.getItem("time");
        valueLabel = (Label) actor.getItem("val");
        countLabel = (Label) actor.getItem("count");

        CompositeActor itemContainer = (CompositeActor) actor.getItem("itemContainer");
        itemImage = (Image) itemContainer.getItem("itemImage");
        tooltipAnchor = actor;
        tooltipOwner = itemImage;
        // Rows start without the active marker.
        hide();
    }

    public void show() {
        activeImage.setVisible(true);
    }

    public void hide() {
        activeImage.setVisible(false);
    }

    public CompositeActor getActor() {
        return actor;
    }

    public void setPrice(PriceVO price) {
        // Only the first entry the map yields is shown; an empty resources map makes next() throw
        // NoSuchElementException.
        Map.Entry<String, String> p = price.resources.entrySet().iterator().next();
        countLabel.setText(p.getValue() + "");
        SpriteDrawable region = UiTextureCache.getRegion(p.getKey());
        // With no icon for the key, the image keeps whatever it showed before.
        if (region != null)
            ImageActorUtils.applyItem(itemImage, region);

        MaterialVO material = EventBus.getGame().gameData.materials.get(p.getKey());
        // Clearing first keeps repeated setPrice calls from stacking listeners for earlier
        // materials.
        itemImage.clearListeners();
        itemImage.addListener(new MaterialInfoListener(this, material));
    }

    public void setValue(int value) {
        valueLabel.setText(value + "");
    }

    public void setTime(int time) {
        timeLabel.setText(TimeFormat.formatShortDuration(time, true));
    }
}
