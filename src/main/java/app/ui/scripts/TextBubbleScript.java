/*
 * Resizes a speech-bubble actor to its label text once, in init. The "bg" image gets the measured
 * text width plus scaled padding, the "txt" label is centred on it, and the actor moves so that
 * the chosen edge or middle stays in place. Alignment must be set before init runs, and text
 * changed later is not measured again.
 */
package app.ui.scripts;

import com.uwsoft.editor.renderer.scene2d.CompositeActor;
import com.uwsoft.editor.renderer.scripts.IActorScript;
import app.util.ViewportHelper;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class TextBubbleScript implements IActorScript {

    private CompositeActor actor;
    private Alignment alignment = Alignment.left;

    public void setAlignment(Alignment alignment) {
        this.alignment = alignment;
    }

    // Fits the background to the text and shifts the actor by the alignment factor.
    @Override
    public void init(CompositeActor item) {
        actor = item;
        Image bg = (Image) actor.getItem("bg");
        Label txt = (Label) actor.getItem("txt");
        float oldW = bg.getWidth();
        GlyphLayout layout = new GlyphLayout();
        layout.setText(txt.getStyle().font, txt.getText());
        float newW = layout.width + ViewportHelper.scaleWidth(26);
        bg.setWidth(newW);
        txt.setX((bg.getWidth() - txt.getWidth()) * 0.5f);
        // With an old width of 200 and a new width of 150, right moves the actor by 50 to keep its
        // right edge, center moves it by 25 to keep its middle, and left does not move it.
        actor.setX(actor.getX() + alignment.getOffset() * (oldW - newW));
    }

    @Override
    public void act(float delta) {

    }

    @Override
    public void dispose() {

    }

    public enum Alignment {
        left(0), center(0.5f), right(1);

        private float offset;

        private Alignment(float offset) {
            this.offset = offset;
        }

        public float getOffset() {
            return offset;
        }
    }
}
