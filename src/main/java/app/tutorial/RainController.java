/*
 * Runs a day–night clock and random rain as an Ashley entity system in GAME mode. Each update
 * advances timeOfDay, derives a 0 to 1 darkness value kept in rainIntensity, and drives the
 * cricket volume from it. Rain turns on and off through startRain and stopRain, either by a timed
 * stop after rainDurationMinutes or by a coin flip every 300 elapsed seconds through toggleRain.
 * The constructor registers with EventBus and with the game scheduler under OFFLINE_RAIN_KEY, and
 * onFire schedules that task again each time it fires. The flags set by the public methods, such
 * as rainApproaching and fogRecoveryBlocked, steer how fast the dawn and dusk fades run.
 */
package app.tutorial;

import com.gartevik.demolisher.data.vo.TerraformingData;

import app.game.GameScreen;
import app.core.EventBus;
import app.core.EventListener;
import app.core.GameMode;
import app.timer.TimerCallback;
import app.render.SkyBackdrop;
import app.util.MathHelper;
import app.game.core.components.ProgressComponent;

// 下雨控制器
public class RainController extends com.badlogic.ashley.core.EntitySystem implements EventListener, TimerCallback {

    /**
     * Seconds passed to the scheduler for OFFLINE_RAIN_KEY, both at first registration and each
     * time onFire schedules it again; also the payload of OFFLINE_RAIN_EVENT.
     */
    public static int offlineRainInterval = 3600;
    /**
     * Static, so shared by every instance; when above zero, update stops the rain once that many
     * minutes times 60 seconds have passed since rainStartTime, and stopRain sets it back to zero.
     */
    public static float rainDurationMinutes = 0.0f;
    private boolean rainVisualsOn = false;
    private boolean rainApproaching;
    private boolean raining = false;
    /**
     * Length in game hours of the dawn and dusk fades; update keeps it between 0.03 and 0.4, so at
     * 0.4 a fade spans 1440 game seconds.
     */
    private float transitionHours = 0.4f;
    private boolean daytime = true;
    /**
     * When set and rain is not approaching, update leaves transitionHours as it is instead of
     * growing it back toward 0.4; markRainApproaching and clearRainApproaching both clear it.
     */
    private boolean fogRecoveryBlocked;
    /**
     * Cached component of the crickets effect whose volume update writes; dropped when night ends
     * so it is looked up again for the next sound id.
     */
    private ProgressComponent cricketsSound;
    private float rainStartTime;
    /**
     * Game seconds added per real second; at 70 a full 86400-second day takes about 1234 real
     * seconds.
     */
    private float timeSpeed = 70.0f;

    // 一天中的时间（秒）
    private float timeOfDay;
    private long insideRainSoundId;
    private long outsideRainSoundId;

    // 夜色强度（0 为白天，1 为夜晚）
    private float rainIntensity = 0.0f;
    private long windSoundId;
    private boolean initialized;

    // 环境音名称
    private String windSoundName;
    private boolean warmupDone;
    /**
     * Set while the night value is above zero; its rising edge plays the crickets sound and its
     * falling edge hands the id to updateSoundInstance.
     */
    private boolean cricketsFlag = false;
    private boolean windStarted;

    // 蟋蟀声音 id
    private long cricketsSoundId;
    private final GameScreen game;
    /**
     * Dawn edge in hours: before 5 * 3600 = 18000 seconds the night value is 1, then it fades to 0
     * over transitionHours.
     */
    private float rainStartHour = 5.0f;
    /**
     * Dusk edge in hours: from 22 * 3600 = 79200 seconds the night value fades from 0 up to 1.
     */
    private float rainEndHour = 22.0f;

    // 累计经过的秒数
    private float elapsedSeconds = 0.0f;

