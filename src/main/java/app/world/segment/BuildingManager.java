/*
 * Keeps every building script the player owns, sorted into top-ground lists (Earth and
 * terraforming) and underground maps keyed by level (Earth and asteroid), plus a map by building
 * uID. loadPlanet or loadAsteroid turns the planet's owned BuildingVOs into scripts through
 * createScript, which loads each script class by reflection and registers it by blueprint type and
 * tags; the layout methods then stack the top-ground scripts by height. Each frame, update steps
 * every script, with the moving one last. A REPOSITION_BUTTON_PRESSED event on an idle script
 * starts a move with beginMove, and on a busy one settles it with repositionScript, while
 * FLOOR_SELECTED swaps top-ground floors. The shared Prefs statistics hold the electricity totals:
 * onDone clears them and rebuilds them from every script's onLoad, and timer keys fired through
 * onFire finish deploys and upgrades.
 */
package app.world.segment;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.reflect.ClassReflection;
import com.badlogic.gdx.utils.reflect.ReflectionException;
import com.gartevik.demolisher.data.vo.BuildingBluePrintVO;
import com.gartevik.demolisher.data.vo.BuildingVO;
import com.gartevik.demolisher.data.vo.asteroids.AsteroidMineData;
import com.gartevik.demolisher.logic.building.scripts.AbstractBuildingScript;
import com.gartevik.demolisher.logic.building.scripts.ScriptListener;
import com.gartevik.demolisher.logic.building.scripts.TerraformingBuildingScript;
import com.gartevik.demolisher.logic.building.scripts.TopgroundBuildingScript;
import com.gartevik.demolisher.logic.building.scripts.UndergroundBuildingScript;

import app.game.GameScreen;
import app.game.Prefs;
import app.camera.ShaftController;
import app.core.EventBus;
import app.core.EventListener;
import app.core.GameMode;
import app.screen.effects.LocationScreen.LocationType;
import app.tutorial.BotSystem;
import app.util.MessageParams;
import app.timer.TimerCallback;
import app.prediction.BlockController;

import com.badlogic.ashley.core.EntitySystem;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

