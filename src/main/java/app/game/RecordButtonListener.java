/*
 * Handles the record-video button and does nothing on the Amazon platform type. Otherwise it logs
 * the click, and non-iOS, non-desktop builds just fire OPEN_VIDEO_RECORD_VIEW. On iOS or desktop
 * it steps the game's recordingState: RECORDING fires VIDEO_RECORDING_ENDED, STATIC opens the
 * record view, and both move the state to PROCESSING.
 */
package app.game;

import app.core.EventBus;
import app.util.DebugLog;
import app.util.Platform;

class RecordButtonListener extends com.badlogic.gdx.scenes.scene2d.utils.ClickListener {
   final SettingsPanel settings;
   RecordButtonListener(SettingsPanel settings) {
      this.settings = settings;
   }
   public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
      super.clicked(event, x, y);
      if (EventBus.getGame() != null && EventBus.getGame().platform != null && EventBus.getGame().platform.getPlatform() == Platform.PlatformType.Amazon) {
         return;
      }

      if(EventBus.getGame().analytics ==  null) {
         EventBus.getGame().initIdleTimer();
      }

      EventBus.getGame().analytics.trackClick("button_click");
      if(!EventBus.getGame().progress.isIosPlatform() && com.badlogic.gdx.Gdx.app.getType() != com.badlogic.gdx.Application.ApplicationType.Desktop) {
         EventBus.fire("OPEN_VIDEO_RECORD_VIEW");
      } else {
         DebugLog.log("Recording State: ", EventBus.getGame().recordingState);

         // While the state stays PROCESSING, further clicks reach default and are ignored.
         switch(EventBus.getGame().recordingState) {
         case RECORDING:
            EventBus.getGame().recordingState = GameScreen.VoiceState.PROCESSING;
            EventBus.fire("VIDEO_RECORDING_ENDED");
            return;
         case STATIC:
            EventBus.getGame().recordingState = GameScreen.VoiceState.PROCESSING;
            EventBus.fire("OPEN_VIDEO_RECORD_VIEW");
            return;
         default:
            return;
         }
      }
   }
}
