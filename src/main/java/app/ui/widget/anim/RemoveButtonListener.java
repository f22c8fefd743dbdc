package app.ui.widget.anim;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * The remove button of a base slot: removes the slot's item.
 */
class RemoveButtonListener extends ClickListener {
    final RemovableCollectionItem owner;

    RemoveButtonListener(RemovableCollectionItem owner) {
        this.owner = owner;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        owner.onRemoveClicked();
    }
}
