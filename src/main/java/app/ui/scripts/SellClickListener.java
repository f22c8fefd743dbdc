package app.ui.scripts;

import com.gartevik.demolisher.data.vo.MaterialVO;

class SellClickListener extends d.b.b.g.a.c.f_2 {
    final MaterialItem owner;
    final MaterialVO material;

    SellClickListener(MaterialItem materialItem, MaterialVO material) {
        super();
        this.owner = materialItem;
        this.material = material;
    }

    @Override
    public void clicked(d.b.b.g.a.f_2 event, float x, float y) {
        super.clicked(event, x, y);
        // The listener is optional. Without one, only the base click handling runs. It receives
        // the material's name, not the object.
        if (owner.listener != null) {
            owner.listener.onSelect(material.getName());
        }
    }
}
