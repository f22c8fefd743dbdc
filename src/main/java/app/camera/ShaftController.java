/*
 * Moves one vertical camera through a shaft of places and tracks which of them it is in: the
 * crossroad at y 100, the topground floors and a rooftop above it, the underground segments and
 * the mine below it. It turns EventBus events (swipes, elevator presses and releases, camera
 * arrivals, block and building events) into camera moves. Swipes and taps jump to the next floor
 * or segment through CameraController.moveTo. Holding an elevator button scrolls the camera in
 * update until finishMove snaps it to a floor or segment. Each arrival recomputes the mode from
 * the camera y, and setMode dispatches MODE_CHANGED. Camera moves clear inputEnabled until
 * CAMERA_MOVE_COMPLETE, while liftReady gates elevator presses.
 */
package app.camera;

import com.gartevik.demolisher.logic.building.scripts.AbstractBuildingScript;
import com.gartevik.demolisher.logic.building.scripts.TopgroundBuildingScript;

import app.game.ButtonNames;
import app.game.GameScreen;
import app.core.EventBus;
import app.core.EventListener;
import app.core.GameMode;
import app.prediction.BlockController;
import app.world.segment.BuildingManager;
import com.badlogic.ashley.core.EntitySystem;

public class ShaftController extends EntitySystem implements EventListener {
    /**
     * The mode the shaft is heading for or flying over; setMode keeps it equal to mode, while
     * update moves it ahead during a held scroll. A destroyed block shakes the camera only while
     * this is MINE.
     */
    private ShaftController.Mode targetMode;
    /**
     * The mode the controller acts on; it changes only through setMode, most often from
     * applyComputedMode after a camera arrival.
     */
    private ShaftController.Mode mode;
    /**
     * Index of the focused underground segment. It is -1 at the crossroad, as set by computeMode.
     * moveMineDown sets it to one past the current segment, which startMove then reads as being at
     * the mine.
     */
    private int segmentIndex;
    private int floorIndex;
    /**
     * Sign of the held elevator move, +1 up and -1 down; 0 means no held move, and then update
     * leaves the camera alone and finishMove returns at once.
     */
    private int moveDirection;
    /**
     * Seconds since startMove; finishMove treats a hold under 0.2 s as a tap that steps one floor
     * or segment.
     */
    private float moveTime;
    /**
     * Speed that builds up at 500 units per second while a button is held and is added to the base
     * speed; update drops it to 0 in buildings and over an occupied segment.
     */
    private float moveSpeed;
    /**
     * Gates swipe input: moveCamera clears it and CAMERA_MOVE_COMPLETE sets it again, so a swipe
     * during a move is ignored.
     */
    private boolean inputEnabled;
    /**
     * Gates ELEVATOR_BUTTON_PRESSED. A press clears it. A camera arrival sets it again, and so
     * does a release that left the camera still.
     */
    private boolean liftReady;
    /**
     * While set, update does nothing and onEvent handles only the first CAMERA_MOVE_COMPLETE
     * block, so a move under way still sets the mode and re-enables input.
     */
    private boolean paused;
    /**
     * Set by shakeCamera and cleared by the next CAMERA_MOVE_COMPLETE; handleInput ignores swipes
     * while it is set.
     */
    private boolean cameraMoving;
    /**
     * How many 400-unit steps above the top of the last topground building the rooftop camera
     * stands; the input paths keep it between 0 and 3.
     */
    private int rooftopStep;
    /**
     * Whether the latest move came from a swipe or from the elevator button; it is null until the
     * first one.
     */
    private InputSource lastInput;
    private GameScreen game;
    /**
     * Location kind; it decides which moves are allowed (terraforming refuses shaft moves, and
     * only Earth and terraforming have floors and a rooftop).
     */
    private ShaftController.Planet planet;

    /**
     * Starts at the crossroad with segment -1 and floor 0, with input and the lift both ready.
     */
    public ShaftController(GameScreen game) {
        this.targetMode = ShaftController.Mode.CROSSROAD;
        this.mode = ShaftController.Mode.CROSSROAD;
        this.segmentIndex = -1;
        this.floorIndex = 0;
        this.moveDirection = 0;
        this.moveTime = 0.0F;
        this.moveSpeed = 0.0F;
        this.inputEnabled = true;
        this.liftReady = true;
        this.paused = false;
        this.cameraMoving = false;
        this.rooftopStep = 0;
        this.game = game;
        // Registers with the EventBus before the planet is set; the events it gets are those
        // listed in getEvents.
        EventBus.addListener(this);
        this.planet = ShaftController.Planet.EARTH;
    }

    private void setFloorIndex(int floor) {
        this.floorIndex = floor;
    }

