/*
 * Animates a toggle panel between active and inactive looks and carries a notification badge. init
 * finds the caption, the optional icon and arrows and the badge by name, shrinks long captions,
 * and only then calls super.init. activate2 and deactivate2 run after their super calls and
 * replace each child's running actions: activating slides and fades things in over 0.25 s, while
 * deactivating snaps the label and arrows away at once. The notification setters pass text to
 * NotifBadge, which hides itself on "0".
 */
package app.ui.scripts;

import app.core.EventBus;
import app.util.ViewportHelper;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class AnimatedTextPanel extends ToggleButtonActor {

    private Label textLabel;

    private Image leftArrow;
    private Image rightArrow;
    private Image icon;

    private NotifBadge notif;

    @Override
    public void activate2() {
        super.activate2();
        // Clearing first stops a deactivate animation that is still running from fighting the new
        // move and fade.
        textLabel.clearActions();
        textLabel.addAction(Actions.parallel(Actions.fadeIn(0.25f), Actions.moveTo(textLabel.getX(), 0, 0.25f)));

        if (icon != null) {
            icon.clearActions();
            icon.addAction(Actions.moveTo(icon.getX(), 35, 0.25f));
        }

        if (leftArrow != null) {
            leftArrow.clearActions();
            leftArrow.addAction(Actions.parallel(Actions.moveTo(20, leftArrow.getY(), 0.25f), Actions.fadeIn(0.25f)));
        }

        if (rightArrow != null) {
            rightArrow.clearActions();
            // The right arrow ends with its right edge a scaled 10 units inside the panel; for a
            // 200-wide panel, a 30-wide arrow and a scale result of 10, x = 160.
            rightArrow.addAction(Actions.parallel(Actions.moveTo(rootActor.getWidth() - rightArrow.getWidth() - ViewportHelper.scaleHeight(10), rightArrow.getY(), 0.25f), Actions.fadeIn(0.25f)));
        }

    }

    @Override
    public void deactivate2() {
        super.deactivate2();
        textLabel.clearActions();
        // Zero durations make the label vanish at once instead of animating out.
        textLabel.addAction(Actions.parallel(Actions.fadeOut(0), Actions.moveTo(textLabel.getX(), 0, 0)));

        if (icon != null) {
            icon.clearActions();
            icon.addAction(Actions.moveTo(icon.getX(), 10, 0.25f));
        }

        if (leftArrow != null) {
            leftArrow.clearActions();
            // Both arrows snap, hidden, to the horizontal centre, which is the point activate2
            // slides them out from; a 200-wide panel and a 30-wide arrow give x = 85.
            leftArrow.addAction(Actions.parallel(Actions.moveTo(rootActor.getWidth() / 2 - leftArrow.getWidth() / 2, leftArrow.getY(), 0), Actions.fadeOut(0)));
        }

        if (rightArrow != null) {
            rightArrow.clearActions();
            rightArrow.addAction(Actions.parallel(Actions.moveTo(rootActor.getWidth() / 2 - rightArrow.getWidth() / 2, rightArrow.getY(), 0), Actions.fadeOut(0)));
        }

    }

    @Override
    public void resetState() {
        super.resetState();
        textLabel.addAction(Actions.fadeOut(0));

        if (leftArrow != null) {
            // The arrows are pushed 25 units outward and made transparent directly, without
            // actions.
            leftArrow.setPosition(leftArrow.getX() - 25, leftArrow.getY());
            leftArrow.getColor().a = 0;
        }

        if (rightArrow != null) {
            rightArrow.setPosition(rightArrow.getX() + 25, rightArrow.getY());
            rightArrow.getColor().a = 0;
        }

    }

    @Override
    public void init(CompositeActor actor) {
        textLabel = actor.getItem("text", Label.class);
        leftArrow = actor.getItem("leftArrow", Image.class);
        rightArrow = actor.getItem("rightArrow", Image.class);
        icon = actor.getItem("icon", Image.class);

        notif = new NotifBadge();
        notif.init(actor.getItem("notif", CompositeActor.class));

        String s = textLabel.getText().toString();

        // long captions get a smaller font and are split onto separate lines
        if (s.length() >= 10) {
            textLabel.getStyle().font = EventBus.getGame().assets.getBitmapFont("Agency FB", 40);
            textLabel.setFontScale(0.9f);

            // Only spaces become line breaks, so "DEEP MINE SHAFT" turns into three lines, while a
            // 12-letter word with no space stays on one line at the smaller font.
            if (s.contains(" ")) {
                String str = s.replace(" ", "\n");
                textLabel.setText(str);
            }
        } else {
            textLabel.setFontScale(1f);
        }

        super.init(actor);
    }

    @Override
    public void act(float delta) {

    }

    /**
     * false sends "0", which NotifBadge treats as hide; true shows the word "new" instead of a
     * count.
     */
    public void setNotification(boolean visible) {
        if (visible) {
            notif.setText("new");
        } else {
            notif.setText("0");
        }
    }

    public void setNotificationCount(int count) {
        notif.setText(String.valueOf(count));
    }

    @Override
    public void dispose() {

    }

    /** Same as setNotification, under the name the warehouse dialog uses. */
    public void setNotificationVisible(boolean visible) {
        setNotification(visible);
    }
}
