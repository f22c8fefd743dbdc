/*
 * A libGDX Timer task that PredictionManager schedules five seconds after game start on non-iOS
 * platforms. It reads the method again when it runs, so if the remote config changed in the
 * meantime the skyfall step is skipped. The special pack is offered on every run.
 */
package app.prediction;

import com.badlogic.gdx.utils.Timer;
import com.gartevik.demolisher.data.vo.RemoteConfigConst;

import app.util.DebugLog;

class PredictionTimerTask extends Timer.Task {

    final PredictionManager owner;

    PredictionTimerTask(PredictionManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        String preferredMethod = RemoteConfigConst.getConstStringValue("preferred_prediction_method");
        if (preferredMethod.equals("skyfall")) {
            this.owner.applySkyfallPredictions();
            DebugLog.log("HANDLE METHOD - SKYFALL with timer");
        }

        this.owner.triggerSpecialPack();
    }
}