    /**
     * The if blocks are independent and run in source order, so one event may pass several of
     * them; CAMERA_MOVE_COMPLETE goes through both of its blocks.
     */
    @Override
    public void onEvent(String eid, Object target) {
        // Taken before the arrival block below recomputes the mode, so the later rooftop check can
        // tell whether this arrival entered a new mode.
        ShaftController.Mode oldMode = this.mode;
        BuildingManager b;
        // Runs even while paused, so a camera move that ends during a pause still leaves the mode
        // matching the camera y.
        if(eid.equals("CAMERA_MOVE_COMPLETE")) {
            this.cameraMoving = false;
            this.applyComputedMode();
            this.inputEnabled = true;
        }

        // Everything below is skipped while paused.
        if(!this.paused) {
            AbstractBuildingScript t;
            if(eid.equals("INPUT_SWIPE") && this.inputEnabled) {
                this.lastInput = InputSource.SWIPE;
                this.game.controls.onSwipe();
                // The target is an Integer direction, 0 for down and 1 for up, as handleInput
                // reads it.
                this.handleInput(((Integer)target).intValue());
            }

            // Arrival in a segment opens that segment's building, or the empty-segment panel when
            // the floor is free; arrival on a floor opens that floor.
            if(eid.equals("CAMERA_MOVE_COMPLETE")) {
                this.inputEnabled = true;
                this.liftReady = true;
                // An arrival whose camera is already sent on (the elder's scan, played by the
                // MODE_CHANGED above, scrolls to the mine) opens no panel over where it goes.
                if(this.mode == ShaftController.Mode.UNDERGROUND && !this.getCamera().isMoving()) {
                    b = this.getEngine().getSystem(BuildingManager.class);
                    if(!b.isFloorFree(this.segmentIndex)) {
                        EventBus.dispatch("BUILDING_SELECTED", b.getUndergroundScript(this.segmentIndex));
                    } else {
                        EventBus.fire("EMPTY_SEGMENT_SELECTED");
                    }
                }

                // Floor panels open only on Earth and terraforming, the locations whose topground
                // floors this class drives.
                if(this.mode == ShaftController.Mode.BUILDINGS && (this.planet == ShaftController.Planet.EARTH || this.planet == ShaftController.Planet.TERRAFORMING) && !this.getCamera().isMoving()) {
                    EventBus.dispatch("FLOOR_SELECTED", this.getEngine().getSystem(BuildingManager.class).getTopgroundScript(this.floorIndex));
                }

                // The rooftop events fire only when this arrival changed the mode to ROOFTOP, and
                // only on Earth, so repeated arrivals at the rooftop stay quiet.
                if(this.mode != oldMode) {
                    if(this.mode == ShaftController.Mode.ROOFTOP && this.planet == ShaftController.Planet.EARTH) {
                        EventBus.dispatch("MODE_TARGETED", ShaftController.Mode.ROOFTOP);
                        EventBus.fire("ROOFTOP_MODE_CHANGED");
                    }
                }
            }

            // Presses are dropped until the previous press has ended with a camera arrival or a
            // still release; this keeps one held move at a time.
            if(eid.equals("ELEVATOR_BUTTON_PRESSED") && this.liftReady) {
                this.lastInput = InputSource.LIFT;
                this.liftReady = false;
                this.game.controls.onElevatorButton();
                // The target is the signed direction stored in moveDirection: +1 scrolls up and -1
                // scrolls down.
                this.startMove(((Integer)target).intValue());
            }

            if(eid.equals("ELEVATOR_BUTTON_STOP")) {
                this.game.controls.onElevatorButton();
                this.finishMove();
                // A press that moved no camera (a refused move down at the mine's bottom, a rise
                // stopped at the crossroad) gets no CAMERA_MOVE_COMPLETE to re-arm the lift.
                if(!this.getCamera().isMoving()) {
                    this.liftReady = true;
                }
            }

            // The shake is tied to the target mode, so blocks destroyed while the camera is headed
            // elsewhere do not shake it.
            if((eid.equals("BLOCK_DESTROYED") || eid.equals("ASTEROID_BLOCK_DESTROYED") || eid.equals("LOCATION_BLOCK_DESTROYED")) && this.targetMode == ShaftController.Mode.MINE) {
                this.shakeCamera();
            }

            // Each cleared segment moves the stored index one further down.
            if(eid.equals("SEGMENT_CLEARED")) {
                ++this.segmentIndex;
            }

            // A topground building created while the rooftop is shown takes the camera from the
            // rooftop to the new building's floor.
            if(eid.equals("BUILDING_CREATED")) {
                t = (AbstractBuildingScript)target;
                if(t instanceof TopgroundBuildingScript && this.mode == ShaftController.Mode.ROOFTOP && (this.planet == ShaftController.Planet.EARTH || this.planet == ShaftController.Planet.TERRAFORMING)) {
                    EventBus.dispatch("MODE_TARGETED", ShaftController.Mode.BUILDINGS);
                    this.setMode(ShaftController.Mode.BUILDINGS);
                    // goToFloor then sets floorIndex to the building's floor; if that floor is out
                    // of goToFloor's range, this increment is what remains.
                    ++this.floorIndex;
                    this.goToFloor(this.game.engine.getSystem(BuildingManager.class).getFloorOf((TopgroundBuildingScript)t));
                }
            }

        }
    }

    @Override
    public String[] getEvents() {
        // The nine events onEvent compares against; an event handled there but missing here would
        // never arrive.
        return new String[]{"INPUT_SWIPE", "CAMERA_MOVE_COMPLETE", "ELEVATOR_BUTTON_PRESSED", "ELEVATOR_BUTTON_STOP", "BLOCK_DESTROYED", "ASTEROID_BLOCK_DESTROYED", "LOCATION_BLOCK_DESTROYED", "SEGMENT_CLEARED", "BUILDING_CREATED"};
    }

    /**
     * Accepts floors 1 to count-1, where count is the number of topground buildings; floor 0 is
     * never a target. With 4 buildings, total starts at 3, ++total makes it 4, so 1, 2 and 3 pass
     * and 4 returns.
     */
    public void goToFloor(int index) {
        int total = this.getEngine().getSystem(BuildingManager.class).getTopgroundCount() - 1;
        if(index <= 0) {
            return;
        } else if(index >= ++total) {
            return;
        }

        EventBus.dispatch("FLOOR_TARGETED", this.getEngine().getSystem(BuildingManager.class).getTopgroundScript(index));
        EventBus.dispatch("FLOOR_CHANGED", Integer.valueOf(index));
        this.setFloorIndex(index);
        // The camera stops 20 units below the floor's offset and gets there in 0.1 s.
        this.moveCamera(this.getEngine().getSystem(BuildingManager.class).computeOffset(index) + -20.0F, 0.1F);
    }

    /**
     * Refused on terraforming, where focusSegment would refuse anyway; the HUD mine button is told
     * about the focus after the move starts.
     */
    public void moveToSegmentSide(int index) {
        if(this.planet == ShaftController.Planet.TERRAFORMING) {
            return;
        }
        this.focusSegment(index, 0.15F);
        this.game.getPlayScreen().hud.mineButton.onSegmentFocused();
    }

