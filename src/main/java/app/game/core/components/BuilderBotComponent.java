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
    public AbstractBuildingScript buildingScript;
    public AbstractBuildingScript constructionScript;

    public Vector2 position = new Vector2();

    /** Where the bot rests when it has nothing to do; BotSystem sets it beside its building. */
    public Vector2 homePosition = new Vector2();

    public BotAction action;
    public boolean looping = true;
    public String timerKey;
    public int frame;
    /** The same index as frame, under the name the bot actions use; BotSystem sets both. */
    public int uid;

    /** The bot's name as shown over it and in its info dialog. */
    public String description;
    public boolean active;

    public BotAction botAction;

    public Vector2 target = new Vector2();
    /** The same vector as target, under the name some bot actions use. */
    public Vector2 targetPos = target;

    /** The place the bot is at or walking to; moveBotTo sets it. */
    public Vector2 slot = new Vector2();

    /** Whether the bot has arrived at slot; an action clears it before it sends the bot off (moveBotTo). */
    public boolean reachedTarget;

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
        this.animationState = game.spinePools.getSpine("builder-bot").obtain();
    }

    /**
     * Leaves every field unchanged, so a reused instance keeps its skeleton, script and state.
     */
    @Override
    public void reset() {
    }
}
