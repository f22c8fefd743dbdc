package app.ui.scripts;

import app.core.EventBus;
import app.util.ImageActorUtils;
import app.util.TimeFormat;
import app.util.UiTextureCache;
import com.gartevik.demolisher.data.vo.MaterialVO;
import com.gartevik.demolisher.data.vo.PriceVO;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;
import d.b.b.g.a.b.d_2;
import d.b.b.g.a.b.g_2;
import d.b.b.g.a.c.q;

import java.util.Map;

/**
 * One price row: the "active" image starts hidden and is toggled only by show and hide.
 */
public class PriceItemView {
    CompositeActor actor;
    d_2 itemImage;
    private d_2 activeImage;
    private g_2 countLabel;
    private g_2 valueLabel;
    private g_2 timeLabel;

    public PriceItemView(CompositeActor actor) {
        this.actor = actor;
        activeImage = (d_2) actor.getItem("active");
        timeLabel = (g_2) actor.getItem("time");
        valueLabel = (g_2) actor.getItem("val");
        countLabel = (g_2) actor.getItem("count");

        CompositeActor itemContainer = (CompositeActor) actor.getItem("itemContainer");
        itemImage = (d_2) itemContainer.getItem("itemImage");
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
        // Only the first resource of the price is shown. An empty resources map makes next() throw
        // NoSuchElementException.
        Map.Entry<String, String> p = price.resources.entrySet().iterator().next();
        countLabel.a(p.getValue() + "");
        q region = UiTextureCache.getRegion(p.getKey());
        // Without a cached region the image keeps whatever it showed before.
        if (region != null)
            ImageActorUtils.applyItem(itemImage, region);

        MaterialVO material = EventBus.getGame().gameData.materials.get(p.getKey());
        // Cleared first so repeated setPrice calls leave a single info listener, bound to the
        // current material.
        itemImage.clearListeners();
        itemImage.addListener(new MaterialInfoListener(this, material));
    }

    public void setValue(int value) {
        valueLabel.a(value + "");
    }

    public void setTime(int time) {
        timeLabel.a(TimeFormat.formatShortDuration(time, true));
    }
}