    /**
     * Unlike focusSegment, this places the camera at once with setY instead of a timed move, so
     * inputEnabled stays as it was, and it dispatches both the targeted and the selected event
     * itself.
     */
    public void selectSegment(int index) {
        this.setSegment(index);
        float offset = BlockController.rowOffset(this.segmentIndex);
        // rowOffset gives the camera y for a segment row; the mode is recomputed right after from
        // that y.
        this.getCamera().setY(offset);
        this.applyComputedMode();
        BuildingManager b = this.getEngine().getSystem(BuildingManager.class);
        if(!b.isFloorFree(this.segmentIndex)) {
            EventBus.dispatch("BUILDING_TARGETED", b.getUndergroundScript(this.segmentIndex));
            EventBus.dispatch("BUILDING_SELECTED", b.getUndergroundScript(this.segmentIndex));
        } else {
            EventBus.dispatch("EMPTY_SEGMENT_TARGETED", Integer.valueOf(this.segmentIndex));
            EventBus.dispatch("EMPTY_SEGMENT_SELECTED", Integer.valueOf(this.segmentIndex));
        }

    }

    /**
     * A press that is refused here returns before moveDirection is set, so the matching release
     * finds 0 and does nothing.
     */
    public void startMove(int direction) {
        if(this.mode != ShaftController.Mode.BUILDINGS && this.mode != ShaftController.Mode.ROOFTOP) {
            // A downward press is refused once segmentIndex is past the current segment, as after
            // moveMineDown, which sets it to one past.
            if(direction < 0 && this.segmentIndex > this.game.getPlayScreen().getUnderground().getCurrentSegment()) {
                return;
            }
        } else {
            BuildingManager flag = this.getEngine().getSystem(BuildingManager.class);
            // Whenever direction < 0 the first clause holds, so this is a downward press at floor
            // 1 or below; for example, floorIndex 1 and direction -1 go to the crossroad instead
            // of scrolling.
            if((direction <= 0 || this.floorIndex < flag.getTopgroundCount()) && direction < 0 && this.floorIndex - 1 < 1) {
                this.moveToCrossroad(0.2F);
                return;
            }
        }

        // Snapping is off while update moves the camera each frame, so it is not pulled back;
        // finishMove turns it on again.
        this.getCamera().disableSnap();
        this.moveDirection = direction;
        this.moveTime = 0.0F;
    }

    public CameraController getCamera() {
        return this.getEngine().getSystem(CameraController.class);
    }

    public int getFloorIndex() {
        return this.floorIndex;
    }

    public int getSegmentIndex() {
        return this.segmentIndex;
    }

    /**
     * Camera y at which the mine is shown: the mine's y plus 140, or plus 260 in a BOSS zone and
     * 200 in a CORRUPTED one. computeMode reads any y at or below it as MINE.
     */
    public float getTopHeight() {
        float topHeight = this.game.getPlayScreen().getUnderground().getMineY() + 140.0F;
        if(this.game.getPlayScreen().getUnderground().getZoneType().equals(BlockController.ZoneType.BOSS)) {
            topHeight = this.game.getPlayScreen().getUnderground().getMineY() + 260.0F;
        } else if(this.game.getPlayScreen().getUnderground().getZoneType().equals(BlockController.ZoneType.CORRUPTED)) {
            topHeight = this.game.getPlayScreen().getUnderground().getMineY() + 200.0F;
        }

        return topHeight;
    }

    public ShaftController.Mode getMode() {
        return this.mode;
    }

    public InputSource getInputSource() {
        return this.lastInput;
    }

    /**
     * Reads the mode from camera y: exactly 100 is the crossroad, which update and moveToCrossroad
     * aim at exactly. Besides returning the mode, it resets segmentIndex to -1 at the crossroad.
     */
    public ShaftController.Mode computeMode() {
        ShaftController.Mode mode = ShaftController.Mode.CROSSROAD;
        // y == 100 is the crossroad level: buildings are above it, the shaft below
        if(this.getCamera().getCamera().y == 100.0F) {
            this.segmentIndex = -1;
            mode = ShaftController.Mode.CROSSROAD;
        } else if(this.getCamera().getCamera().y > 100.0F) {
            BuildingManager f2 = this.getEngine().getSystem(BuildingManager.class);
            TopgroundBuildingScript tbs = f2.getTopgroundScript(f2.getTopgroundCount() - 1);
            // Above the middle of the last building (posY + totalTime / 2) the camera counts as
            // ROOFTOP, unless the building manager reports an active script, which keeps it
            // BUILDINGS. For example, with posY 1000 and totalTime 400, y 1250 is past 1200.
            mode = this.getCamera().getCamera().y > tbs.getPosY() + tbs.getTotalTime() / 2.0F?(f2.isScriptActive()?ShaftController.Mode.BUILDINGS:ShaftController.Mode.ROOFTOP):ShaftController.Mode.BUILDINGS;
        } else if(this.getCamera().getCamera().y < 100.0F) {
            // Any y below 100 and above the mine's top height is UNDERGROUND.
            float topHeight = this.getTopHeight();
            mode = this.getCamera().getCamera().y <= topHeight?ShaftController.Mode.MINE:ShaftController.Mode.UNDERGROUND;
        }

        return mode;
    }

    public ShaftController.Mode getTargetMode() {
        return this.targetMode;
    }

    /**
     * A speed of 2800 units per second: from 1400 units away the move takes 0.5 s.
     */
    public void goToBottom() {
        this.moveMineDown(2800.0F);
    }

    /**
     * The move's length in seconds comes out as dist / 800 clamped to 0.2 to 1, because the speed
     * passed on is dist / left. For example, dist 400 gives left 0.5, a speed of 800 and 0.5 s,
     * while dist 100 gives left 0.125, raised to 0.2, a speed of 500 and 0.2 s.
     */
    public void moveToMine() {
        float topHeight = this.getTopHeight();
        float dist = Math.abs(this.getCamera().getCamera().y - topHeight);
        float left = 1.0F * dist / (float)(10 * 80);
        if(left > 1.0F) {
            left = 1.0F;
        }

        dist /= left < 0.2F?0.2F:left;
        // At the mine already the move has no length: it is made at once, as a speed of 0 would
        // give it no end (0 / 0 seconds).
        this.moveMineDown(dist > 0.0F ? dist : Float.MAX_VALUE);
        EventBus.fire("MOOVE_TO_MINE");
    }

