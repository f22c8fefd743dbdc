package app.ui.widget.anim;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.gartevik.demolisher.data.vo.CollectionItemVO;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;

/**
 * A base slot of the collection. It holds one item or none; a tap on a filled slot offers the
 * "removeBtn" button, which hands the removal to the callback.
 */
public class RemovableCollectionItem extends GlowCollectionItem {

    /** Takes the slot's item off the base. */
    public interface RemoveCallback {
        void remove();
    }

    private Actor removeButton;
    private RemoveCallback removeCallback;

    public RemovableCollectionItem() {
    }

    @Override
    public void init(CompositeActor actor) {
        super.init(actor);
        removeButton = actor.getItem("removeBtn");
        if (removeButton != null) {
            removeButton.addListener(new RemoveButtonListener(this));
        }
        hideRemoveButton();
    }

    /** Puts the item in the slot; null empties it. */
    public void setItem(CollectionItemVO item) {
        this.item = item;
        hideRemoveButton();
        if (actor != null) {
            showItem();
        }
    }

    public void setRemoveCallback(RemoveCallback removeCallback) {
        this.removeCallback = removeCallback;
    }

    /** Offers the remove button; an empty slot has nothing to remove. */
    public void showRemove() {
        if (removeButton != null && item != null) {
            removeButton.setVisible(true);
        }
    }

    public void hideRemoveButton() {
        if (removeButton != null) {
            removeButton.setVisible(false);
        }
    }

    void onRemoveClicked() {
        hideRemoveButton();
        if (removeCallback != null && item != null) {
            removeCallback.remove();
        }
    }
}
