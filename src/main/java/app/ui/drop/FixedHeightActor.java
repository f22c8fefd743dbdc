/*
 * A composite actor whose reported height is always 233, whatever size its scene data or layout
 * gives it; only getHeight is overridden.
 */
package app.ui.drop;

import com.uwsoft.editor.renderer.data.CompositeItemVO;
import com.uwsoft.editor.renderer.resources.IResourceRetriever;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;

public class FixedHeightActor extends CompositeActor {

    public FixedHeightActor(CompositeItemVO itemVO, IResourceRetriever rm) {
        super(itemVO, rm);
    }

    @Override
    public float getHeight() {
        return 233.0f;
    }
}