    public RainController(GameScreen gameScreen) {
        this.game = gameScreen;
        // MathUtils.random(10) yields 0 to 10 inclusive, so 8 of 11 outcomes start at noon (43200
        // s) and the rest at 16200 s, which lies before the 18000 s dawn edge and so is night.
        if (com.badlogic.gdx.math.MathUtils.random(10) > 2) {
            this.daytime = true;
            this.timeOfDay = 43200.0f;
        } else {
            this.daytime = false;
            this.timeOfDay = 16200.0f;
        }
        EventBus.addListener(this);
        // Registration here dereferences game.gameState, so the game screen's state and scheduler
        // must already exist when this system is built.
        scheduleRainReport();
    }

    private void startAmbience() {
        startWindAmbience();
    }

    // 注册离线下雨定时任务
    private void scheduleRainReport() {
        // The hasTask check keeps a task that is already present under OFFLINE_RAIN_KEY from being
        // scheduled a second time.
        if (!this.game.gameState.getScheduler().hasTask("OFFLINE_RAIN_KEY")) {
            this.game.gameState.getScheduler().schedule("OFFLINE_RAIN_KEY", offlineRainInterval, this);
        }
    }

    @Override
    public void onEvent(String str, Object obj) {
        // The payload is cast to String only for SCHEDULER_REPORT_REQUEST, and only a request
        // naming OFFLINE_RAIN_KEY is answered.
        if (str.equals("SCHEDULER_REPORT_REQUEST") && ((String) obj).equals("OFFLINE_RAIN_KEY")) {
            this.game.gameState.getScheduler().reportTask("OFFLINE_RAIN_KEY", this);
        }
        if (str.equals("ASTEROID_JUMPED")) {
            // On ASTEROID_JUMPED both rain sound ids go to updateSoundInstance, the same calls
            // stopRain makes, without changing the raining flag.
            this.game.audio.updateSoundInstance("rain_inside", this.insideRainSoundId);
            this.game.audio.updateSoundInstance("rain_outside", this.outsideRainSoundId);
        }
    }

    @Override
    public String[] getEvents() {
        return new String[]{"SCHEDULER_REPORT_REQUEST", "ASTEROID_JUMPED"};
    }

    public float getRainIntensity() {
        return this.rainIntensity;
    }

    /** Same as getRainIntensity, under the name the sky and cloud renderers use. */
    public float getIntensity() {
        return getRainIntensity();
    }

    // 判断是否在下雨
    public boolean isRaining() {
        return this.raining;
    }

    public boolean isRainVisualsOn() {
        return this.rainVisualsOn;
    }

    // 切换到白天
    public void setLongDayCycle() {
        this.daytime = true;
        this.timeOfDay = 43200.0f;
    }

    // 缩短昼夜过渡时间
    public void slowFogRecovery() {
        this.transitionHours = 0.2f;
        this.fogRecoveryBlocked = true;
    }

    // 播放环境风声
    public void startWindAmbience() {
        if (this.windStarted) {
            return;
        }
        this.windStarted = true;
        // Picks the terraformed ambience once FAUNA reaches half of FAUNA_RANGE, e.g. with a range
        // of 100 a value of 50 qualifies; the chosen name is kept so stopWindAmbience refers to
        // the same sound.
        if (EventBus.getGame().gameState.getTerraformingResource(TerraformingData.FAUNA) >= TerraformingData.FAUNA_RANGE / 2) {
            this.windSoundName = "teraformed_ambience";
        } else {
            this.windSoundName = "wind_loop";
        }
        this.windSoundId = this.game.audio.playPositionalSound(this.windSoundName, 0.0f, 0.0f, true);
    }

    // 开始下雨
    public void startRain() {
        this.game.renderer.layers.getActive().onShow();
        this.raining = true;
        // Rain sounds start only when the active layer is a SkyBackdrop; the raining flag and
        // RAIN_STARTED are set either way.
        if (this.game.renderer.layers.getActive() instanceof SkyBackdrop) {
            this.insideRainSoundId = this.game.audio.playPositionalSound("rain_inside", -800.0f, 0.0f, true);
            this.outsideRainSoundId = this.game.audio.playPositionalSound("rain_outside", 0.0f, 0.0f, true);
        }
        // Start point on the elapsedSeconds clock that update compares against
        // rainDurationMinutes; when started from update's coin flip that clock was just reset, so
        // this is 0.
        this.rainStartTime = this.elapsedSeconds;
        EventBus.fire("RAIN_STARTED");
    }

