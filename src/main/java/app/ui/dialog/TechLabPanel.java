/*
 * Lists the research techs available at the current location in a scrolling one-column table, with
 * one TechItem per tech, keyed by tech name. The list is built on init, and rebuilt on refresh or
 * when a LOCATION_MODE_CHANGED event arrives for a location whose tech lab building exists. On the
 * asteroid only techs unlocked by the current asteroid appear. open positions the dialog by device
 * type and stores a callback, which a chosen tech reaches through onTechSelected before the panel
 * hides; act advances every item's progress each frame.
 */
package app.ui.dialog;

import app.asteroid.AbstractAsteroid;
import app.core.EventBus;
import app.core.EventListener;
import app.core.GameMode;
import app.game.GameScreen;
import app.screen.effects.LocationScreen;
import app.ui.scripts.TechItem;
import app.util.ViewportHelper;
import com.gartevik.demolisher.data.vo.techs.TechVO;
import com.gartevik.demolisher.logic.techs.TechScript;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import game.dialog.manager.DialogManager;

import java.util.LinkedHashMap;

public class TechLabPanel extends BaseDialog implements EventListener {
    private TechItem.ScriptCallback listener;
    private Table recipeTable;
    /**
     * Insertion-ordered, so getFirstRecipe returns the first tech added, following the iteration
     * order of gameData.techs.
     */
    private LinkedHashMap<String, TechItem> recipeItems;

    public TechLabPanel(DialogManager dialogManager, CompositeActor closeBtn) {
        super(dialogManager, closeBtn);
        this.recipeItems = new LinkedHashMap<String, TechItem>();
        // Registration happens in the constructor, so events can arrive before init; onEvent
        // creates the table itself when it is still null.
        EventBus.addListener(this);
    }

    @Override
    public String[] getEvents() {
        return new String[] { "LOCATION_MODE_CHANGED" };
    }

    //create item
    private void rebuildRecipes(LocationScreen.LocationType mode) {
        String idString = this.getBuildingId(mode);
        this.recipeTable.clear();
        this.recipeItems.clear();
        for (TechVO tech : EventBus.getGame().gameData.techs.values()) {
            // The Earth lab adds every tech of the mode, and the asteroid lab adds only techs in
            // the current asteroid's name list; any other location yields an id matching neither,
            // so nothing is added.
            if (tech.isOfMode(mode) && (idString.equals("tech_lab_building") || (idString.equals("asteroid_tech_lab_building") && this.isUnlocked(tech.name)))) {
                CompositeActor item = this.getGame().actorFactory.createActor("techLabRecipeItem");
                Cell cell = this.recipeTable.add(item);
                cell.pad(10.0f);
                // Ending the row after each item gives a single column.
                cell.row();
                TechItem ti = new TechItem(item, tech, idString);
                // Each item's selection callback leads back to onTechSelected on this panel.
                ti.setListener(new TechSelectCallback(this));
                this.recipeItems.put(tech.name, ti);
            }
        }
    }
    /**
     * Returns false when no asteroid is current or it has no name list; names are compared with
     * equals rather than identity.
     */
    private boolean isUnlocked(String name) {
        final AbstractAsteroid currentAsteroid = EventBus.getGame().getPlayScreen().getAsteroidLocation().getCurrentAsteroid();
        if (currentAsteroid == null) {
            return false;
        }
        final com.badlogic.gdx.utils.Array<String> list = currentAsteroid.getNameList();
        return list != null && list.contains(name, false);
    }

    private void createTable() {
        this.recipeTable = new Table();
        this.recipeTable.top();
        final ScrollPane scrollPane = new ScrollPane(this.recipeTable);
        scrollPane.setScrollingDisabled(true, false);
        final CompositeActor panelCont = (CompositeActor) this.actor.getItem("container");
        // Clearing the container keeps a second createTable call from leaving an old scroll pane
        // behind.
        panelCont.clear();
        panelCont.addActor(scrollPane);
        scrollPane.setSize(panelCont.getWidth(), panelCont.getHeight());
    }

    @Override
    public void act(final float delta) {
        super.act(delta);
        for (final TechItem recipeItem : this.recipeItems.values()) {
            recipeItem.updateProgress(delta);
        }
    }

    @Override
    public GameMode[] getModes() {
        return new GameMode[0];
    }

    @Override
    public void onEvent(String eventId, Object payload) {
        if (eventId.equals("LOCATION_MODE_CHANGED")) {
            Object[] params = (Object[]) payload;
            LocationScreen.LocationType mode = (LocationScreen.LocationType) params[0];
            String idString = this.getBuildingId(mode);
            // The list is rebuilt only if the player owns the lab building for the new location;
            // otherwise the previous list stays.
            if (EventBus.getGame().gameProgress.findBuilding(idString) != null) {
                if (this.recipeTable == null) {
                    this.createTable();
                }
                this.rebuildRecipes(mode);
            }
        }
    }

    public TechItem getRecipe(String type) {
        return this.recipeItems.get(type);
    }

    /** Same as getRecipe(name), under the name the tech lab building uses (GameServices.techManager). */
    public TechItem get(String name) {
        return getRecipe(name);
    }

    /**
     * Builds the tech list again for the play screen's current location, as a location change
     * does (the table is created first when it does not exist yet).
     */
    public void refresh() {
        if (this.recipeTable == null) {
            this.createTable();
        }
        this.rebuildRecipes(EventBus.getGame().getPlayScreen().getLocation());
    }

    /** The tech the lab shows while nothing is researched: the first of the list, or null when the list is empty. */
    public TechItem getSelectedItem() {
        return this.recipeItems.isEmpty() ? null : getFirstRecipe();
    }

    @Override
    public void init(CompositeActor panel) {
        super.init(panel);
        this.createTable();
        this.rebuildRecipes(EventBus.getGame().getPlayScreen().getLocation());
    }

    public TechItem getFirstRecipe() {
        // Throws NoSuchElementException when there are no recipes; getSelectedItem checks for
        // emptiness before calling this.
        return this.recipeItems.values().iterator().next();
    }

    /** Same as open(y, listener), under the name the tech lab dialog uses. */
    public void show(final float y, final TechItem.ScriptCallback listener) {
        open(y, listener);
    }

    /**
     * The parameter is a y position despite its name: tablets use it as is, phones add a scaled 25
     * units, and other device types skip setActorY.
     */
    public void open(final float delta, final TechItem.ScriptCallback listener) {
        // onTechSelected calls this stored callback, so open must run before any tech is chosen.
        this.listener = listener;
        if (EventBus.getGame().deviceType == GameScreen.DeviceType.TABLET) {
            this.setActorY(delta);
        } else if (EventBus.getGame().deviceType == GameScreen.DeviceType.PHONE) {
            this.setActorY(delta + ViewportHelper.scaleWidth(25.0f));
        }
        super.show2();
    }

    /**
     * Maps a location to its lab building id; other locations yield an id that neither check in
     * rebuildRecipes accepts.
     */
    private String getBuildingId(LocationScreen.LocationType loc) {
        String id = "";

        if (loc == LocationScreen.LocationType.EARTH) {
            id = "tech_lab_building";
        } else  if (loc == LocationScreen.LocationType.ASTEROID) {
            id = "asteroid_tech_lab_building";
        }

        return id;
    }

    /**
     * Forwards the chosen script to the callback stored by open, then hides the panel.
     */
    void onTechSelected(TechScript techScript) {
        this.listener.onScriptChanged(techScript);
        this.hide();
    }
}
