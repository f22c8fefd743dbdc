/*
 * Draws a masked nine-patch at the actor's position, so only part of it may show. setWidth keeps
 * the patch's full width equal to the actor's, and setPatchWidth sets how wide the shown part is.
 */
package app.ui.drop;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.uwsoft.editor.renderer.scene2d.MaskedNinePatch;

public class MaskedPatchActor extends com.badlogic.gdx.scenes.scene2d.Actor {
    private com.badlogic.gdx.graphics.Color color = new com.badlogic.gdx.graphics.Color(com.badlogic.gdx.graphics.Color.WHITE);
    private final MaskedNinePatch patch;

    public MaskedPatchActor(MaskedNinePatch patch) {
        this.patch = patch;
    }

    public void setPatchWidth(float patchWidth) {
        patch.setCurrentWidth(patchWidth);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);

        // The reused colour stays white and takes only the parent alpha, so the patch fades with
        // its parents without creating a Color each frame.
        color.a = parentAlpha;
        batch.setColor(color);
        patch.draw(batch, getX(), getY());
    }

    @Override
    public void setWidth(float width) {
        super.setWidth(width);
        patch.setWidth(width);
    }

    /** Same as setPatchWidth: how much of the patch shows, under the name the progress bars use. */
    public void setVisibleWidth(float width) {
        setPatchWidth(width);
    }
}
