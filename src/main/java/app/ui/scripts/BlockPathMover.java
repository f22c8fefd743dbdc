/*
 * Moves registered block actors along a straight line between a min and max corner as the camera's
 * y changes. register stores one PathPoints per actor; each update maps camera y through
 * computeRatio to a factor from 0 to 1 and places each tracked actor at that share of its line.
 * update does nothing while the SpecialEffects system is active, and addPending and removePending
 * freeze single actors. pathMap is created on the first register, and update only reads it for
 * tracked actors, which register adds.
 */
package app.ui.scripts;

import app.game.GameScreen;
import app.render.SpecialEffects;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.scenes.scene2d.Actor;
import java.util.HashMap;

public class BlockPathMover {

    /**
     * Turns three path points into 0/1 flags, END being 1, plus the differences between
     * neighbouring flags, which computeRatio uses to ramp between them.
     */
    public static class PathPoints {
        private float minX;
        private float minY;
        private float maxX;
        private float maxY;

        public PathPoints(PathPoint startLeft, PathPoint startRight,
                          PathPoint endLeft, float minX, float maxX,
                          float minY, float maxY) {
            this.minX = minX;
            this.minY = minY;
            this.maxX = maxX;
            this.maxY = maxY;
            // stepFlags[0] holds above the full threshold, [1] between the zero and half
            // thresholds, [2] below the negative threshold.
            this.stepFlags = new int[3];
            if (startLeft == PathPoint.END) {
                this.stepFlags[0] = 1;
            }
            if (startRight == PathPoint.END) {
                this.stepFlags[1] = 1;
            }
            if (endLeft == PathPoint.END) {
                this.stepFlags[2] = 1;
            }
            // Each delta is -1, 0 or 1: 1 ramps the factor up from 0 to 1, -1 ramps it down, 0
            // holds it still.
            this.stepDeltas = new int[2];
            this.stepDeltas[0] = this.stepFlags[0] - this.stepFlags[1];
            this.stepDeltas[1] = this.stepFlags[1] - this.stepFlags[2];
        }

        int[] stepFlags;
        int[] stepDeltas;
    }

    public enum PathPoint {
        START, END
    }

    private HashMap<Actor, PathPoints> pathMap;

    // Maps the camera progress to the factor between the start and end position of a path.
    private float computeRatio(PathPoints pathPoints, float progress) {
        int calculated;
        // With the constructor's shift the thresholds are 250, 150, 100 and -100, so camera y
        // above 250 gives flag 0, 150 to 250 ramps, 100 to 150 gives flag 1, -100 to 100 ramps,
        // below -100 gives flag 2.
        if (progress > fullThreshold) {
            calculated = pathPoints.stepFlags[0];
        } else if (progress >= halfThreshold) {
            float ratio = (progress - halfThreshold) / (fullThreshold - halfThreshold);
            if (pathPoints.stepDeltas[0] != 0) {
                // Integer division makes (delta - 1) / 2 equal 0 for delta 1 and -1 for delta -1,
                // giving ratio or 1 - ratio; for example flags 1 and 0 at camera y 200 give ratio
                // 0.5 and a factor of 0.5, meeting flag 1 at 150 and flag 0 at 250.
                return pathPoints.stepDeltas[0] * ratio - (pathPoints.stepDeltas[0] - 1) / 2;
            }
            calculated = pathPoints.stepFlags[0];
        } else if (progress > zeroThreshold) {
            calculated = pathPoints.stepFlags[1];
        } else if (progress >= negativeThreshold) {
            float ratio = (progress - negativeThreshold) / (zeroThreshold - negativeThreshold);
            if (pathPoints.stepDeltas[1] != 0) {
                // Same ramp over -100 to 100, starting at flag 2 at -100 and reaching flag 1 at
                // 100.
                return pathPoints.stepDeltas[1] * ratio - (pathPoints.stepDeltas[1] - 1) / 2;
            }
            calculated = pathPoints.stepFlags[1];
        } else {
            calculated = pathPoints.stepFlags[2];
        }
        return calculated;
    }

    /**
     * Field initializers run before the constructor body, which adds 100 to each, so the values in
     * use are 250, 150, 100 and -100.
     */
    float fullThreshold = 150.0f;
    float halfThreshold = 50.0f;
    float zeroThreshold = 0.0f;
    float negativeThreshold = -200.0f;
    GameScreen game;

    public BlockPathMover(GameScreen game) {
        this.game = game;
        fullThreshold += 100.0f;
        halfThreshold += 100.0f;
        zeroThreshold += 100.0f;
        negativeThreshold += 100.0f;
    }

    private Array<Actor> pending = new Array<>();

    private Array<Actor> tracked = new Array<>();

    public void removePending(Actor actor) {
        this.pending.removeValue(actor, true);
    }

    public void update(float delta) {
        // Positions freeze while special effects play.
        if (this.game.world.getSystem(SpecialEffects.class).isActive()) {
            return;
        }
        for (int i = 0; i < tracked.size; i++) {
            Actor actor = tracked.get(i);
            // Pending actors keep whatever position they have, matched by identity.
            if (pending.contains(actor, true)) {
                continue;
            }
            PathPoints pts = this.pathMap.get(actor);
            float value = computeRatio(pts, this.game.getCameraBounds().y);
            // A factor of 0 puts the actor at (minX, minY) and 1 at (maxX, maxY); flags and ramps
            // keep it within 0 to 1.
            actor.setPosition(pts.minX + ((pts.maxX - pts.minX) * value),
                    pts.minY + ((pts.maxY - pts.minY) * value));
        }
    }

    public void register(Actor blockActor, PathPoints path) {
        if (this.pathMap == null) {
            this.pathMap = new HashMap<>();
        }
        // Registering an actor again is ignored, keeping its first path and a single entry in
        // tracked.
        if (!pathMap.containsKey(blockActor)) {
            pathMap.put(blockActor, path);
            tracked.add(blockActor);
        }
    }

    /**
     * Duplicates are kept, and removePending drops only the first match, so an actor added twice
     * needs two removals.
     */
    public void addPending(Actor actor) {
        this.pending.add(actor);
    }
}
