/*
 * Shows a tooltip for one material when its icon is tapped; each listener is bound to a single
 * icon and material at construction.
 */
package app.view.asteroid.probe;

import com.gartevik.demolisher.data.vo.MaterialVO;

import app.core.EventBus;
import app.util.UiTextureCache;
import app.ui.tooltip.Tooltip;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class MaterialInfoListener extends ClickListener
{

    final ObservatoryPanel owner;
    final Image icon;
    final MaterialVO material;

    MaterialInfoListener(ObservatoryPanel owner, Image icon, MaterialVO material)
    {
        super();

        this.owner = owner;
        this.icon = icon;
        this.material = material;

    }

    @Override
    public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y)
    {
        super.clicked(event, x, y);
        // The tooltip is anchored to the icon's top edge inside the panel's actor and takes the
        // texture region named with UiTextureCache.PREFIX, plus the material's title and
        // description.
        EventBus.getGame().ui.tooltips.showTooltip(owner.actor, icon, Tooltip.Edge.top, material.getRegionName(UiTextureCache.PREFIX), material.getTitle(), material.getDescription());
    }
}
