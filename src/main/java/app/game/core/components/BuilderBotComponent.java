package app.game.core.components;

import com.badlogic.ashley.core.Component;
import app.game.GameScreen;
import game.bot.action.BotAction;
import app.core.EventBus;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Pool;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.Skeleton;
import com.gartevik.demolisher.logic.building.scripts.AbstractBuildingScript;

/**
 * Pooled component for a builder bot, holding its script, movement target, animation and state.
 */
public class BuilderBotComponent implements Component, Pool.Poolable {
    //script
    public AbstractBuildingScript script;
    public AbstractBuildingScript nextScript;

    public Vector2 position = new Vector2();

    public String action;
    public boolean looping = true;
    public String key;
    public int frame;
    public boolean active;

    public BotAction botAction;

    public Vector2 target = new Vector2();

    public enum BotState{
       IDLE,
       WORK
    };

    public BotState state;

    // spine
    public Skeleton skeleton;
    public AnimationState animationState;

    /**
     * Needs the game screen to exist; takes a skeleton and an animation state from the
     * "builder-bot" pools.
     */
    public BuilderBotComponent(){
        GameScreen game = EventBus.getGame();
        this.skeleton = game.spinePools.getSkeletonPool("builder-bot").obtain();
        this.animationState = game.spinePools.getAnimationStatePool("builder-bot").obtain();
    }

    /**
     * Leaves every field unchanged, so a reused instance keeps its skeleton, script and state.
     */
    @Override
    public void reset() {
    }
}