public class BuildingManager
	extends EntitySystem
	implements AbstractBuildingScript.Callback, EventListener, TimerCallback {

	/**
	 * Set only by loadPlanet or loadAsteroid; every method that reads game.getPlayScreen() or
	 * game.planet needs one of those loads to have run first.
	 */
	GameScreen game;

	/**
	 * The script last selected through BUILDING_SELECTED or FLOOR_SELECTED; it loses its highlight
	 * when another is focused or the mode turns to CROSSROAD.
	 */
	AbstractBuildingScript focusedScript;

	/**
	 * The script being dragged, or null when no move is under way; update steps it after all
	 * others, and isFloorFree treats its own level as free.
	 */
	private AbstractBuildingScript movingScript;

	/**
	 * The base y that beginMove reads from the moving script; a lift-driven FLOOR_SELECTED puts
	 * the script back at this y before swapping.
	 */
	private float dragOffset;

	/**
	 * Written by createScript and read by instantiateScript for the class name and setup, so
	 * instantiateScript is only valid right after createScript has set it.
	 */
	private BuildingBluePrintVO currentBlueprint;

	private BlurredBuildingRenderer blur;

	/**
	 * True from beginMove until cancelMove or repositionScript ends the move.
	 */
	private boolean scriptActive = false;

	/**
	 * Y at which floor 0 starts in both top-ground layouts.
	 */
	private float baseOffset = 50;

	/**
	 * Set by the first update, which registers the drag listener once.
	 */
	public boolean initialized = false;

	/**
	 * Every registered script from all four groups; update, the electricity rebuild, onFire and
	 * the id searches walk this list.
	 */
	private Array<AbstractBuildingScript> allScripts = new Array<>();

	private Array<TopgroundBuildingScript> topgroundScripts = new Array<>();

	/**
	 * Top-ground scripts tagged TERRAFORMING; after a layout, each script's floor equals its index
	 * here.
	 */
	private Array<TopgroundBuildingScript> terraformingTopScripts = new Array<>();

	private Array<UndergroundBuildingScript> undergroundScripts = new Array<>();

	private Array<UndergroundBuildingScript> asteroidScripts = new Array<>();

	/**
	 * At most one Earth underground script per level (getLevel2); repositionScript moves or swaps
	 * entries so that keys match levels.
	 */
	private HashMap<Integer, UndergroundBuildingScript> earthUndergroundByIndex = new HashMap<>();

	private HashMap<Integer, UndergroundBuildingScript> asteroidUndergroundByIndex = new HashMap<>();

	/**
	 * Filled by the two loads under each building's uID; the enable/disable state methods walk it.
	 */
	private HashMap<String, AbstractBuildingScript> scriptsByBuildingId = new HashMap<>();

	/**
	 * Keyed by blueprint id, with terraforming_base_building left out; a second script of the same
	 * blueprint replaces the first here.
	 */
	private HashMap<String, TerraformingBuildingScript> terraformingById = new HashMap<>();

	/**
	 * Timer keys gathered by initScripts; SCHEDULER_REPORT_REQUEST reports only keys found in this
	 * set.
	 */
	private HashSet<String> schedulerKeys = new HashSet<>();

	public Prefs statistics = Prefs.getInstance();
	/** Same object as statistics, the electricity values the HUD's meter reads, under the name the HUD uses. */
	public Prefs powerGrid = statistics;
	/** Same object as statistics, under the names the buildings' electricity code uses (the payload of the electricity events). */
	public Prefs producedElectricity = statistics, electricityPrefs = statistics;
	/** Same object as statistics: the mine panel reads the produced electricity from it. */
	public Prefs mineProgress = statistics;

	/**
	 * Joins the EventBus at once, before any load, so events listed in getEvents can reach onEvent
	 * while game is still unset.
	 */
	public BuildingManager () {
		EventBus.addListener( this );
	}

	/**
	 * Adds the script to the flat list, the Earth underground list and the level map; a second
	 * script on the same level replaces the first in the map, while both stay in the lists.
	 */
	private void registerUnderground (UndergroundBuildingScript script) {
		allScripts.add( script );
		undergroundScripts.add( script );
		earthUndergroundByIndex.put( script.getLevel2(), script );
	}

	/**
	 * Each script writes its scheduler keys into the shared set; it runs after every script of a
	 * load has been created, so none is missed.
	 */
	private void initScripts () {
		for (AbstractBuildingScript script : allScripts) {
			script.collectKeys( schedulerKeys );
		}
	}

	/**
	 * Hooks a MapDragListener for this manager into the play screen's input handler; update calls
	 * it exactly once.
	 */
	public void registerListeners () {
		EventBus.getGame().getPlayScreen().inputHandler.addListener( new MapDragListener( this ) );
	}

	/**
	 * Hands the shared statistics to each ELECTRICITYDEPENDING script in two passes: first those
	 * whose uID is on the planet's electricity list, then the rest, each pass in allScripts order.
	 * With A, B, C tagged and only B listed, the order is B, A, C. Each tagged script must
	 * implement ScriptListener, or the cast throws.
	 */
	private void applyElectricityState () {
		Array<AbstractBuildingScript> scripts = getElectricityScripts();
		Array<AbstractBuildingScript> others = new Array<>();

		// Buildings on the priority list are handled before the rest
		for (int i = 0; i < scripts.size; i++) {
			if (EventBus.getGame().planet.getElectricityBuildings()
				.contains( scripts.get( i ).getVO().uID, false )) {
				((com.gartevik.demolisher.logic.building.scripts.ScriptListener)scripts.get( i )).handleEvent( statistics );
			} else {
				others.add( scripts.get( i ) );
			}
		}

		for (int i = 0; i < others.size; i++) {
			((ScriptListener)others.get( i )).handleEvent( statistics );
		}
	}

	/**
	 * Sorts with ScriptPriorityComparator, then gives each script its list index as floor and
	 * stacks it on the one below. With baseOffset 50 and heights (getTotalTime) 100 and 80, floor
	 * 0 sits at y 50, floor 1 at 150, and a third would start at 230.
	 */
	private void layoutEarth () {
		topgroundScripts.sort( new ScriptPriorityComparator( this ) );

		float offset = baseOffset;
		int i = 0;

		for (TopgroundBuildingScript script : topgroundScripts) {
			script.setFloor( i );
			script.setPosY( offset );
			offset += script.getTotalTime();

			i++;
		}
	}

	/**
	 * Same stacking as layoutEarth, but for the terraforming list and ordered by
	 * ScriptOrderComparator.
	 */
	private void layoutTerraforming () {
		terraformingTopScripts.sort( new ScriptOrderComparator( this ) );

		float offset = baseOffset;
		int i = 0;

		for (TopgroundBuildingScript script : terraformingTopScripts) {
			script.setFloor( i );
			script.setPosY( offset );
			offset += script.getTotalTime();

			i++;
		}
	}

	/**
	 * Enables only scripts whose blueprint carries the ASTEROID tag and disables all others;
	 * lookups by vo.uID land on the same script because the loads key the map by that uID.
	 */
	public void applyAsteroidState () {
		Iterator it = scriptsByBuildingId.keySet().iterator();

		while (it.hasNext()) {
			BuildingVO vo = scriptsByBuildingId.get( it.next() ).getVO();

			if (!scriptsByBuildingId.get( vo.uID ).getBlueprint().tags
				.contains( SegmentType.ASTEROID.getLabel(), false )) {
				scriptsByBuildingId.get( vo.uID ).disable();
			} else {
				scriptsByBuildingId.get( vo.uID ).enable();
			}
		}
	}

	/**
	 * The reverse of applyAsteroidState: ASTEROID-tagged scripts are disabled and all others
	 * enabled.
	 */
	public void applyNonAsteroidState () {
		Iterator it = scriptsByBuildingId.keySet().iterator();

		while (it.hasNext()) {
			BuildingVO vo = scriptsByBuildingId.get( it.next() ).getVO();

			if (scriptsByBuildingId.get( vo.uID ).getBlueprint().tags
				.contains( SegmentType.ASTEROID.getLabel(), false )) {
				scriptsByBuildingId.get( vo.uID ).disable();
			} else {
				scriptsByBuildingId.get( vo.uID ).enable();
			}
		}
	}

	/**
	 * Enables every script in the uID map, whatever its tags.
	 */
	public void resetAllStates () {
		Iterator it = scriptsByBuildingId.keySet().iterator();

		while (it.hasNext()) {
			BuildingVO vo = scriptsByBuildingId.get( it.next() ).getVO();

			scriptsByBuildingId.get( vo.uID ).enable();
		}
	}

	/**
	 * Disables scripts tagged TERRAFORMING and enables all others.
	 */
	public void applyTerraformingState () {
		Iterator<String> it = scriptsByBuildingId.keySet().iterator();

		while (it.hasNext()) {
			BuildingVO vo = scriptsByBuildingId.get( it.next() ).getVO();

			if (scriptsByBuildingId.get( vo.uID ).getBlueprint().tags
				.contains( SegmentType.TERRAFORMING.getLabel(), false )) {
				scriptsByBuildingId.get( vo.uID ).disable();
			} else {
				scriptsByBuildingId.get( vo.uID ).enable();
			}
		}
	}

	/**
	 * Finds the slot under the camera's y through the engine's BuildingManager system and compares
	 * it with slotIndex.
	 */
	public boolean isCurrentSlot (int slotIndex) {
		float y = game.getPlayScreen().effectPool.getCamera().position.y;

		return (slotIndex == EventBus.getGame().engine.getSystem( BuildingManager.class )
			.findSlotIndex( y ));
	}

	/**
	 * Builds a new array on each call, in allScripts order, holding only scripts tagged
	 * ELECTRICITYDEPENDING.
	 */
	public Array<AbstractBuildingScript> getElectricityScripts () {
		Array<AbstractBuildingScript> scripts = new Array<>();

		for (int i = 0; i < allScripts.size; i++) {
			if (allScripts.get( i ).getBlueprint().tags
				.contains( SegmentType.ELECTRICITYDEPENDING.getLabel(), false )) {
				scripts.add( allScripts.get( i ) );
			}
		}

		return scripts;
	}

	/**
	 * Turns the camera y into an underground floor: y divided by row height, floored, negated,
	 * minus one. With row height 100, y -250 gives floor(-2.5) = -3, then 3 - 1 = 2, which is the
	 * floor getFloorHeight places between -300 and -200.
	 */
	public int getMinFloor () {
		return (int)Math
			.floor( game.getPlayScreen().effectPool.getCamera().position.y / BlockController.getRowHeight() ) * -1
			- 1;
	}

	public AbstractBuildingScript getMovingScript () {
		return movingScript;
	}

	/**
	 * Size of the top-ground list for the current location; any location other than EARTH or
	 * TERRAFORMING has none, so it returns 0.
	 */
	public int getTopgroundCount () {
		if (game.getPlayScreen().getLocation() == LocationType.EARTH) {
			return topgroundScripts.size;
		}
		if (game.getPlayScreen().getLocation() == LocationType.TERRAFORMING) {
			return terraformingTopScripts.size;
		}
		return 0;
	}

	public GameScreen getGame () {
		return game;
	}

	public boolean isScriptActive () {
		return scriptActive;
	}

	/** Same as isScriptActive: true while a building is being moved, when the mine offers no new building. */
	public boolean isPaused () {
		return isScriptActive();
	}

	/**
	 * Re-lays only the list of the current location; the other list keeps its positions.
	 */
	public void layoutTopground () {
		if (game.getPlayScreen().getLocation() == LocationType.EARTH) {
			layoutEarth();
		} else if (game.getPlayScreen().getLocation() == LocationType.TERRAFORMING) {
			layoutTerraforming();
		}
	}

	/**
	 * On the first call it registers the drag listener, because the play screen input must exist
	 * by then.
	 */
	@Override
	public void update (float delta) {
		if (!initialized) {
			initialized = true;
			registerListeners();
		}
		// The moving script is skipped here and stepped after the loop, so it always updates last
		// in a frame.
		for (AbstractBuildingScript script : allScripts) {
			if (script != movingScript)
				script.update( delta );
		}
		if (movingScript != null) {
			movingScript.update( delta );
		}

		// Updates the blur renderer's label when both exist.
		if (blur != null) {
			if (blur.getLabel() != null) {
				blur.getLabel().update();
			}
		}
	}

	/**
	 * Requires the planet's location data to be AsteroidMineData. Each owned building is created,
	 * deployed, upgraded and mapped by uID; unlike loadPlanet, no electricity pass or layout runs
	 * here.
	 */
	public void loadAsteroid (GameScreen game, BlurredBuildingRenderer blur) {
		this.game = game;
		this.blur = blur;

		for (int i = 0; i < ((AsteroidMineData)game.planet.getLocationData()).ownedBuildings.size; i++) {
			AbstractBuildingScript tmpScript = createScript(
				((AsteroidMineData)game.planet.getLocationData()).ownedBuildings.get( i ) );

			tmpScript.deploy();
			tmpScript.upgrade();

			scriptsByBuildingId
				.put( ((AsteroidMineData)game.planet.getLocationData()).ownedBuildings.get( i ).uID,
					tmpScript );
		}

		initScripts();
	}

	/**
	 * Creates, deploys and upgrades every owned building, then runs the electricity pass, lays out
	 * the top ground, gathers scheduler keys and updates the bot count, in that order.
	 */
	public void loadPlanet (GameScreen game, BlurredBuildingRenderer blur) {
		this.game = game;
		this.blur = blur;

		BuildingVO labVO = null;

		boolean labExists = false;

		for (int i = 0; i < game.planet.getOwnedBuildings().size; i++) {
			BuildingVO vo = game.planet.getOwnedBuildings().get( i );
			if (vo.blueprint.equals( "tech_lab_building" )) {
				labExists = true;
				labVO = vo;
			} else {
				AbstractBuildingScript tmpScript = createScript( vo );

				tmpScript.deploy();
				tmpScript.upgrade();

				scriptsByBuildingId.put( vo.uID, tmpScript );
			}
		}

		// The tech lab is created after all other buildings
		if (labExists) {
			AbstractBuildingScript tmpScript = createScript( labVO );

			tmpScript.deploy();
			tmpScript.upgrade();

			scriptsByBuildingId.put( labVO.uID, tmpScript );
		}

		// Runs once every script exists, so the priority pass sees all electricity-dependent
		// buildings.
		applyElectricityState();

		layoutTopground();
		// The terraforming side's floors are numbered from 0 too, so a new building there takes the next one.
		layoutTerraforming();

		initScripts();

		// Needs a BotSystem in the engine; it runs after the scripts are registered.
		getEngine().getSystem( BotSystem.class ).updateBotCount();
	}

	/**
	 * Does nothing when no move is under way; otherwise replays the select animation and clears
	 * the move state.
	 */
	public void cancelMove () {
		if (movingScript != null) {
			movingScript.animateSelect();
			movingScript = null;
			scriptActive = false;
		}
	}

	private void registerTopground (TopgroundBuildingScript script) {
		allScripts.add( script );
		topgroundScripts.add( script );
	}

	/**
	 * Underground floors go downward from y 0: with row height 100, floor 0 is at -100 and floor 2
	 * at -300.
	 */
	public float getFloorHeight (int targetFloor) {
		return -(targetFloor + 1) * BlockController.getRowHeight();
	}

	/**
	 * A level counts as free when no underground script of the current location sits there, or
	 * when the moving underground script itself occupies it.
	 */
	public boolean isFloorFree (int floor) {
		if (movingScript != null) {
			if (movingScript instanceof UndergroundBuildingScript) {
				if (((UndergroundBuildingScript)movingScript).getLevel2() == floor) {
					return true;
				}
			}
		}

		return getUndergroundScript( floor ) == null;
	}

	/**
	 * Clears the totals before every script's onLoad adds its share again; without the clear, each
	 * rebuild would stack on the previous totals. The electricity pass then runs on the fresh
	 * values.
	 */
	@Override
	public void onDone () {
		statistics.clear();

		for (int i = 0; i < allScripts.size; i++) {
			allScripts.get( i ).onLoad( statistics );
		}

		applyElectricityState();
	}

	/**
	 * Returns null for a floor outside the current list or for any location other than EARTH or
	 * TERRAFORMING.
	 */
	public TopgroundBuildingScript getTopgroundScript (int floor) {
		if (game.getPlayScreen().getLocation() == LocationType.EARTH) {
			if (floor < topgroundScripts.size && floor >= 0)
				return topgroundScripts.get( floor );
		} else if (game.getPlayScreen().getLocation() == LocationType.TERRAFORMING) {
			if (floor < terraformingTopScripts.size && floor >= 0)
				return terraformingTopScripts.get( floor );
		}

		return null;
	}

	/**
	 * Searches only the Earth underground map, whatever the current location is.
	 */
	public Array<AbstractBuildingScript> getUndergroundScriptsById (String id) {
		Array<AbstractBuildingScript> scripts = new Array<>();
		for (AbstractBuildingScript script : earthUndergroundByIndex.values()) {
			if (script.getBlueprint().id.equals( id )) {
				scripts.add( script );
			}
		}

		return scripts;
	}

	/**
	 * Reads the location from the EventBus game rather than from the game field; any location
	 * other than EARTH or ASTEROID gives null.
	 */
	public UndergroundBuildingScript getUndergroundScript (int level) {
		if (EventBus.getGame().getPlayScreen().location == LocationType.EARTH) {
			return earthUndergroundByIndex.get( level );
		} else if (EventBus.getGame().getPlayScreen().location == LocationType.ASTEROID) {
			return asteroidUndergroundByIndex.get( level );
		}

		return null;
	}

	/**
	 * The previous focus loses its highlight only when it differs from the new one; script must
	 * not be null, since reselectSlot is called on it.
	 */
	private void setFocusedScript (AbstractBuildingScript script) {
		if (focusedScript != null && focusedScript != script)
			focusedScript.clearHighlight();
		focusedScript = script;
		focusedScript.reselectSlot();
	}

	/**
	 * With no move, the result is the slot's centre: posY 150 and height 80 give 190. While a
	 * non-idle script of height 100 moves, half the height difference (40 - 50 = -10) is added
	 * when it comes from a lower floor (giving 180) and subtracted when it comes from a higher one
	 * (giving 200). A registered but idle moving script gives 0.
	 */
	public float computeOffset (int slotIndex) {
		TopgroundBuildingScript focusedScript = getTopgroundScript( slotIndex );
		float offset = 0;

		if (movingScript == null) {
			offset = focusedScript.getPosY() + focusedScript.getTotalTime() / 2.0f;
		} else if (!movingScript.isIdle()) {
			TopgroundBuildingScript script = (TopgroundBuildingScript)movingScript;

			float direction = ((script.getFloor() < slotIndex))
				? (focusedScript.getTotalTime() / 2.0f - script.getTotalTime() / 2.0f)
				: -(focusedScript.getTotalTime() / 2.0f - script.getTotalTime() / 2.0f);
			offset += focusedScript.getPosY() + focusedScript.getTotalTime() / 2.0f + direction;
		}

		return offset;
	}

	/**
	 * Looks up the blueprint named in the VO and keeps it in currentBlueprint, which
	 * instantiateScript reads.
	 */
	public AbstractBuildingScript createScript (BuildingVO vo) {
		currentBlueprint = game.dataManager.gameData.buildingBlueprints.get( vo.blueprint );
		AbstractBuildingScript script = instantiateScript( currentBlueprint.type, vo );
		return script;
	}

	public TerraformingBuildingScript getTerraformingScript (String key) {
		return terraformingById.get( key );
	}

	/**
	 * Builds the class named by the blueprint's classType in the scripts package, wires it to this
	 * manager and the statistics, then registers it by type: 0 is top ground, 1 underground. A
	 * reflection failure prints the trace and returns null.
	 */
	private AbstractBuildingScript instantiateScript (int type, BuildingVO vo) {
		AbstractBuildingScript script = null;
		try {
			script = (AbstractBuildingScript)ClassReflection
				.newInstance( ClassReflection.forName(
					"com.gartevik.demolisher.logic.building.scripts." + currentBlueprint.classType ) );
			script.setBoostEffect( this );
			script.setup( currentBlueprint, vo, statistics );

			switch (type) {
				case 0:
					// A floor of -1 marks a building with no floor yet. It takes the next index
					// after the top-ground list it joins (Earth's or the terraforming side's), so
					// with 4 scripts there it gets floor 4.
					if (vo.floor == -1) {
						vo.floor = script.getBlueprint().tags.contains( SegmentType.TERRAFORMING.getLabel(), false )
							? terraformingTopScripts.size : topgroundScripts.size;
					}

					((TopgroundBuildingScript)script).setFloor( vo.floor );
					if (script.getBlueprint().tags
						.contains( SegmentType.TERRAFORMING.getLabel(), false )) {
						registerTerraformingTopground( (TopgroundBuildingScript)script );
					} else {
						registerTopground( (TopgroundBuildingScript)script );
					}

					break;
				// Underground scripts take their level from the VO's segmentIndex; the ASTEROID
				// tag picks the asteroid map over the Earth one.
				case 1:
					((UndergroundBuildingScript)script).setLevel( vo.segmentIndex );

					if (script.getBlueprint().tags
						.contains( SegmentType.ASTEROID.getLabel(), false )) {
						registerAsteroidUnderground( (UndergroundBuildingScript)script );
					} else {
						registerUnderground( (UndergroundBuildingScript)script );
					}
					break;
			}

			// The listener is set only after registration, so the script is already in the lists
			// before it can call back.
			script.setListener( (AbstractBuildingScript.Callback)this );
		} catch (ReflectionException e) {
			e.printStackTrace();
			return null;
		}
		return script;
	}

	/**
	 * Returns the index of the first script whose span [posY, posY + height) holds dropPos, or the
	 * list size when none does. With spans [50,150) and [150,230), y 160 gives 1 and y 300 gives
	 * 2; locations other than EARTH or TERRAFORMING give 0.
	 */
	public int findSlotIndex (float dropPos) {
		int i = 0;

		Array<AbstractBuildingScript> scripts = new Array<>();

		if (game.getPlayScreen().getLocation() == LocationType.EARTH) {
			scripts = new Array<>( topgroundScripts );
		} else if (game.getPlayScreen().getLocation() == LocationType.TERRAFORMING) {
			scripts = new Array<>( terraformingTopScripts );
		}

		for (AbstractBuildingScript script : scripts) {
			if (dropPos >= script.getPosY()
				&& dropPos < script.getPosY() + script.getTotalTime()) {
				break;
			}

			i++;
		}

		return i;
	}

	/**
	 * Same as registerUnderground, but into the asteroid list and level map.
	 */
	private void registerAsteroidUnderground (UndergroundBuildingScript script) {
		allScripts.add( script );
		asteroidScripts.add( script );
		asteroidUndergroundByIndex.put( script.getLevel2(), script );
	}

	/**
	 * Adds the script to the flat and terraforming lists; every blueprint except the base building
	 * is also kept by id.
	 */
	private void registerTerraformingTopground (TopgroundBuildingScript script) {
		allScripts.add( script );
		terraformingTopScripts.add( script );

		if (!script.getBlueprint().id.equals( "terraforming_base_building" )) {
			terraformingById.put( script.getBlueprint().id,
				(TerraformingBuildingScript)script );
		}
	}

	/**
	 * Reads straight from the Prefs store, not through the statistics field.
	 */
	public Float getStatistic (String key) {
		return Prefs.getValue( key );
	}

	/**
	 * Adds to the running usingElectricity total, then announces the whole statistics object as
	 * the payload.
	 */
	public void publishUsedElectricity (int usedElectricity) {
		statistics.addValue( "usingElectricity", usedElectricity );
		EventBus.dispatch( "USING_ELECTRICITY_AMOUNT_CHANGED", statistics );
	}

	/** The statistic stored under key, or defaultValue when there is none (the buildings' electricity checks read it so). */
	public float getValue (String key, float defaultValue) {
		return Prefs.getValueOrDefault( key, defaultValue );
	}

	/** Same as getValue(key, defaultValue), under the name the oil building uses. */
	public float getValueOrDefault (String key, float defaultValue) {
		return getValue( key, defaultValue );
	}

	/** Same as publishUsedElectricity: books (or, when negative, gives back) a running building's usage. */
	public void useElectricity (int amount) {
		publishUsedElectricity( amount );
	}

	/** Same as publishUsedElectricity, for the usage the mining buildings read from their float config. */
	public void addUsingElectricity (float amount) {
		publishUsedElectricity( Math.round( amount ) );
	}

	/**
	 * Announces the usage after a building's handleEvent; the usage itself was booked as the building
	 * switched on (isFinished), so an idle building adds none and a running one is not counted twice.
	 */
	public void updateElectricity (float amount) {
		EventBus.dispatch( "USING_ELECTRICITY_AMOUNT_CHANGED", statistics );
	}

	/** Same as updateElectricity, under the name the mining building uses. */
	public void refreshElectricity (float amount) {
		updateElectricity( amount );
	}

	/** Same as getAllScriptsById, under the names other callers use: the scripts of one blueprint. */
	public Array<AbstractBuildingScript> getBuildingsById (String id) {
		return getAllScriptsById( id );
	}

	public Array<AbstractBuildingScript> getBuildingsByBlueprint (String id) {
		return getAllScriptsById( id );
	}

	public Array<AbstractBuildingScript> getBuildingScripts (String id) {
		return getAllScriptsById( id );
	}

	/**
	 * Counts a producing building's output into the statistics while they are rebuilt (the
	 * buildings' onLoad in onDone), without announcing each step; the rebuild announces the totals.
	 */
	public void addProducedElectricity (float amount) {
		statistics.addValue( "producedElectricity", amount );
	}

	/** Same as addProducedElectricity, under the names the solar, wind and nuclear buildings use. */
	public void addVolume (float amount) {
		addProducedElectricity( amount );
	}

	public void addCapacity (float amount) {
		addProducedElectricity( amount );
	}

	public void setPower (float amount) {
		addProducedElectricity( amount );
	}

	/** Same as onDone: rebuilds the electricity totals from every building. */
	public void recalculate () {
		onDone();
	}

	/** Same as getFloorHeight, under the name the underground buildings use for their y. */
	public float getOffset (int floor) {
		return getFloorHeight( floor );
	}

	/**
	 * Linear search over allScripts by blueprint id; it returns a new array, empty when nothing
	 * matches.
	 */
	public Array<AbstractBuildingScript> getAllScriptsById (String id) {
		Array<AbstractBuildingScript> scripts = new Array<>();

		for (int i = 0; i < allScripts.size; i++) {
			AbstractBuildingScript script = allScripts.get( i );

			if (script.getBlueprint().id.equals( id )) {
				scripts.add( script );
			}
		}

		return scripts;
	}

	/**
	 * Drops an Earth underground script from every index and from the EventBus; the level key is
	 * taken from the script's own level.
	 */
	public void removeUnderground (UndergroundBuildingScript script) {
		allScripts.removeValue( script, false );
		undergroundScripts.removeValue( script, false );
		earthUndergroundByIndex.remove( script.getLevel2() );
		scriptsByBuildingId.remove( script.getVO().uID );

		EventBus.removeListener( script );
	}

	/** Same as removeUnderground, under the name the expeditions use when their cave is destroyed. */
	public void removeScript (UndergroundBuildingScript script) {
		removeUnderground( script );
	}

	/** Same as layoutTopground: lays the buildings out again after one changed its height. */
	public void refresh () {
		layoutTopground();
	}

	/**
	 * Each VO's segmentIndex selects the asteroid script to drop from the lists, the level map and
	 * the EventBus; the uID map is left as it is.
	 */
	public void removeAsteroidBuildings (Array<BuildingVO> asteroidBuildingVOs) {
		Iterator<BuildingVO> it = asteroidBuildingVOs.iterator();

		while (it.hasNext()) {
			UndergroundBuildingScript script = asteroidUndergroundByIndex
				.get( it.next().segmentIndex );

			allScripts.removeValue( script, false );
			asteroidScripts.removeValue( script, false );
			asteroidUndergroundByIndex.remove( script.getLevel2() );

			EventBus.removeListener( script );
		}
	}

	/**
	 * Starts a move only for an idle script: it animates the script out and records its base y for
	 * a later lift drop.
	 */
	public void beginMove (AbstractBuildingScript absripts) {
		if (absripts.isIdle()) {
			absripts.animateOut();
			movingScript = absripts;
			dragOffset = movingScript.getBaseY();
			scriptActive = true;
		}
	}

	/**
	 * The events onEvent answers; each is handled by a branch there.
	 */
	@Override
	public String[] getEvents () {
		return new String[] { "BUILDING_SELECTED", "MODE_TARGETED", "REPOSITION_BUTTON_PRESSED",
			"GAME_RESUMED", "FLOOR_SELECTED", "SCHEDULER_REPORT_REQUEST", "UNLOCK_BUILDING_LEVEL" };
	}

	/**
	 * Refills collection with scripts of the current location whose span overlaps [min, max], both
	 * ends included. For min 100 and max 200, a span 50 to 150 is taken and one from 210 to 300 is
	 * not.
	 */
	public void collectScriptsInRange (Array<AbstractBuildingScript> collection, float min, float max) {
		collection.clear();

		if (game.getPlayScreen().getLocation() == LocationType.EARTH) {

			for (AbstractBuildingScript script : topgroundScripts) {
				float y = script.getPosY();
				float bottom = script.getPosY() + script.getTotalTime();

				if ((y <= max) && (bottom >= min)) {
					collection.add( script );
				}
			}

		} else if (game.getPlayScreen().getLocation() == LocationType.TERRAFORMING) {
			for (AbstractBuildingScript script : terraformingTopScripts) {
				float y = script.getPosY();
				float bottom = script.getPosY() + script.getTotalTime();

				if ((y <= max) && (bottom >= min)) {
					collection.add( script );
				}
			}

		}
	}

	/**
	 * Unlike addProducedElectricity, this adds to the total and also announces the change.
	 */
	public void publishProducedElectricity (float producedElectricity) {
		statistics.addValue( "producedElectricity", producedElectricity );
		EventBus.dispatch( "PRODUCED_ELECTRICITY_AMOUNT_CHANGED", statistics );
	}

	/**
	 * Ends a move for a non-idle script. An underground script goes to the route controller's
	 * segment: the same segment just ends the move, an expedition zone cancels it, a free level
	 * takes it, and an occupied level swaps the two. Each path updates both the level map and the
	 * planet data.
	 */
	public void repositionScript (AbstractBuildingScript script) {
		if (!script.isIdle()) {
			script.animateSelect();

			boolean reportAsMoved = false;

			if (script instanceof UndergroundBuildingScript) {
				UndergroundBuildingScript underground = (UndergroundBuildingScript)script;

				int current_floor = underground.getSegmentIndex();
				int newFloor = game.getPlayScreen().routeController.getSegmentIndex();

				// Dropping on its own segment needs no planet update or repositioned event.
				if (current_floor == newFloor) {
					movingScript = null;
					scriptActive = false;
					return;
				}

				// Any of the four expedition zone types rejects the drop and restores the script
				// through cancelMove.
				if (game.getHud().getZone( newFloor ) == BlockController.LocationType.EXPEDITION
					|| game.getHud().getZone( newFloor ) == BlockController.LocationType.PORTAL_EXPEDITION
					|| game.getHud().getZone( newFloor ) == BlockController.LocationType.URAN_EXPEDITION
					|| game.getHud().getZone( newFloor ) == BlockController.LocationType.IRON_EXPEDITION) {
					cancelMove();
					return;
				}

				// Free level: the old key is removed before the new one is set, so the map never
				// holds the script twice.
				if (isFloorFree( newFloor )) {
					if (EventBus.getGame().getPlayScreen().location == LocationType.EARTH) {
						earthUndergroundByIndex.remove( current_floor );
						underground.setLevel( newFloor );
						earthUndergroundByIndex.put( newFloor, underground );
						game.planet
							.moveBuilding( script.getVO().uID, current_floor, newFloor );
					} else if (EventBus.getGame().getPlayScreen().location == LocationType.ASTEROID) {
						asteroidUndergroundByIndex.remove( current_floor );
						underground.setLevel( newFloor );
						asteroidUndergroundByIndex.put( newFloor, underground );
						game.planet
							.moveAsteroidBuilding( script.getVO().uID, current_floor, newFloor );
					}

				} else {
					// Occupied level: both map keys and both levels are exchanged, and the planet
					// is told to swap the same two floors.
					if (EventBus.getGame().getPlayScreen().location == LocationType.EARTH) {
						UndergroundBuildingScript otherScript = earthUndergroundByIndex
							.get( newFloor );

						earthUndergroundByIndex.put( current_floor, otherScript );
						earthUndergroundByIndex.put( newFloor, underground );
						underground.setLevel( newFloor );
						otherScript.setLevel( current_floor );

						game.planet.swapUndergroundBuildings( current_floor, newFloor );
					} else if (EventBus.getGame().getPlayScreen().location == LocationType.ASTEROID) {
						UndergroundBuildingScript otherScript = asteroidUndergroundByIndex
							.get( newFloor );

						asteroidUndergroundByIndex.put( current_floor, otherScript );
						asteroidUndergroundByIndex.put( newFloor, underground );
						underground.setLevel( newFloor );
						otherScript.setLevel( current_floor );

						game.planet.swapAsteroidBuildings( current_floor, newFloor );
					}
				}

				// Always true here, because the equal-floor case has already returned.
				reportAsMoved = current_floor != newFloor;
			} else if (script instanceof TopgroundBuildingScript) {

			}

			// The scene is refreshed before the move state is cleared and the event goes out.
			game.sceneState.refresh();
			movingScript = null;
			scriptActive = false;

			if (reportAsMoved) {
				EventBus.dispatch( "BUILDING_REPOSITIONED", script );
			}
		}
	}

	@Override
	public void onEvent (String eventID, Object payload) {
		if (eventID.equals( "BUILDING_SELECTED" )) {
			setFocusedScript( (AbstractBuildingScript)payload );
		} else if (eventID.equals( "REPOSITION_BUTTON_PRESSED" )) {
			AbstractBuildingScript script = (AbstractBuildingScript)payload;

			if (script.isIdle()) {
				beginMove( script );
			} else {
				repositionScript( script );
			}
		} else if (eventID.equals( "MODE_TARGETED" )) {

			// Leaving for CROSSROAD, MINE or ROOFTOP while moving drops the move; CROSSROAD also
			// clears the focus.
			ShaftController.Mode m = (ShaftController.Mode)payload;
			if (isScriptActive()
				&& (m == ShaftController.Mode.CROSSROAD || m == ShaftController.Mode.MINE
					|| m == ShaftController.Mode.ROOFTOP)) {
				cancelMove();
			}
			if (m == ShaftController.Mode.CROSSROAD) {
				if (focusedScript != null)
					focusedScript.clearHighlight();
				focusedScript = null;
			}

		} else if (eventID.equals( "GAME_RESUMED" )) {
			// On resume, only deployed buildings get onHide.
			for (AbstractBuildingScript script : allScripts) {
				if (script.getVO().isDeployed) {
					script.onHide();
				}
			}
		} else if (eventID.equals( "FLOOR_SELECTED" )) {

			// During a move, the payload is ignored. With lift input, the target is the top-ground
			// script on the route controller's floor; otherwise it is the moving script's
			// neighbour. The moving script must be a top-ground one, or the cast throws.
			if (movingScript != null) {
				TopgroundBuildingScript targetSlot;

				TopgroundBuildingScript script = (TopgroundBuildingScript)movingScript;
				if (EventBus.getGame().getPlayScreen().routeController
					.getInputSource() == ShaftController.InputSource.LIFT) {

					int targetFloor = EventBus.getGame().getPlayScreen().routeController
						.getFloorIndex();

					targetSlot = EventBus.getGame().getPlayScreen()
						.getSpaceScene().getTopgroundScript( targetFloor );

					script.setPosY( dragOffset );
					swapTopgroundScripts( script, targetSlot );
				} else {
					targetSlot = script.getNeighbour();
					swapTopgroundScripts( script, targetSlot );
				}
			} else {
				setFocusedScript( (AbstractBuildingScript)payload );
			}
		} else if (eventID.equals( "SCHEDULER_REPORT_REQUEST" )) {
			// Answers only keys gathered by initScripts, so requests for other keys are left to
			// other listeners.
			String key = (String)payload;

			if (schedulerKeys.contains( key )) {
				game.planet.getScheduler().report( key, this );
			}
		} else if (eventID.equals( "UNLOCK_BUILDING_LEVEL" )) {
			// Only the first entry of the params is used, as a blueprint key and a level parsed
			// from its string.
			MessageParams params = (MessageParams)payload;
			Iterator<Map.Entry<String, String>> it = params.entrySet().iterator();
			if (it.hasNext()) {
				Map.Entry<String, String> entry = it.next();

				EventBus.getGame().planet.setBuildingLevel( entry.getKey(),
					Integer.parseInt( entry.getValue() ) );
			}
		}
	}

	/**
	 * Puts both scripts back at their base y with no extra offset, swaps their floors, and swaps
	 * the list entries at those two indexes, which relies on each floor equalling its list index.
	 * The electricity totals are then rebuilt, and with lift input both lists are laid out again.
	 */
	public void swapTopgroundScripts (TopgroundBuildingScript draggedScript,
		TopgroundBuildingScript targetScript) {
		float draggedBase = draggedScript.getBaseY();
		float targetBase = targetScript.getBaseY();
		draggedScript.setPosY( draggedBase );
		targetScript.setPosY( targetBase );

		draggedScript.setYOffset( 0 );
		targetScript.setYOffset( 0 );

		int oldFloor = draggedScript.getFloor();
		int targetFloor = targetScript.getFloor();

		draggedScript.setFloor( targetFloor );
		targetScript.setFloor( oldFloor );

		if (game.getPlayScreen().getLocation() == LocationType.EARTH) {
			topgroundScripts.swap( oldFloor, targetFloor );
		} else if (game.getPlayScreen().getLocation() == LocationType.TERRAFORMING) {
			terraformingTopScripts.swap( oldFloor, targetFloor );
		}

		onDone();

		game.sceneState.refresh();

		if (EventBus.getGame().getPlayScreen().routeController
			.getInputSource() == ShaftController.InputSource.LIFT) {
			layoutTopground();
		}

		EventBus.dispatch( "BUILDING_REPOSITIONED", draggedScript );
		EventBus.dispatch( "BUILDING_REPOSITIONED", targetScript );
	}

	@Override
	public GameMode[] getModes () {
		return new GameMode[] { GameMode.GAME };
	}

	/** Same as getSlotIndex: the floor a top-ground building stands on. */
	public int getFloorOf (TopgroundBuildingScript script) {
		return getSlotIndex( script );
	}

	/** Same as findSlotIndex: the top-ground floor whose span holds y. */
	public int getFloorAt (float y) {
		return findSlotIndex( y );
	}

	/** Same as findSlotIndex: the top-ground slot whose span holds y, under the name the bot system uses. */
	public int getSegmentIndex (float y) {
		return findSlotIndex( y );
	}

	/** Same as getTopgroundScript: the top-ground building on that floor (floor 0 is the base building). */
	public TopgroundBuildingScript getBuildingScript (int floor) {
		return getTopgroundScript( floor );
	}

	/**
	 * Index by identity in the current location's list; -1 when the script is absent there, and 0
	 * for any location other than EARTH or TERRAFORMING.
	 */
	public int getSlotIndex (TopgroundBuildingScript lastFocusedSlot) {
		if (game.getPlayScreen().getLocation() == LocationType.EARTH) {
			return topgroundScripts.indexOf( lastFocusedSlot, true );
		} else if (game.getPlayScreen().getLocation() == LocationType.TERRAFORMING) {
			return terraformingTopScripts.indexOf( lastFocusedSlot, true );
		}

		return 0;
	}

	/**
	 * Writes the value into the shared store and returns what is read back under the same key.
	 */
	public Float setStatistic (String key, float value) {
		Prefs.getInstance().setValue( key, value );
		return Prefs.getValueOrDefault( key, value );
	}

	/**
	 * A fired key is matched against each script's uID plus its deploy or upgrade suffix, or
	 * against its boost key. A finished deploy or upgrade rebuilds the totals through onDone,
	 * since the building's output changed; a boost key only stops the boost.
	 */
	@Override
	public void onFire (String key) {
		for (AbstractBuildingScript script : allScripts) {
			if ((script.getVO().uID + script.getDeploySuffix()).equals( key )) {
				script.finishDeploy();
				onDone();
			} else if ((script.getVO().uID + script.getUpgradeSuffix()).equals( key )) {
				script.finishUpgrade();
				onDone();
			} else if (script.getBoostKey().equals( key )) {
				script.stopBoost();
			}
		}
	}

	/**
	 * Adds to the probable usage total, then announces it with the statistics as payload.
	 */
	public void publishElectricityProbUsage (float usage) {
		statistics.addValue( "electricityProbUsage", usage );
		EventBus.dispatch( "PROB_USING_ELECTRICITY_AMOUNT_CHANGED", statistics );
	}

	/** The segment the camera is at (getMinFloor): a building deployed from its panel goes there. */
	public int getEffectY () {
		return getMinFloor();
	}

	/** Same as cancelMove: a building drag under way is dropped. */
	public void stop () {
		cancelMove();
	}
}
