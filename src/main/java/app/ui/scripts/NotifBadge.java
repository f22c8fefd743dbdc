package app.ui.scripts;

import com.badlogic.gdx.math.s;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;
import com.uwsoft.editor.renderer.scripts.IActorScript;
import d.b.b.g.a.a.a_2;
import d.b.b.g.a.b.d_2;
import d.b.b.g.a.b.g_2;

public class NotifBadge implements IActorScript {

    private CompositeActor actor;
    g_2 textLabel;
    d_2 bgImage;

    @Override
    public void init(CompositeActor actor) {
        this.actor = actor;

        bgImage = this.actor.getItem("bg", d_2.class);
        textLabel = this.actor.getItem("text", g_2.class);
    }

    /**
     * "0" hides the badge. Unchanged text keeps it shown without replaying the animation. Any new
     * text is set and the background animation restarts. Null text throws.
     */
    public void setText(String text) {

        if (text.equals("0")) {
            actor.setVisible(false);
            return;
        } else {
            actor.setVisible(true);
        }

        if (text.equals(textLabel.p().toString())) {
            return;
        }

        textLabel.a(text);
        bgImage.clearActions();
        bgImage.addAction(a_2.b(a_2.a(new ResetOriginRunnable(this)), a_2.c(1.5f, 1.5f, 0.2f, s.G), a_2.c(1f, 1f, 0.1f, s.G)));
    }

    public void hide() {
        actor.setVisible(false);
    }

    @Override
    public void act(float delta) {

    }

    @Override
    public void dispose() {

    }
}
