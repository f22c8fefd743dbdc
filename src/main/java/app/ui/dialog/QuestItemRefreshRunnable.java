/*
 * Replaces the faded daily quest card with a newly created one, which is fully visible again, then
 * refreshes it against the current daily quest.
 */
package app.ui.dialog;

class QuestItemRefreshRunnable implements Runnable {
    final QuestDialog owner;

    QuestItemRefreshRunnable(QuestDialog owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.dailyQuestContainer.removeActor(owner.dailyQuestItem);
        owner.dailyQuestItem = owner.getGame().dialogManager.createActor("dailyQuestDialogItem");
        owner.dailyQuestContainer.addActor(owner.dailyQuestItem);
        owner.refreshDailyQuest();
    }
}
