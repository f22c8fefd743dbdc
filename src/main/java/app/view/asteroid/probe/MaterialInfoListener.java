package app.view.asteroid.probe;

import com.gartevik.demolisher.data.vo.MaterialVO;

import app.core.EventBus;
import app.util.UiTextureCache;
import app.ui.tooltip.Tooltip;
import d.b.b.g.a.b.d_2;
import d.b.b.g.a.c.f_2;

/**
 * Shows a tooltip for one material, anchored to the given icon inside the panel's actor.
 */
class MaterialInfoListener extends f_2
{

    final ObservatoryPanel owner;
    final d_2 icon;
    final MaterialVO material;

    MaterialInfoListener(ObservatoryPanel owner, d_2 icon, MaterialVO material)
    {
        super();

        this.owner = owner;
        this.icon = icon;
        this.material = material;

    }

    @Override
    public void clicked(d.b.b.g.a.f_2 event, float x, float y)
    {
        super.clicked(event, x, y);
        // The tooltip sits on the icon's top edge and shows the material's prefixed image region,
        // title and description.
        EventBus.getGame().ui.tooltips.showMaterialTooltip(owner.actor, icon, Tooltip.Edge.top, material.getRegionName(UiTextureCache.PREFIX), material.getTitle(), material.getDescription());
    }
}