    /**
     * Allowed only on Earth and terraforming; the mode changes to ROOFTOP when the camera arrives
     * and computeMode runs.
     */
    public void moveToRooftop() {
        if(this.planet == ShaftController.Planet.EARTH || this.planet == ShaftController.Planet.TERRAFORMING) {
            EventBus.dispatch("MODE_TARGETED", ShaftController.Mode.ROOFTOP);
            if(this.planet == ShaftController.Planet.EARTH) {
                EventBus.fire("ROOFTOP_MODE_TARGETED");
            }

            int index = this.getEngine().getSystem(BuildingManager.class).getTopgroundCount() - 1;
            TopgroundBuildingScript tbs = this.getEngine().getSystem(BuildingManager.class).getTopgroundScript(index);
            // The rooftop view is the very top of the last building (posY + totalTime), so
            // computeMode reads it as past that building's middle.
            float position = tbs.getPosY() + tbs.getTotalTime();
            this.rooftopStep = 0;
            this.moveCamera(position, 0.15F);
            this.setFloorIndex(index);
        }
    }

    /**
     * Keeps mode in step with where the camera is; the callers run it after each arrival and at
     * each clamp during a held scroll.
     */
    public void applyComputedMode() {
        ShaftController.Mode mode = this.computeMode();
        this.setMode(mode);
    }

    public void setAsteroidPlanet() {
        this.planet = ShaftController.Planet.ASTEROID;
    }

    public void setEarthPlanet() {
        this.planet = ShaftController.Planet.EARTH;
    }

    /**
     * Scrolls the camera each frame while an elevator button is held, and ends the hold itself at
     * the crossroad, at the current segment, or above the rooftop.
     */
    @Override
    public void update(float dt) {
        if(!this.paused) {
            if(this.moveDirection != 0) {
                this.moveTime += dt;
                // The base speed in units per second; over a free shaft it grows with moveSpeed.
                // After 1 s held, moveSpeed is 500 and the camera moves at 2800.
                float flag = 2300.0F;
                this.moveSpeed += 500.0F * dt;
                // Over a segment whose next one down is occupied, the scroll slows to a flat 1500
                // and the built-up speed is lost.
                if(this.mode == ShaftController.Mode.UNDERGROUND) {
                    int direction = this.game.getPlayScreen().getUnderground().getSegmentAt(this.getCamera().getCamera().y);
                    if(!this.getEngine().getSystem(BuildingManager.class).isFloorFree(direction + 1)) {
                        this.moveSpeed = 0.0F;
                        flag = 1500.0F;
                    }
                }

                if(this.mode == ShaftController.Mode.BUILDINGS) {
                    this.moveSpeed = 0.0F;
                    flag = 1500.0F;
                }

                flag += this.moveSpeed;
                float previousY1 = this.getCamera().getCamera().y;
                CameraController c = this.getCamera();
                // The camera vector is changed in place; a positive direction raises y, which
                // moves toward the buildings.
                c.getCamera().y += dt * (float)this.moveDirection * flag;
                // Rising out of the mine past 100 clamps the camera to the crossroad and ends the
                // hold there, with snap on and aimed at 100.
                if(this.mode == ShaftController.Mode.MINE && previousY1 < 100.0F && this.getCamera().getCamera().y > 100.0F) {
                    this.getCamera().getCamera().y = 100.0F;
                    this.applyComputedMode();
                    EventBus.dispatch("MODE_TARGETED", this.mode);
                    this.moveDirection = 0;
                    this.moveSpeed = 0.0F;
                    this.getCamera().enableSnap();
                    this.getCamera().setTargetY(100.0F);
                }

                // The same crossroad clamp as above; here it also starts a short move to the
                // crossroad, which fires CROSSROAD_TARGETED.
                if(this.mode == ShaftController.Mode.UNDERGROUND) {
                    if(previousY1 < 100.0F && this.getCamera().getCamera().y > 100.0F) {
                        this.getCamera().getCamera().y = 100.0F;
                        this.applyComputedMode();
                        EventBus.dispatch("MODE_TARGETED", this.mode);
                        this.moveDirection = 0;
                        this.moveSpeed = 0.0F;
                        this.getCamera().enableSnap();
                        this.getCamera().setTargetY(100.0F);
                        this.moveToCrossroad(0.15F);
                    }

                    // Scrolling down into the current segment hands the camera over to goToBottom,
                    // so the last stretch to the mine is a timed move.
                    int segment = this.game.getPlayScreen().getUnderground().getSegmentAt(this.getCamera().getCamera().y);
                    if(segment >= this.game.getPlayScreen().getUnderground().getCurrentSegment() && this.moveDirection < 0) {
                        this.applyComputedMode();
                        this.moveDirection = 0;
                        this.moveSpeed = 0.0F;
                        this.getCamera().enableSnap();
                        this.goToBottom();
                    }

                    if(segment < this.game.getPlayScreen().getUnderground().getCurrentSegment() && this.moveDirection > 0 && this.mode == ShaftController.Mode.MINE) {
                        this.setMode(ShaftController.Mode.UNDERGROUND);
                    }

                    // While scrolling, targetMode follows the mode under the camera; MODE_FLY_OVER
                    // carries the mode just left.
                    ShaftController.Mode mode = this.computeMode();
                    if(!this.targetMode.equals(mode)) {
                        EventBus.dispatch("MODE_FLY_OVER", this.targetMode);
                        this.targetMode = mode;
                    }
                }

                // Falling below 100 from the floors clamps to the crossroad; rising past the top
                // of the last building hands over to moveToRooftop unless the rooftop-climb
                // condition holds.
                if(this.mode == ShaftController.Mode.BUILDINGS || this.mode == ShaftController.Mode.ROOFTOP) {
                    BuildingManager manager = this.getEngine().getSystem(BuildingManager.class);
                    int state = this.getEngine().getSystem(BuildingManager.class).getTopgroundCount() - 1;
                    TopgroundBuildingScript tbs = this.getEngine().getSystem(BuildingManager.class).getTopgroundScript(state);
                    if(previousY1 > 0.0F && this.getCamera().getCamera().y < 100.0F) {
                        this.getCamera().getCamera().y = 100.0F;
                        this.applyComputedMode();
                        EventBus.dispatch("MODE_TARGETED", this.mode);
                        this.moveDirection = 0;
                        this.moveSpeed = 0.0F;
                        this.getCamera().enableSnap();
                        this.getCamera().setTargetY(0.0F);
                        this.moveToCrossroad(0.15F);
                    } else if(this.getCamera().getCamera().y > tbs.getPosY() + tbs.getTotalTime() && (!this.game.controls.isRooftopClimbEnabled() || this.rooftopStep > 3)) {
                        this.applyComputedMode();
                        this.moveDirection = 0;
                        this.moveSpeed = 0.0F;
                        this.getCamera().enableSnap();
                        this.moveToRooftop();
                    }
                }

            }
        }
    }

