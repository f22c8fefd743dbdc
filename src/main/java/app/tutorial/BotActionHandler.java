/*
 * Deferred action that switches a bot entity to the named BotAction. It cancels any running
 * action, sets WORK, and creates and initialises the action. It then enters or disposes it,
 * records the name in the profile's bot entry and starts a per-bot timer with BotSystem as the
 * listener. It queues the timer key while the bot is collecting and finally notifies the optional
 * callback.
 */
package app.tutorial;

import app.game.core.components.BuilderBotComponent;
import app.core.EventBus;
import game.bot.action.BotAction;
import app.ui.dialog.BuilderActionsDialog;
import com.badlogic.gdx.utils.Array;
import com.badlogic.ashley.core.Entity;

class BotActionHandler extends BotSystem.PendingAction {
    final BotSystem botSystem;
    final String actionName;
    final boolean restoring;
    final boolean startImmediately;
    final BuilderActionsDialog.ActionCallback callback;

    BotActionHandler(BotSystem botSystem, String actionName, boolean restoring, boolean startImmediately, BuilderActionsDialog.ActionCallback callback) {
        botSystem.super();
        this.botSystem = botSystem;
        this.actionName = actionName;
        this.restoring = restoring;
        this.startImmediately = startImmediately;
        this.callback = callback;
    }

    @Override
    public void execute(Entity entity) {
        BuilderBotComponent bot = botSystem.botComponents.get(entity);
        // Only an active bot has an action to cancel before the new one replaces it.
        if (bot.active) {
            botSystem.cancelCurrentAction(entity);
        }
        bot.state = BuilderBotComponent.BotState.WORK;
        BotAction action = BotAction.create(actionName);

        action.init(botSystem, entity, restoring);
        // startImmediately decides whether the new action enters now or is disposed right after
        // init.
        if (startImmediately) {
            action.onEnter();
        } else {
            action.onDispose();
        }
        bot.action = action;
        EventBus.getGame().profile.getBot(bot.frame).currentAction = actionName;
        // Keys are per bot frame; for example, frame 2 gives "bot_system_action_timer_2". If that
        // timer already runs, no new one starts and timerKey keeps its earlier value.
        if (!EventBus.getGame().profile.getTimers().hasTimer("bot_system_action_timer_" + bot.frame)) {
            EventBus.getGame().profile.getTimers().startTimer("bot_system_action_timer_" + bot.frame, bot.action.getDuration(), botSystem);
            bot.timerKey = "bot_system_action_timer_" + bot.frame;
        }
        if (botSystem.isBusyCollecting(bot)) {
            ((Array) botSystem.actionQueueMap.get(bot.action.getActionName())).add(bot.timerKey);
        }
        // The callback may be null, in which case nobody is notified.
        if (callback != null) {
            callback.onActionSelected();
        }
    }
}
