/*
 * Shows a material's tooltip, with its icon region, title and description, at the edge of the
 * anchor held by the price item view, as soon as the item is touched.
 */
package app.ui.scripts;

import app.core.EventBus;
import app.ui.tooltip.Tooltip;
import app.util.UiTextureCache;
import com.gartevik.demolisher.data.vo.MaterialVO;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class MaterialInfoListener extends ClickListener {

    final PriceItemView view;
    final MaterialVO material;

    MaterialInfoListener(PriceItemView view, MaterialVO material) {
        this.view = view;
        this.material = material;
    }


    @Override
    public boolean touchDown(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y, int pointer, int button) {
        EventBus.getGame().overlayManager.tooltip.show(view.tooltipAnchor, view.tooltipOwner,
                Tooltip.Edge.top,
                material.getRegionName(UiTextureCache.PREFIX),
                material.getTitle(),
                material.getDescription());
        // Stopping the event keeps parent listeners from handling it; returning false means no
        // touchUp or drag follows for this touch.
        event.stop();
        return false;
    }
}