    public void setEventPlanet() {
        this.planet = ShaftController.Planet.EVENT_LOACTION;
    }

    public void setTerraformingPlanet() {
        this.planet = ShaftController.Planet.TERRAFORMING;
    }

    /**
     * Runs on button release: it turns the held scroll into a timed move to a floor, the rooftop,
     * a rooftop step, a segment, the mine or the crossroad.
     */
    public void finishMove() {
        // With no held move, for example after startMove refused the press, there is nothing to
        // finish.
        if(this.moveDirection == 0) {
            return;
        }

        this.moveSpeed = 0.0F;
        // Passing the last floor goes to the rooftop; a tap steps one floor; a longer hold snaps
        // to the floor under the camera. For example, at floor 2 with 5 buildings a tap up goes to
        // floor 3, but with 3 buildings 2 + 1 >= 3 sends it to the rooftop.
        if(this.mode == ShaftController.Mode.BUILDINGS) {
            BuildingManager index = this.getEngine().getSystem(BuildingManager.class);
            int newIndex = this.game.getPlayScreen().getTopground().getFloorAt(this.getCamera().getCamera().y);
            if(this.floorIndex + this.moveDirection >= index.getTopgroundCount()) {
                this.moveToRooftop();
            } else if(this.moveTime < 0.2F) {
                this.goToFloor(this.floorIndex + this.moveDirection);
            } else {
                this.goToFloor(newIndex);
            }
        } else {
            // On the rooftop, with climbing enabled, a release up climbs one 400-unit step and a
            // release down descends one; without climbing, or at step 0, it returns to the floors.
            if(this.mode == ShaftController.Mode.ROOFTOP) {
                if(this.game.controls.isRooftopClimbEnabled()) {
                    if(this.moveDirection == 1) {
                        // at most three steps above the rooftop
                        if(this.rooftopStep == 3) {
                            // the press at the top step ends its free move there: the snap takes the
                            // camera back to the step, where the lift's v and swipes find it
                            this.moveDirection = 0;
                            this.getCamera().enableSnap();
                            return;
                        }

                        // Each step is 400 units above the roof top, so step 2 puts the camera at
                        // posY + totalTime + 800.
                        ++this.rooftopStep;
                        int newIndex1 = this.getEngine().getSystem(BuildingManager.class).getTopgroundCount() - 1;
                        TopgroundBuildingScript building = this.getEngine().getSystem(BuildingManager.class).getTopgroundScript(newIndex1);
                        int position = (int) (building.getPosY() + building.getTotalTime());
                        int height = 400;
                        position += this.rooftopStep * height;
                        this.moveCamera((float)position, 0.15F);
                        this.game.rooftopTracker.onStepUp();
                    } else if(this.moveDirection == -1) {
                        if(this.rooftopStep > 0) {
                            --this.rooftopStep;
                            int index1 = this.getEngine().getSystem(BuildingManager.class).getTopgroundCount() - 1;
                            TopgroundBuildingScript newIndex = this.getEngine().getSystem(BuildingManager.class).getTopgroundScript(index1);
                            int building1 = (int) (newIndex.getPosY() + newIndex.getTotalTime());
                            int height = 400;
                            building1 += this.rooftopStep * height;
                            this.moveCamera((float)building1, 0.15F);
                        } else {
                            // At step 0 a tap goes back to floorIndex, the floor moveToRooftop
                            // stored, and a longer hold goes to the floor under the camera.
                            BuildingManager index2 = this.getEngine().getSystem(BuildingManager.class);
                            int newIndex2 = this.game.getPlayScreen().getTopground().getFloorAt(this.getCamera().getCamera().y);
                            if(this.floorIndex + this.moveDirection >= index2.getTopgroundCount()) {
                                return;
                            }

                            if(this.moveTime < 0.2F) {
                                this.goToFloor(this.floorIndex);
                            } else {
                                this.goToFloor(newIndex2);
                            }
                        }
                    }
                } else {
                    // The same return to the floors as at step 0 above, for rooftops without
                    // climbing.
                    BuildingManager index3 = this.getEngine().getSystem(BuildingManager.class);
                    int newIndex3 = this.game.getPlayScreen().getTopground().getFloorAt(this.getCamera().getCamera().y);
                    if(this.floorIndex + this.moveDirection >= index3.getTopgroundCount()) {
                        return;
                    }

                    if(this.moveTime < 0.2F) {
                        this.goToFloor(this.floorIndex);
                    } else {
                        this.goToFloor(newIndex3);
                    }
                }
            } else {
                // Segment indices grow downward, so a tap up (direction +1) subtracts one: a tap
                // up from segment 3 aims at 2. In the mine only an upward tap shifts the index.
                int index4 = this.game.getPlayScreen().getUnderground().getSegmentAt(this.getCamera().getCamera().y);
                if(this.moveTime < 0.2F) {
                    if(this.mode == ShaftController.Mode.MINE) {
                        if(this.moveDirection > 0) {
                            index4 -= this.moveDirection;
                        }
                    } else {
                        index4 -= this.moveDirection;
                    }
                }

                // Above segment 0 the camera goes to the crossroad, and a downward release at or
                // past the current segment goes to the mine; every other case focuses the segment.
                if(index4 < 0) {
                    this.moveToCrossroad(0.2F);
                } else if(index4 >= this.game.getPlayScreen().getUnderground().getCurrentSegment() && this.moveDirection < 0) {
                    this.goToBottom();
                } else {
                    // The target mode is announced only when the camera is not in the underground
                    // yet, for example when it is coming up from the mine.
                    if(!this.mode.equals(ShaftController.Mode.UNDERGROUND)) {
                        EventBus.dispatch("MODE_TARGETED", ShaftController.Mode.UNDERGROUND);
                    }

                    this.moveToSegmentSide(index4);
                }
            }
        }

        // Snap is on again so the camera settles where the move above sends it.
        this.moveDirection = 0;
        this.getCamera().enableSnap();
    }