    // 开启下雨画面
    public void startRainVisuals() {
        // Fires the same RAIN_STARTED event as startRain but leaves raining false, and while
        // rainVisualsOn is set toggleRain does nothing.
        this.game.renderer.layers.getActive().onHide();
        this.rainVisualsOn = true;
        EventBus.fire("RAIN_STARTED");
    }

    public void markRainApproaching() {
        this.rainApproaching = true;
        this.fogRecoveryBlocked = false;
    }

    // 停止环境风声
    public void stopWindAmbience() {
        this.windStarted = false;
        this.game.audio.updateSoundInstance(this.windSoundName, this.windSoundId);
    }

    // 停止下雨
    public void stopRain() {
        this.game.renderer.layers.getActive().onClose();
        this.raining = false;
        this.game.audio.updateSoundInstance("rain_inside", this.insideRainSoundId);
        this.game.audio.updateSoundInstance("rain_outside", this.outsideRainSoundId);
        rainDurationMinutes = 0.0f;
        EventBus.fire("RAIN_STOPPED");
    }

    public void clearRainApproaching() {
        this.rainApproaching = false;
        this.fogRecoveryBlocked = false;
    }

    /**
     * Jumps the clock to the next fade edge: daytime goes to dusk at 79200 s, night goes to dawn
     * at 18000 s. update calls this on each frame spent in a steady band while rain is
     * approaching, so the sky keeps cycling through fades.
     */
    public void refreshDayLength() {
        if (this.daytime) {
            this.timeOfDay = this.rainEndHour * 60.0f * 60.0f;
        } else {
            this.timeOfDay = this.rainStartHour * 60.0f * 60.0f;
        }
    }

    public void toggleRain() {
        if (!this.rainVisualsOn) {
            if (this.raining) {
                stopRain();
            } else {
                startRain();
            }
        }
    }

