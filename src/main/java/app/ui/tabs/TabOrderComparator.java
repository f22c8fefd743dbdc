/*
 * Sorts tab actors left to right by x position, so each tab's index follows its place on screen.
 */
package app.ui.tabs;

import java.util.Comparator;

import com.badlogic.gdx.scenes.scene2d.Actor;

class TabOrderComparator implements Comparator<Actor> {

    final TabGroup owner;

    TabOrderComparator(TabGroup owner) {
        this.owner = owner;
    }

    @Override
    public int compare(Actor tab0, Actor tab1) {
        return tab0.getX() < tab1.getX() ? -1 : 1;
    }

}