    /**
     * Animates the camera around the mine's top height; cameraMoving keeps swipes out until the
     * next CAMERA_MOVE_COMPLETE.
     */
    public void shakeCamera() {
        float originY = this.getTopHeight();
        this.cameraMoving = true;
        this.getCamera().animateTo(240.0F, originY, 0.3F, 0.2F);
    }

    /**
     * Direction 0 is a step down and 1 a step up, as previous and next use them; a move already
     * under way blocks nothing here, since onEvent checks inputEnabled first.
     */
    private void handleInput(int direction) {
        if(this.cameraMoving) {
            return;
        }

        int flag;
        if(this.mode == ShaftController.Mode.CROSSROAD) {
            if(direction == 0) {
                if(this.planet == ShaftController.Planet.TERRAFORMING) {
                    return;
                }

                // With no segment before the current one, a step down from the crossroad goes
                // straight to the mine.
                if(1 > this.game.getPlayScreen().getUnderground().getCurrentSegment()) {
                    this.goToBottom();
                } else {
                    this.moveToSegmentSide(0);
                }
            }

            if(direction == 1) {
                // On terraforming the floors are reachable only after the terraforming button is
                // unlocked.
                if(this.planet == ShaftController.Planet.TERRAFORMING && !EventBus.getGame().controls.isButtonUnlocked(ButtonNames.terraformingButton)) {
                    return;
                }

                if(this.planet == ShaftController.Planet.EARTH || this.planet == ShaftController.Planet.TERRAFORMING) {
                    BuildingManager flag1 = this.getEngine().getSystem(BuildingManager.class);
                    // Floor 1 is the first floor goToFloor accepts, so with one building or none
                    // the step goes to the rooftop.
                    if(flag1.getTopgroundCount() > 1) {
                        this.goToFloor(1);
                    } else {
                        this.moveToRooftop();
                    }
                }
            }
        } else {
            int building2;
            // Down to the next segment, or to the mine when that would reach the current segment;
            // up to the previous one, or to the crossroad from segment 0.
            if(this.mode == ShaftController.Mode.UNDERGROUND) {
                if(direction == 0) {
                    flag = this.segmentIndex + 1;
                    if(flag >= this.game.getPlayScreen().getUnderground().getCurrentSegment()) {
                        this.goToBottom();
                    } else {
                        this.moveToSegmentSide(this.segmentIndex + 1);
                    }
                }

                if(direction == 1) {
                    building2 = this.segmentIndex - 1;
                    if(building2 < 0) {
                        this.moveToCrossroad(0.2F);
                        return;
                    }

                    this.moveToSegmentSide(this.segmentIndex - 1);
                }

                // The underground cases end here, so the mine and rooftop checks below do not run
                // for them.
                return;
            } else if(this.mode == ShaftController.Mode.BUILDINGS) {
                // Down one floor, or to the crossroad from floor 1; up one floor, or to the
                // rooftop from the last floor. For example, with 3 buildings floor 2 goes up to
                // the rooftop, since 3 <= 2 + 1.
                if(direction == 0) {
                    building2 = this.floorIndex;
                    if(building2 - 1 < 1) {
                        this.moveToCrossroad(0.1F);
                        return;
                    }

                    this.goToFloor(this.floorIndex - 1);
                }

                if(direction == 1) {
                    BuildingManager building1 = this.getEngine().getSystem(BuildingManager.class);
                    int topgroundCount = building1.getTopgroundCount();
                    int p = this.floorIndex;
                    if(topgroundCount <= p + 1) {
                        this.moveToRooftop();
                        return;
                    }

                    this.goToFloor(this.floorIndex + 1);
                }
            }

            // Up from the mine lands on the segment just before the current one, or on the
            // crossroad when there is none.
            if(this.mode == ShaftController.Mode.MINE && direction == 1) {
                building2 = this.game.getPlayScreen().getUnderground().getCurrentSegment();
                if(building2 < 1) {
                    this.moveToCrossroad(0.1F);
                    return;
                }

                EventBus.dispatch("MODE_TARGETED", ShaftController.Mode.UNDERGROUND);
                this.moveToSegmentSide(building2 - 1);
            }

            if(this.mode == ShaftController.Mode.ROOFTOP) {
                if(direction == 0) {
                    if(this.getEngine().getSystem(BuildingManager.class).getTopgroundCount() <= 1) {
                        this.moveToCrossroad(0.2F);
                    } else if(this.game.controls.isRooftopClimbEnabled()) {
                        if(this.rooftopStep > 0) {
                            --this.rooftopStep;
                            building2 = this.getEngine().getSystem(BuildingManager.class).getTopgroundCount() - 1;
                            TopgroundBuildingScript building3 = this.getEngine().getSystem(BuildingManager.class).getTopgroundScript(building2);
                            int position = (int) (building3.getPosY() + building3.getTotalTime());
                            int height = 400;
                            position += this.rooftopStep * height;
                            this.moveCamera((float)position, 0.15F);
                        } else {
                            EventBus.dispatch("MODE_TARGETED", ShaftController.Mode.BUILDINGS);
                            this.goToFloor(this.floorIndex);
                        }
                    } else {
                        EventBus.dispatch("MODE_TARGETED", ShaftController.Mode.BUILDINGS);
                        this.goToFloor(this.floorIndex);
                    }
                }

                // Climbing up stops at step 3, which matches the cap in finishMove.
                if(direction == 1 && this.game.controls.isRooftopClimbEnabled()) {
                    if(this.rooftopStep == 3) {
                        return;
                    }

                    ++this.rooftopStep;
                    building2 = this.getEngine().getSystem(BuildingManager.class).getTopgroundCount() - 1;
                    TopgroundBuildingScript building4 = this.getEngine().getSystem(BuildingManager.class).getTopgroundScript(building2);
                    int position1 = (int) (building4.getPosY() + building4.getTotalTime());
                    int height1 = 400;
                    position1 += this.rooftopStep * height1;
                    this.moveCamera((float)position1, 0.15F);
                    this.game.rooftopTracker.onStepUp();
                }
            }

        }
    }

