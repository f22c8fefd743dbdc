/*
 * Shows the player's asteroid log as a table of rows sorted by one of three comparators, with a
 * counter label of logged entries. The constructor fixes the sort options; init wires the title
 * row, counter label and sort button; show2 refills the table on each showing. SortButtonListener
 * changes currentSort and calls populateLog, so the sort state is shared across both classes.
 */
package app.view.asteroid.probe;

import com.badlogic.gdx.utils.Array;
import com.gartevik.demolisher.data.vo.asteroids.AsteroidLogData;
import com.gartevik.demolisher.logic.building.scripts.ObservatoryBuildingScript;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;

import app.core.EventBus;
import game.dialog.manager.DialogManager;
import app.ui.scripts.LearnButtonScript;
import app.ui.scripts.asteroid.AsteroidLogScript;
import app.ui.dialog.BaseRewardDialog;
import app.world.segment.BuildingManager;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;

public class AsteroidLogPopup extends BaseRewardDialog
{
    private Label exploredLabel;
    private final String groupTitle = EventBus.translate("$O2D_LBL_GROUP");
    private final String dateTitle = EventBus.translate("$O2D_LBL_DATE");
    private final String statusTitle = EventBus.translate("$O2D_LBL_STATUS");
    /**
     * Filled from the LinkedHashMap's key set, so its order is insertion order: group, date,
     * status; SortButtonListener cycles in this order.
     */
    final Array<String> sortKeys = new Array<>();
    private LinkedHashMap<String, Comparator<AsteroidLogData>> sortComparators = new LinkedHashMap<>();
    String currentSort;

    public AsteroidLogPopup(DialogManager manager, CompositeActor actor) {
        super(manager, actor);
        sortComparators.put(groupTitle, AsteroidLogData.GroupComparator);
        sortComparators.put(dateTitle, AsteroidLogData.DateComparator);
        sortComparators.put(statusTitle, AsteroidLogData.StateComparator);

        for (String k : sortComparators.keySet())
            sortKeys.add(k);

        // The first key, the group title, is the default sort.
        currentSort = sortKeys.get(0);
    }

    /**
     * Rebuilds every row from scratch; clearing first keeps repeated calls from appending
     * duplicate rows.
     */
    final void populateLog()
    {
        clearTable();
        // The map's values are copied into a list so sorting never reorders the game's log map
        // itself.
        ArrayList<AsteroidLogData> logs = new ArrayList<>(EventBus.getGame().asteroids.getLogs().values());
        Collections.sort(logs, sortComparators.get(currentSort));

        for (AsteroidLogData log : logs)
        {
            addCellAtBottom(createLogItem(log));
        }
    }

    @Override
    public void init(CompositeActor actor)
    {
        super.init(actor);

        CompositeActor titleItem = (CompositeActor)actor.getItem("titleItem");
        this.addTitleCell(titleItem);

        exploredLabel = (Label)actor.getItem("exploredLbl");

        CompositeActor sortButton = (CompositeActor) actor.getItem("sortBtn");
        sortButton.addScript(new LearnButtonScript());
        Label btnLabel = (Label) sortButton.getItem("sortBtnLbl");
        sortButton.addListener(new SortButtonListener(this, btnLabel));
        // The button label starts with the current sort and is updated by SortButtonListener
        // afterwards.
        btnLabel.setText(currentSort);

        this.alpha = 0.7F;
    }

    @Override
    public void show2()
    {
        super.show2();
        populateLog();
        // Takes the first observatory script found, so at least one building with the id
        // observatory_building must exist or get(0) fails.
        ObservatoryBuildingScript obs = (ObservatoryBuildingScript)EventBus.getGame().world.getSystem(BuildingManager.class).getAllScriptsById("observatory_building").get(0);
        // The counter reads as the number of log entries, then a slash, then whatever
        // updateRealResources returns.
        exploredLabel.setText(EventBus.getGame().asteroids.getLogs().size() + " / " + obs.updateRealResources());
    }
	
    private CompositeActor createLogItem(AsteroidLogData finishData)
    {
        CompositeActor logItem = EventBus.getGame().uiFactory.createActor("asteroidLogItem");
        AsteroidLogScript script = new AsteroidLogScript(finishData);
        logItem.addScript(script);
        return logItem;
    }
}
