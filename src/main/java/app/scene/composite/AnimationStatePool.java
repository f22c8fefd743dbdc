/*
 * Pools Spine animation states that all share one AnimationStateData. Each new state is a
 * PooledAnimationState, and its reset wipes listeners and tracks, so a state taken from the pool
 * again starts with nothing queued.
 */
package app.scene.composite;

import com.badlogic.gdx.utils.Pool;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;

public class AnimationStatePool extends Pool<AnimationState> {
    private final AnimationStateData stateData;

    public AnimationStatePool(AnimationStateData stateData, int initialCapacity, int maxCapacity) {
        // The libGDX Pool keeps at most maxCapacity freed states, and frees beyond that are not
        // kept.
        super(initialCapacity, maxCapacity);
        this.stateData = stateData;
    }

    @Override
    protected PooledAnimationState newObject() {
        return new PooledAnimationState(stateData);
    }

    public class PooledAnimationState extends AnimationState implements Pool.Poolable {
        public PooledAnimationState(AnimationStateData stateData) {
            super(stateData);
        }

        @Override
        public void reset() {
            // Listeners are cleared first, then tracks and queued animations, so the next user
            // starts from an empty state.
            super.clearListeners();
            super.clearTracks();
        }
    }
}