    /**
     * SEGMENT_CHANGED fires only when the index really changes.
     */
    private void setSegment(int index) {
        if(index != this.segmentIndex) {
            EventBus.dispatch("SEGMENT_CHANGED", Integer.valueOf(index));
        }

        this.segmentIndex = index;
    }

    public void enableInput() {
        this.inputEnabled = true;
    }

    public void pause() {
        this.paused = true;
    }

    /**
     * The second argument is the move's length in seconds. A target of exactly 100 announces the
     * crossroad before the move, and input stays off until the arrival.
     */
    public void moveCamera(float y, float time) {
        if(y == 100.0F) {
            EventBus.dispatch("MODE_TARGETED", ShaftController.Mode.CROSSROAD);
        }

        this.inputEnabled = false;
        this.getCamera().moveTo(y, time);
    }

    public void resume() {
        this.paused = false;
    }

    public void disableInput() {
        this.inputEnabled = false;
    }

    /** True while the shaft takes no input (disableInput, or a camera move not yet complete). */
    public boolean isBlocked() {
        return !this.inputEnabled;
    }

    /** Same as isBlocked, under the name the mine's tap-to-cast check uses. */
    public boolean isLocked() {
        return isBlocked();
    }

    /**
     * MODE_CHANGED fires only on a real change, but targetMode is reset to the new mode even when
     * mode stays the same.
     */
    public void setMode(ShaftController.Mode mode) {
        if(this.mode != mode) {
            EventBus.dispatch("MODE_CHANGED", mode);
        }

        this.mode = mode;
        this.targetMode = mode;
        ShaftController.Mode crossroad = ShaftController.Mode.CROSSROAD;
        ShaftController.Mode underground = ShaftController.Mode.UNDERGROUND;
    }

    /**
     * The argument is a speed in units per second, and the move lasts the distance divided by it.
     * For example, 2800 units at 2800 take 1 s, and a very large speed makes the move instant.
     */
    public void moveMineDown(float time) {
        if(this.planet == ShaftController.Planet.TERRAFORMING) {
            return;
        }

        // One past the current segment marks being at the mine; startMove refuses downward presses
        // from there.
        this.segmentIndex = this.game.getPlayScreen().getUnderground().getCurrentSegment() + 1;
        EventBus.dispatch("MODE_TARGETED", ShaftController.Mode.MINE);
        float offset = this.getTopHeight();
        this.moveCamera(offset, Math.abs(this.getCamera().getCamera().y - offset) / time);
        this.game.getPlayScreen().hud.mineButton.onMineFocused();
    }

    public void moveToCrossroad(float time) {
        this.moveCamera(100.0F, time);
        EventBus.fire("CROSSROAD_TARGETED");
    }

    /**
     * The targeted event goes out before the camera moves, carrying the segment's building or,
     * when its floor is free, its index.
     */
    public void focusSegment(int index, float time) {
        if(this.planet == ShaftController.Planet.TERRAFORMING) {
            return;
        }

        BuildingManager b = this.getEngine().getSystem(BuildingManager.class);
        if(!b.isFloorFree(index)) {
            EventBus.dispatch("BUILDING_TARGETED", b.getUndergroundScript(index));
        } else {
            EventBus.dispatch("EMPTY_SEGMENT_TARGETED", Integer.valueOf(index));
        }

        this.setSegment(index);
        // The segment's camera y, reached in time seconds.
        float offset = BlockController.rowOffset(index);
        this.moveCamera(offset, time);
    }

    /**
     * Camera y for a building: posY cut to an int, plus half its totalTime, minus 20. For example,
     * posY 500.7 and totalTime 300 give 500 + 150 - 20 = 630.
     */
    public float getBuildingTop(TopgroundBuildingScript bs) {
        int y = (int) bs.getPosY();
        float offset = bs.getTotalTime();
        return (float)y + offset / 2.0F + -20.0F;
    }

    @Override
    public GameMode[] getModes() {
        // This system gives null for its game modes.
        return null;
    }

    // ---- The members below are the ones above under the names their callers use. ----

    /** Same as setEarthPlanet, under the name the location switch uses. */
    public void reset() {
        setEarthPlanet();
    }

    /** Same as setAsteroidPlanet, under the name the location switch uses. */
    public void stop() {
        setAsteroidPlanet();
    }

    /** Same as setEventPlanet. */
    public void resetForExtraLocation() {
        setEventPlanet();
    }

    /** Same as setTerraformingPlanet, under the name the location switch uses. */
    public void start() {
        setTerraformingPlanet();
    }