    @Override
    public void update(float f) {
        // While rain approaches, fades shorten by 1/25 hour per second down to 0.03, e.g. from 0.4
        // to the floor in (0.4 - 0.03) * 25 = 9.25 seconds; otherwise they grow back at the same
        // rate unless recovery is blocked.
        if (this.rainApproaching) {
            this.transitionHours -= f / 25.0f;
            if (this.transitionHours < 0.03f) {
                this.transitionHours = 0.03f;
            }
        } else if (!this.fogRecoveryBlocked) {
            this.transitionHours += f / 25.0f;
            if (this.transitionHours > 0.4f) {
                this.transitionHours = 0.4f;
            }
        }
        // Wind ambience is started once, on the first update after construction.
        if (!this.initialized) {
            this.initialized = true;
            startAmbience();
        }
        this.elapsedSeconds += f;
        if (this.elapsedSeconds > 5.0f && !this.warmupDone) {
            this.warmupDone = true;
        }
        if (rainDurationMinutes > 0.0f) {
            // A timed rain ends when the time since rainStartTime exceeds the limit, e.g. 2
            // minutes ends it after 120 seconds; the clock is reset first so the 300-second random
            // check starts over.
            if (this.elapsedSeconds - this.rainStartTime > rainDurationMinutes * 60.0f) {
                this.elapsedSeconds = 0.0f;
                stopRain();
            }
        } else if (this.elapsedSeconds > 300.0f) {
            // Without a timed rain, every 300 seconds a coin flip may toggle rain, so a change
            // comes on average every 600 seconds.
            this.elapsedSeconds = 0.0f;
            if (com.badlogic.gdx.math.MathUtils.randomBoolean()) {
                toggleRain();
            }
        }
        this.timeOfDay += this.timeSpeed * f;
        // The wrap sets the clock to 0 instead of subtracting 86400, so that frame's overshoot is
        // dropped.
        if (this.timeOfDay > 86400.0f) {
            this.timeOfDay = 0.0f;
        }
        // Bands run in order: night until dawn, dawn fade, day, dusk fade, night until midnight;
        // only the three steady bands set daytime and may call refreshDayLength.
        if (this.timeOfDay >= 0.0f && this.timeOfDay < this.rainStartHour * 60.0f * 60.0f) {
            this.rainIntensity = 1.0f;
            this.daytime = false;
            if (this.rainApproaching) {
                refreshDayLength();
            }
        } else if (this.timeOfDay >= this.rainStartHour * 60.0f * 60.0f && this.timeOfDay < (this.rainStartHour + this.transitionHours) * 60.0f * 60.0f) {
            // Dawn fade: 1 minus inverseLerp of the time between 18000 s and 18000 s plus the fade
            // length, the mirror of the dusk fade below.
            this.rainIntensity = 1.0f - MathHelper.inverseLerp(this.timeOfDay, this.rainStartHour * 60.0f * 60.0f, (this.rainStartHour + this.transitionHours) * 60.0f * 60.0f);
        } else if (this.timeOfDay >= (this.rainStartHour + this.transitionHours) * 60.0f * 60.0f && this.timeOfDay < this.rainEndHour * 60.0f * 60.0f) {
            this.rainIntensity = 0.0f;
            this.daytime = true;
            if (this.rainApproaching) {
                refreshDayLength();
            }
        } else if (this.timeOfDay >= this.rainEndHour * 60.0f * 60.0f && this.timeOfDay < (this.rainEndHour + this.transitionHours) * 60.0f * 60.0f) {
            // Dusk fade: inverseLerp of the time between 79200 s and 79200 s plus the fade length.
            this.rainIntensity = MathHelper.inverseLerp(this.timeOfDay, this.rainEndHour * 60.0f * 60.0f, (this.rainEndHour + this.transitionHours) * 60.0f * 60.0f);
        } else if (this.timeOfDay >= (this.rainEndHour + this.transitionHours) * 60.0f * 60.0f && this.timeOfDay < 86400.0f) {
            this.rainIntensity = 1.0f;
            this.daytime = false;
            if (this.rainApproaching) {
                refreshDayLength();
            }
        }
        // Crickets are played on the rising edge only, and only while the minkovski_movie_script
        // script is not finished.
        if (!this.cricketsFlag && this.rainIntensity > 0.0f) {
            this.cricketsFlag = true;
            if (!EventBus.getGame().scripts.get("minkovski_movie_script").isFinished()) {
                this.cricketsSoundId = this.game.audio.playPositionalSound("crickets_ambience_night", 0.0f, 0.0f, true);
            }
        }
        // Night ending is detected by an exact 0, which the day band sets directly.
        if (this.cricketsFlag && this.rainIntensity == 0.0f) {
            this.cricketsFlag = false;
            this.game.audio.updateSoundInstance("crickets_ambience_night", this.cricketsSoundId);
            this.cricketsSound = null;
        }
        if (this.cricketsFlag) {
            // The lookup is repeated each frame while no component is cached and stops once
            // getEffectById returns an effect.
            if (this.cricketsSound == null && this.game.audio.getEffectById(this.cricketsSoundId) != null) {
                this.cricketsSound = this.game.audio.getEffectById(this.cricketsSoundId).getComponent(ProgressComponent.class);
            }
            if (this.cricketsSound != null) {
                // Volume follows darkness up to 0.4, e.g. a night value of 0.5 in mid-fade gives
                // 0.2.
                this.cricketsSound.volume = this.rainIntensity * 0.4f;
            }
        }
    }

    @Override
    public GameMode[] getModes() {
        return new GameMode[]{GameMode.GAME};
    }

    @Override
    public void onFire(String str) {
        // Schedules the task for another interval before dispatching, and sends OFFLINE_RAIN_EVENT
        // with the interval only when the scheduler is not empty.
        if (str.equals("OFFLINE_RAIN_KEY")) {
            this.game.gameState.getScheduler().schedule("OFFLINE_RAIN_KEY", offlineRainInterval, this);
            if (!this.game.gameState.getScheduler().isEmpty()) {
                EventBus.dispatch("OFFLINE_RAIN_EVENT", Integer.valueOf(offlineRainInterval));
            }
        }
    }
}
