/*
 * Sell-button listener that reports the material name captured at construction to the owning
 * MaterialItem's listener, doing nothing while no listener is set; the base ClickListener
 * bookkeeping runs first.
 */
package app.ui.scripts;

import com.gartevik.demolisher.data.vo.MaterialVO;

class SellClickListener extends com.badlogic.gdx.scenes.scene2d.utils.ClickListener {
    final MaterialItem owner;
    final MaterialVO material;

    SellClickListener(MaterialItem materialItem, MaterialVO material) {
        super();
        this.owner = materialItem;
        this.material = material;
    }

    @Override
    public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        if (owner.listener != null) {
            owner.listener.onSelect(material.getName());
        }
    }
}