    /** Same as moveToCrossroad(time): brings the shaft back to the crossroad in time seconds. */
    public void setSpeed(float time) {
        moveToCrossroad(time);
    }

    /** Same as getTargetMode(). */
    public ShaftController.Mode getActiveMode() {
        return getTargetMode();
    }

    /** True while the camera is being moved (CameraController.isMoving). */
    public boolean isMoving() {
        return getCamera().isMoving();
    }

    /** Same as getSegmentIndex(). */
    public int getCurrentSegment() {
        return getSegmentIndex();
    }

    /** Same as enableInput(): the elevator and swipes move the shaft again. */
    public void enableElevator() {
        enableInput();
    }

    /** Same as disableInput(). */
    public void disableElevator() {
        disableInput();
    }

    /** Same as moveMineDown(speed): a very large speed jumps to the mine at once. */
    public void scrollTo(float speed) {
        moveMineDown(speed);
    }

    /** Same as focusSegment(index, time). */
    public void scrollToSegment(int index, float time) {
        focusSegment(index, time);
    }

    /** Same as getCamera(): the camera that scrolls the shaft, under the name the HUD uses. */
    public CameraController getScroller() {
        return getCamera();
    }

    /** Same as resume(): on Earth the shaft reacts to swipes and the lift again. */
    public void showRoute() {
        resume();
    }

    /** Same as enableInput(). */
    public void unlockRoute() {
        enableInput();
    }

    /** Same as pause(): in terraforming mode the shaft ignores swipes and the lift. */
    public void hideRoute() {
        pause();
    }

    /** Same as disableInput(). */
    public void lockRoute() {
        disableInput();
    }

    /** Same as getBuildingTop: the camera y that shows the building, under the name the top-ground buildings use. */
    public float getY(TopgroundBuildingScript bs) {
        return getBuildingTop(bs);
    }

    // ---- Under the names the triggers and tutorial steps use (LocationScreen.world). ----

    /** Same as moveToRooftop(): the rooftop triggers and the smelting tutorial bring the shaft to the rooftop. */
    public void refresh() {
        moveToRooftop();
    }

    /** Same as hideRoute(): while a tutorial step runs, the shaft ignores swipes and the lift. */
    public void hide() {
        hideRoute();
    }

    /** Same as showRoute(): the shaft reacts to swipes and the lift again. */
    public void show() {
        showRoute();
    }

    /** Same as goToFloor(index), under the name the loot landing task uses. */
    public void setFloor(int index) {
        goToFloor(index);
    }

    /** Same as focusSegment(index, time): the tutorial turns the camera to the cleared floor. */
    public void setCooldown(int index, float time) {
        focusSegment(index, time);
    }

    /** Same as moveToSegmentSide(index): the mining tutorial focuses the building's segment. */
    public void focusSegment(int index) {
        moveToSegmentSide(index);
    }

    /** Same as getSegmentIndex(): the segment the shaft is at. */
    public int getSegmentLevel() {
        return getSegmentIndex();
    }

    /** One step down the shaft, as a downward swipe (handleInput(0)): the HUD's go-down button. */
    public void previous() {
        handleInput(0);
    }

    /** One step up the shaft, as an upward swipe (handleInput(1)): the HUD's go-up button. */
    public void next() {
        handleInput(1);
    }

    /** Same as moveMineDown(speed): the zone navigator sends the shaft to the mine (a very large speed jumps there at once). */
    public void add(float speed) {
        moveMineDown(speed);
    }

    /** Same as moveToSegmentSide(segment): the zone navigator moves the shaft to the first segment of a zone. */
    public void addAmount(int segment) {
        moveToSegmentSide(segment);
    }

    /** Same as moveToCrossroad(time): the shaft is brought back to the crossroad (at once for time 0). */
    public void set(float time) {
        moveToCrossroad(time);
    }

    /** Same as enableInput(): the tutorial lets the player move the shaft to find the smelter. */
    public void activate() {
        enableInput();
    }

    /**
     * Recorded in lastInput by the swipe and elevator events and read back through getInputSource.
     */
    public enum InputSource {
        SWIPE,
        LIFT
    }

    /**
     * EARTH is the default, and the setter methods and their location-switch aliases change it.
     */
    public enum Planet {
        EARTH,
        ASTEROID,
        EVENT_LOACTION,
        TERRAFORMING
    }

    /**
     * computeMode produces CROSSROAD, BUILDINGS, ROOFTOP, MINE and UNDERGROUND.
     */
    public enum Mode {
        CROSSROAD,
        BUILDINGS,
        UNDERGROUND,
        MINE,
        modeLeft,
        ROOFTOP
    }

    // ---- Under the names the scripted scenes and the renderer use (LocationScreen.getCamera, getPlayer, player, world). ----

    private final com.badlogic.gdx.math.Vector2 position = new com.badlogic.gdx.math.Vector2();

    /** Locked, the shaft takes no input (disableInput); unlocked it takes it again (enableInput). */
    public void setLocked(boolean locked) {
        if (locked) {
            disableInput();
        } else {
            enableInput();
        }
    }

    /** Frozen, the shaft stands still (pause); unfrozen it goes on (resume). */
    public void setFrozen(boolean frozen) {
        if (frozen) {
            pause();
        } else {
            resume();
        }
    }

    /** Where the shaft's camera is (its x and y); the same vector on every call. */
    public com.badlogic.gdx.math.Vector2 getPosition() {
        return position.set(getCamera().getCamera().x, getCamera().getCamera().y);
    }

    /** How far the camera still has to go to the place the shaft sent it (CameraController.getTargetY). */
    public float getDistance() {
        // Positive while the target is above the camera; a target of 400 with the camera at 100
        // gives 300.
        return getCamera().getTargetY() - getCamera().getCamera().y;
    }

    /** The camera's position, which the positional sounds fade with distance from. */
    public com.badlogic.gdx.math.Vector3 getHero() {
        // This is the vector update writes y into, so changes made to it move the shaft's camera.
        return getCamera().getCamera();
    }
}
