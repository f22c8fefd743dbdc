/*
 * Cycles the log popup's sort order on each tap, shows the new order's title on the button and
 * rebuilds the log with it.
 */
package app.view.asteroid.probe;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class SortButtonListener extends ClickListener
{
    final AsteroidLogPopup owner;
    final Label sortLabel;

    SortButtonListener(AsteroidLogPopup owner, Label label)
    {
        super();
        this.owner = owner;
        this.sortLabel = label;
    }

    @Override
    public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y)
    {
        super.clicked(event, x, y);

        // switch to the sort order after the current one, wrapping around to the first
        for(int i = 0; i<owner.sortKeys.size; ++i)
        {
            if(owner.sortKeys.get(i).equals(owner.currentSort))
            {
                // With keys group, date, status and current sort status at index 2, i becomes 3,
                // equal to size, so it wraps to group; if currentSort matches no key, it stays
                // unchanged.
                i++;
                owner.currentSort = (i == owner.sortKeys.size)? owner.sortKeys.get(0) : owner.sortKeys.get(i);
                break;
            }
        }

        sortLabel.setText(owner.currentSort);
        // The rows are rebuilt only after currentSort changes, so they always use the order the
        // label shows.
        owner.populateLog();
    }
}
