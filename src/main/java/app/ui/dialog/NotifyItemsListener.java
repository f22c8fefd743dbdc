package app.ui.dialog;

import app.ui.scripts.BuildingInfoPanel2;

import java.util.Iterator;

class NotifyItemsListener extends com.badlogic.gdx.scenes.scene2d.utils.ClickListener {
    final ElectricityDialog owner;

    NotifyItemsListener(ElectricityDialog owner) {
        this.owner = owner;
    }

    @Override
    public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        Iterator iterator = this.owner.dialogItems.iterator();

        while (iterator.hasNext()) {
            BuildingInfoPanel2 info = (BuildingInfoPanel2) iterator.next();
            info.onBuildingUnlocked();
        }

    }
}
