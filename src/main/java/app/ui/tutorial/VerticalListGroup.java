/*
 * Stacks its children top to bottom, each centred horizontally and separated by a fixed gap, as
 * the content of a parent that must be a Layout. addActor places a new child below the previous
 * last one and flags a restack. The parent's layout then calls setSize, which stacks all children
 * down from the given height. animateRemoval slides a child out; ChildRemoveRunnable then removes
 * it and moveChild animates the following children up with staggered delays, and ChildEndRunnable
 * requests layout once the last move ends.
 */
package app.ui.tutorial;

import app.game.GameScreen;
import app.util.DebugLog;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.scenes.scene2d.utils.Layout;
import com.badlogic.gdx.scenes.scene2d.Touchable;

public class VerticalListGroup extends WidgetGroup {
    private float spacing;
    private float targetHeight;
    private boolean needsLayout;
    private GameScreen game;

    public VerticalListGroup(GameScreen stage) {
        game = stage;
        setTouchable(Touchable.childrenOnly);
    }

    // removes the child and moves every following child up into the freed space
    final void removeAndShift(Actor child) {
        com.badlogic.gdx.utils.Array children = getChildren();
        // Compares by identity, and the index is read before the removal, so the loop below also
        // moves the removed child itself.
        int index = children.lastIndexOf(child, true);
        int childIndex = index;

        for(; childIndex < children.size; childIndex++) {
            Actor currentChild = (Actor)children.get(childIndex);
            float posY = currentChild.getY();
            // Each moved child rises by the removed child's height plus spacing: height 80 with
            // spacing 10 lifts each one by 90 from its current y.
            float offsetY = child.getHeight() + spacing;
            posY += offsetY;
            moveChild(currentChild, currentChild.getX(), posY, childIndex);
        }

        // Drops the move just queued on the removed child, so that child's ChildEndRunnable never
        // runs.
        child.clearActions();
        removeActor(child);
        // children is the live array and is now one shorter, so index equals its size only when
        // the removed child was last. In that case no other child moved and no ChildEndRunnable
        // will request layout, so the request is made here.
        if (index == children.size)
            requestLayout();
    }

    @Override
    public void addActor(Actor actor) {
        super.addActor(actor);
        com.badlogic.gdx.utils.Array children = getChildren();
        // This is the previous last child; when the new actor is the only child, index 0 is the
        // actor itself, so it is placed below its own current y.
        Actor child = (Actor) children.get(Math.max(children.size - 2, 0));
        actor.setX((getWidth() - actor.getWidth()) / 2.0F);
        actor.setY(child.getY() - actor.getHeight() - spacing);
        needsLayout = true;
    }

    @Override
    public float getHeight() {
        // Sums the child heights plus one spacing each, including after the last child: three
        // 80-high children with spacing 10 give 270. Any size set by setSize is ignored.
        float result = 0.0F;

        com.badlogic.gdx.utils.Array children = getChildren();

        for(int index = 0; index < children.size; ++index) {
            Actor child = (Actor)children.get(index);
            result += child.getHeight() + spacing;
        }

        return result;
    }

    // The scroll pane sizes only a Layout widget (calling setSize, which stacks the children), from its
    // preferred size: the widest child, and the stacked height.
    @Override
    public float getPrefWidth() {
        float result = 0.0F;
        for (Actor child : getChildren()) {
            result = Math.max(result, child.getWidth());
        }
        return result;
    }

    @Override
    public float getPrefHeight() {
        return getHeight();
    }

    public void requestLayout() {
        // The parent must be a Layout; invalidating it makes it lay out again, which leads back to
        // setSize with the restack flag set.
        Layout scrollableParent = (Layout) getParent();
        scrollableParent.invalidate();
        needsLayout = true;
    }

    @Override
    public void setSize(float width, float height) {
        super.setSize(width, height);
        // A new height (the quest dialog's daily slot collapsed, the pane grew) restacks from the new top.
        needsLayout |= height != targetHeight;
        targetHeight = height;
        com.badlogic.gdx.utils.Array children = getChildren();

        for(int index = 0; index < children.size; ++index) {
            Actor child = (Actor)children.get(index);
            child.setX((getWidth() - child.getWidth()) / 2.0F);
        }

        if (needsLayout) {
            float currentHeight = getHeight();
            // Both branches give targetHeight, so the stack always starts from the height passed
            // in.
            float spacePerChild = targetHeight != currentHeight ? targetHeight : currentHeight;
            DebugLog.log(new Object[]{"setByParentHeight H = ", targetHeight});

            // stack the children downwards from the top
            for(int index = 0; index < children.size; ++index) {
                Actor child = (Actor)children.get(index);
                // Each child sits below the remaining top by its height plus spacing: starting
                // from 300 with two 80-high children and spacing 10, the children's y values are
                // 210, then 120.
                float offsetY = spacePerChild -= child.getHeight() + spacing;
                child.setY(offsetY);
                child.setX((getWidth() - child.getWidth()) / 2.0F);
            }

            needsLayout = false;
        }

    }

    // animates the child out, then removes it and shifts the rest up
    public void animateRemoval(Actor child) {
        // The fade and a rightward slide of one screen width run together for 0.2 s, and only then
        // does the removal run.
        child.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel(com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeOut(0.2F), com.badlogic.gdx.scenes.scene2d.actions.Actions.moveBy(game.splashStage.getScreenWidth(), 0.0F, 0.2F)), com.badlogic.gdx.scenes.scene2d.actions.Actions.run(new ChildRemoveRunnable(this, child))));
    }

    private void moveChild(Actor child, float posX, float posY, int index) {
        // Waits 0.05 s plus 0.1 s per index, so index 2 starts after 0.25 s; then comes a 0.2 s
        // move and the end runnable carrying this index.
        child.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(com.badlogic.gdx.scenes.scene2d.actions.Actions.delay(0.05F + (float)index * 0.1F), com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo(posX, posY, 0.2F), com.badlogic.gdx.scenes.scene2d.actions.Actions.run(new ChildEndRunnable(this, index))));
    }

    public void setSpacing(float spacing) {
        // The new spacing applies at the next add, restack or removal; children already placed are
        // not moved.
        this.spacing = spacing;
    }

    // the reverse of animateRemoval: the child slides in from the right while it fades in
    public void animateChildIn(Actor child) {
        float x = child.getX();
        // Alpha 0 and an x one screen width to the right mean that the fade and slide end at the x
        // and y the child had before the call.
        child.getColor().a = 0.0F;
        child.setX(x + game.splashStage.getScreenWidth());
        child.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel(com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeIn(0.2F), com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo(x, child.getY(), 0.2F)));
    }
}
