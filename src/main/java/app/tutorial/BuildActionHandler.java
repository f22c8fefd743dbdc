/*
 * Deferred action that puts a bot entity to work on the building script returned by the supplier.
 * It cancels any running action and sets WORK state and the script's active id as timer key. It
 * then places the bot at the script's spawn position, starts a "build" action, sends the bot there
 * and registers it as the script's worker.
 */
package app.tutorial;

import app.game.core.components.BuilderBotComponent;
import app.core.EventBus;
import game.bot.action.BotAction;
import com.gartevik.demolisher.logic.building.scripts.AbstractBuildingScript;
import com.badlogic.ashley.core.Entity;

class BuildActionHandler extends BotSystem.PendingAction {
    final BotSystem botSystem;
    final BotSystem.ScriptSupplier scriptSupplier;

    BuildActionHandler(BotSystem botSystem, BotSystem.ScriptSupplier scriptSupplier) {
        botSystem.super();
        this.botSystem = botSystem;
        this.scriptSupplier = scriptSupplier;
    }

    @Override
    public void execute(Entity entity) {
        // The supplier runs on each execute, before the bot's state is touched.
        AbstractBuildingScript script = scriptSupplier.run();

        BuilderBotComponent bot = botSystem.botComponents.get(entity);
        if (bot.active) {
            botSystem.cancelCurrentAction(entity);
        }
        bot.state = BuilderBotComponent.BotState.WORK;
        bot.timerKey = script.getActiveId();
        bot.position.set(botSystem.getSpawnPosition(script));
        bot.constructionScript = script;
        bot.action = BotAction.create("build");
        EventBus.getGame().profile.getBot(bot.frame).currentAction = "build";
        bot.action.start(botSystem, entity);
        // Cleared after the action starts and before moveBotTo, so the bot begins the move as not
        // yet arrived.
        bot.reachedTarget = false;
        botSystem.moveBotTo(entity, bot.position);
        script.setWorkerAction(entity);
    }
}
