/*
 * Base class for quest goals. load binds QuestData and reads saved progress; subclasses list their
 * events in getEvents and handle them in onEvent, which by default stores the event id and calls
 * check. Every progress change is mirrored into GameProgress under the quest id, with -1 marking
 * completion. complete, reset and claim each save and then dispatch QUEST_COMPLETE, QUEST_RESET or
 * QUEST_REWARD_CLAIMED respectively.
 */
package app.quests;

import app.core.EventBus;
import app.core.EventListener;
import app.core.GameMode;
import app.model.GameProgress;
import com.gartevik.demolisher.data.vo.quests.QuestData;

public abstract class QuestGoal
implements EventListener {

   protected QuestData questData;
   protected long progress;
   /**
    * Holds the last event id seen by the default onEvent; overrides that do not call super leave
    * it unset.
    */
   protected String event;


   public QuestGoal() {}

   @Override
   public GameMode[] getModes() {
      // Goals are active only in GameMode.GAME.
      GameMode[] modes = new GameMode[1];
      modes[0] = GameMode.GAME;
      return modes;
   }

   public void claim() {
      // This overwrites the -1 completion marker with progressMax, so isComplete returns false
      // after a claim.
      this.setProgress((long)this.questData.getProgressMax());
      EventBus.getGame().saver.save(); // marks the save changed: the claim is written (the reward was, before it)
      if(this.questData.isResetable()) {
         EventBus.getGame().gameProgress.addClaimedResetableQuest(this.questData.getId());
         EventBus.getGame().saver.flush();
      }

      EventBus.dispatch("QUEST_REWARD_CLAIMED", this.questData.getId());
   }

   public void complete() {
      // -1 is below progressMax, so setProgress stores it without clamping.
      this.setProgress(-1L);
      EventBus.getGame().saver.flush();
      EventBus.dispatch("QUEST_COMPLETE", this.questData.getId());
   }

   public QuestData getQuestData() {
      return this.questData;
   }

   public long getProgress() {
      return this.progress;
   }

   // A completed quest stores -1, which counts as full progress.
   public long getCurrentProgress() {
      return this.progress == -1L?(long)this.questData.getProgressMax():this.progress;
   }

   public boolean isComplete() {
      return this.progress == -1L;
   }

   public void reset() {
      this.setProgress(0L);
      EventBus.getGame().saver.flush();
      EventBus.dispatch("QUEST_RESET", this.questData.getId());
   }

   public void load(QuestData questData, GameProgress gameProgress) {
      this.questData = questData;
      this.loadProgress(gameProgress);
   }

   protected void loadProgress(GameProgress gameProgress) {
      this.progress = gameProgress.getQuestProgress(this.questData.getId());
   }

   protected void setProgress(long progress) {
      // Values above progressMax are clamped; for example, 65 with max 50 stores 50. Negative
      // values such as -1 pass through unchanged.
      if(progress > (long)this.questData.getProgressMax()) {
         progress = (long)this.questData.getProgressMax();
      }

      this.progress = progress;
      EventBus.getGame().gameProgress.setQuestProgress(this.questData.getId(), progress);
   }

   public abstract void check();

   @Override
   public void onEvent(String eventId, Object data) {
      this.event = eventId;
      this.check();
   }

   /** Same as isComplete, under the name the quest cards use. */
   public boolean isCompleted() {
      return isComplete();
   }

   /** The progress that completes the quest (its progressMax). */
   public long getTarget() {
      return this.questData.getProgressMax();
   }
}
