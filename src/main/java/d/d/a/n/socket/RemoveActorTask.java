/*
 * Runnable that removes a flying item image from the stage once its move action ends.
 */
package d.d.a.n.socket;

import com.badlogic.gdx.scenes.scene2d.ui.Image;

class RemoveActorTask implements Runnable {
    final Image image;

    RemoveActorTask(ResourceItemWidget resourceItemWidget, Image image) {
        this.image = image;
    }

    @Override
    public void run() {
        this.image.remove();
    }
}
