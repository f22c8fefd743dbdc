/*
 * Owns the game's SaveData and LogData and keeps both in libGDX Preferences. The constructor loads
 * them, decrypting and migrating the save, then checks integrity and the clock. Callers flag
 * changes with markDirty or its aliases. update adds up frame time, runs forceSave every
 * AUTOSAVE_INTERVAL seconds and fires SAVED_GAMES_SAVE when one is requested. forceSave writes
 * only a dirty save, only after the intro, and only with enough free heap. The bulkConfig string
 * map inside the save is read through typed getters and written through setBulkConfig.
 */
package app.save.migration;

import app.game.GameScreen;
import app.game.core.analytics.AnalyticsTracker;
import app.core.EventBus;
import app.core.GameMode;
import app.guild.api.ReportRequest;
import app.save.counter.IntCounter;
import app.screen.effects.LocationScreen;
import app.util.AesCipher;
import app.util.AssetVerifier;
import app.util.DebugLog;
import app.util.ResourceAmounts;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.TimeUtils;
import com.badlogic.gdx.utils.reflect.ReflectionException;
import com.gartevik.demolisher.data.vo.LogData;
import com.gartevik.demolisher.data.vo.RemoteConfigConst;
import com.gartevik.demolisher.data.vo.SaveData;
import com.gartevik.demolisher.utils.debug.DataDumpRequest;
import com.gartevik.demolisher.utils.debug.dumprequests.HeapDumpRequest;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.UUID;

public class SaveManager {
    /**
     * Seconds of accumulated update time between automatic forceSave calls; it is public and not
     * final, so it can be changed at runtime.
     */
    public static float AUTOSAVE_INTERVAL = 25.0f;
    public static float SAVED_GAMES_INTERVAL = 5.0f;
    SaveData saveData;
    LogData logData;
    private ResourceAmounts countersCache;
    private ResourceAmounts dataCache;
    private ResourceAmounts tempCache;
    private ResourceAmounts sessionCache;
    private ResourceAmounts eventCache;
    /**
     * Set by markDirty and its aliases and cleared only by a successful write in forceSave; while
     * it is false, forceSave writes nothing.
     */
    private boolean dirty;
    private final String preferencesKey = "Demolisher Preferences";
    private final String logsKey = "Demolisher Logs";
    private final String asteroidLogsKey = "Demolisher Asteroid Logs";
    private float timeSinceSave = 0.0f;
    private float timeSinceSavedGames = 0.0f;
    /**
     * Gameplay seconds not yet added to saveData.overallGameplayTime; forceSave moves them over
     * and sets this back to 0.
     */
    private float unsavedGameplayTime = 0.0f;
    /**
     * Once writeSaveString has stored a string, forceSave returns at once, so later autosaves
     * cannot overwrite that string.
     */
    private boolean savedToDisk = false;
    public boolean savedGamesPending = false;
    /**
     * Counts consecutive forceSave attempts rejected for low memory; the next attempt that finds
     * enough memory sets it back to 0.
     */
    private int oomCounter = 0;
    private final int maxOomFailures = 5;
    private boolean oomReported = false;
    private final GameScreen context;
    /**
     * Together with oomReported, this limits the failure event and the heap dump request to once
     * per SaveManager.
     */
    private boolean oomDumpRequested = false;
    private Json json;
    public Preferences preferences;
    private Preferences logPreferences;
    /**
     * Migrates the raw JSON before parsing and the parsed SaveData afterwards; when its migrate
     * returns true, the loaded save is marked dirty.
     */
    private SaveMigrator saveCodec;
    private SaveDataMigrator migrator;

    /**
     * The Json instance is configured, and both Preferences are opened, before loadSave and
     * loadLogs use them; the caches are created last.
     */
    public SaveManager(GameScreen c) {
        this.context = c;
        this.json = new Json();
        this.json.setElementType(SaveData.class, "crystals", IntCounter.class);
        this.json.setSerializer(IntCounter.class, new IntCounterSerializer(this));
        this.preferences = Gdx.app.getPreferences("Demolisher");
        this.logPreferences = Gdx.app.getPreferences("DemolisherLogs");
        this.json.setElementType(SaveData.class, "crystals", IntCounter.class);
        this.json.setSerializer(IntCounter.class, new LongCounterSerializer(this));
        this.saveCodec = new SaveMigrator();
        this.migrator = new SaveDataMigrator(c);
        loadSave();
        loadLogs();
        initCaches();
    }

    private IntCounter createIntCounter(int value) {
        IntCounter count = new IntCounter();
        count.add(value);
        return count;
    }

    private void recordCheat(String cheatType) {
        Integer currentCount = this.saveData.cheaterTypes.get(cheatType);
        if (currentCount == null) {
            this.saveData.cheaterTypes.put(cheatType, 1);
        } else {
            this.saveData.cheaterTypes.put(cheatType, Integer.valueOf(currentCount.intValue() + 1));
        }
    }

    private boolean hasFreeMemory() {
        return Runtime.getRuntime().freeMemory() > 1000000;
    }

    /**
     * If the stored logs cannot be parsed, logData stays null after the catch and a newly
     * initialized LogData takes its place.
     */
    private void loadLogs() {
        String logString = this.logPreferences.getString("Demolisher Logs");
        try {
            this.logData = this.json.fromJson(LogData.class, logString);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (this.logData == null) {
            this.logData = new LogData();
            this.logData.initialize();
        }
    }

    private void loadSave() {
        String saveString = this.preferences.getString("Demolisher Preferences");
        try {
            // If decryption throws, the string is parsed just as it was read.
            saveString = AesCipher.decrypt(saveString);
        } catch (Exception e) {
        }
        this.json.setIgnoreUnknownFields(true);
        this.saveData = this.json.fromJson(SaveData.class, this.saveCodec.migrateJson(saveString));
        // When parsing returns null, a newly initialized save is used instead.
        if (this.saveData == null) {
            this.saveData = new SaveData();
            this.saveData.initialize();
        }
        if (this.saveData.UUID == null || this.saveData.UUID.equals("")) {
            this.saveData.UUID = UUID.randomUUID().toString();
        }
        if (this.saveCodec.migrate(this.saveData)) {
            markDirty();
        }
        this.migrator.migrate(this.saveData);
        // At most one check applies, tried in order: failed asset verification, a detected
        // patcher, a donateCounter of 10 or more, then the clock. The applying check sets
        // isCheater and records its reason; only the first two also send analytics.
        if (!AssetVerifier.verifyAssets()) {
            this.saveData.isCheater = true;
            recordCheat(ReportRequest.ReportReason.JSON_HACK.toString());
            AnalyticsTracker.getInstance().trackSimpleEvent("CHEATER", "TRUE");
        } else if (EventBus.getGame().platform != null && EventBus.getGame().platform.isLuckyPatcherDetected()) {
            this.saveData.isCheater = true;
            recordCheat(ReportRequest.ReportReason.LUCKY_PATCHER.toString());
            AnalyticsTracker.getInstance().trackSimpleEvent("CHEATER", "TRUE");
        } else if (this.saveData.donateCounter >= 10) {
            this.saveData.isCheater = true;
            recordCheat(ReportRequest.ReportReason.DONATION_CHEAT.toString());
        } else {
            // time is how far lastSaved lies ahead of now. Example: a stamp 45 minutes ahead gives
            // 2,700,000 ms, or 45 whole minutes, which is over 30, so wrongTimeCount grows, and
            // the flag is set once it reaches 2. A stamp up to 30 minutes ahead does not add to
            // the count, but the count is still checked.
            Long time = Long.valueOf(this.saveData.lastSaved - System.currentTimeMillis());
            if (time.longValue() > 0) {
                if ((time.longValue() / 1000) / 60 > 30) {
                    this.saveData.wrongTimeCount++;
                }
                if (this.saveData.wrongTimeCount >= 2) {
                    this.saveData.isCheater = true;
                    recordCheat(ReportRequest.ReportReason.TIME_CHEAT.toString());
                }
            }
        }
        // A player past segment 12 with no magic-box, where a missing entry or a count of 0 or
        // less both mean none, is given one.
        if (this.saveData.mineData.currentSegment <= 12) {
            return;
        }
        if (this.saveData.materials.get("magic-box") == null || this.saveData.materials.get("magic-box").getValue() <= 0) {
            this.saveData.materials.put("magic-box", createIntCounter(1));
        }
    }

    private void initCaches() {
        this.countersCache = new ResourceAmounts();
        this.dataCache = new ResourceAmounts();
        this.tempCache = new ResourceAmounts();
        this.sessionCache = new ResourceAmounts();
        this.eventCache = new ResourceAmounts();
    }

    /**
     * Submits a heap dump only on Android, only when the remote value
     * debug_unusual_error_reporting equals OOM_DUMP (ignoring case), and only if the platform can
     * dump the heap. A ReflectionException is logged and ends the attempt.
     */
    private void dumpHeapOnOom() {
        if (Gdx.app.getType() != Application.ApplicationType.Android) {
            return;
        }
        String debugConfig = RemoteConfigConst.getConstStringValue("debug_unusual_error_reporting");
        if (debugConfig == null || !debugConfig.equalsIgnoreCase("OOM_DUMP") || !EventBus.getGame().platform.canDumpHeap()) {
            return;
        }
        try {
            DataDumpRequest.ReflectionDataDumpRequest dumpRequest = new HeapDumpRequest();
            dumpRequest.setListener(new OomDumpListener(this));
            EventBus.getGame().services.dumpManager.submit(dumpRequest);
        } catch (ReflectionException e) {
            e.printStackTrace();
            DebugLog.log("No such implementation found for HeapDumpRequest");
        }
    }

    /**
     * Yields the encrypted save as UTF-8 bytes without writing anything or clearing dirty; if
     * encryption throws, the plain JSON is used.
     */
    public byte[] getSaveBytes() {
        String saveString = this.json.toJson(this.saveData);
        try {
            saveString = AesCipher.encrypt(saveString);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return saveString.getBytes(Charset.forName("UTF-8"));
    }

    public LogData getLogData() {
        return this.logData;
    }

    public SaveData getSaveData() {
        return this.saveData;
    }

    public void markDirty() {
        this.dirty = true;
    }

    /** Same as markDirty, under the name most callers use after changing save data. */
    public void save() {
        markDirty();
    }

    /** Same as markDirty, under the name the boss blocks use. */
    public void saveState() {
        markDirty();
    }

    /** Same as markDirty, under the name the offer handlers use. */
    public void updateState() {
        markDirty();
    }

    /**
     * update fires SAVED_GAMES_SAVE at the next SAVED_GAMES_INTERVAL boundary and then clears this
     * flag.
     */
    public void requestSavedGamesSave() {
        this.savedGamesPending = true;
    }

    /** Same as setBulkConfig, under the name the flag callers use. */
    public void set(String key, String value) {
        setBulkConfig(key, value);
    }

    /** Same as setBulkConfig, under the name the sky backdrop uses. */
    public void put(String key, String value) {
        setBulkConfig(key, value);
    }

    /** Same as setBulkConfig, under the name the boss blocks use. */
    public void putValue(String key, String value) {
        setBulkConfig(key, value);
    }

    public String getBulkConfig(String key) {
        return this.saveData.bulkConfig.get(key);
    }

    /**
     * Stores the given string as it is, together with the current logs, and sets savedToDisk, so
     * forceSave will not replace it afterwards; dirty is left unchanged.
     */
    public void writeSaveString(String saveData) {
        this.savedToDisk = true;
        this.preferences.putString("Demolisher Preferences", saveData);
        this.preferences.flush();
        String logString = this.json.toJson(this.logData);
        this.logPreferences.putString("Demolisher Logs", logString);
        this.logPreferences.flush();
    }

    public void forceSave() {
        if (this.savedToDisk) {
            return;
        }
        if (!this.dirty) {
            return;
        }
        if (!this.saveData.introShown) {
            return;
        }
        // On low memory the attempt is skipped and a garbage collection is requested, while dirty
        // stays set so the next autosave retries. After more than 5 such skips in a row, the
        // failure event is sent once and a heap dump is requested once.
        if (!hasFreeMemory()) {
            this.oomCounter++;
            System.gc();
            if (this.oomCounter > 5) {
                if (!this.oomReported) {
                    AnalyticsTracker.getInstance().sendEvent("CONSECUTIVE_OOM_SAVE_FAILURE", (HashMap) null);
                    this.oomReported = true;
                }
                if (!this.oomDumpRequested) {
                    dumpHeapOnOom();
                    this.oomDumpRequested = true;
                    return;
                }
                return;
            }
            return;
        }
        this.oomCounter = 0;
        try {
            long now = TimeUtils.millis();
            // lastSaved is stamped before serializing, so it is part of the written JSON that the
            // load-time clock check reads; lastIngame changes only while the mode is GAME.
            this.saveData.lastSaved = Long.valueOf(now);
            if (LocationScreen.currentMode == GameMode.GAME) {
                this.saveData.lastIngame = now;
            }
            // Adds the gameplay time accumulated since it was last added, then starts a new count.
            this.saveData.overallGameplayTime += this.unsavedGameplayTime;
            this.unsavedGameplayTime = 0.0f;
            String saveString = this.json.toJson(this.saveData);
            try {
                saveString = AesCipher.encrypt(saveString);
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.preferences.putString("Demolisher Preferences", saveString);
            this.preferences.flush();
            this.dirty = false;
            String logString = this.json.toJson(this.logData);
            this.logPreferences.putString("Demolisher Logs", logString);
            this.logPreferences.flush();
            this.dirty = false;
            // Without the tracker or the platform, the save has still been written; only the
            // statistics events are skipped.
            if (AnalyticsTracker.getInstance() == null || EventBus.getGame().platform == null) {
                DebugLog.log("AnalyticsManager");
                return;
            }
            AnalyticsTracker.getInstance().trackSimpleEvent("OVERALL_GAMPLAY_TIME", this.saveData.overallGameplayTime + "");
            AnalyticsTracker.getInstance().trackSimpleEvent("ELEVATOR_USAGE_PERCENT", this.context.usageStats.getElevatorPercentage() + "");
            AnalyticsTracker.getInstance().trackSimpleEvent("SWIPE_USAGE_PERCENT", this.context.usageStats.getSwipePercentage() + "");
            AnalyticsTracker.getInstance().trackSimpleEvent("EXPEDITION_TIME_COUNT", this.saveData.expeditionTimeCount + "");
            DebugLog.log("DATA FORCE SAVED");
        } catch (OutOfMemoryError oom) {
            AnalyticsTracker.getInstance().sendEvent("OOM_ON_SAVE", (HashMap) null);
            if (!this.oomDumpRequested) {
                dumpHeapOnOom();
                this.oomDumpRequested = true;
            }
        }
    }

    /** Same as forceSave, under the name callers use right after save(). */
    public void flush() {
        forceSave();
    }

    /** Same as forceSave, under another name callers use right after save(). */
    public void refresh() {
        forceSave();
    }

    /** Same as forceSave, under another name callers use beside save(). */
    public void commit() {
        forceSave();
    }

    public String toJsonString() {
        return this.json.toJson(this.saveData);
    }

    /**
     * A missing key gives -1; a stored value that is not an integer makes parseInt throw a
     * NumberFormatException.
     */
    public int getBulkInt(String key) {
        if (this.saveData.bulkConfig.get(key) == null) {
            return -1;
        }
        return Integer.parseInt(this.saveData.bulkConfig.get(key));
    }

    /**
     * Example: with a delta of 0.5 per call, the autosave runs on every 50th call (25 s) and the
     * saved-games check on every 10th. The autosave timer resets even when forceSave wrote
     * nothing, so a skipped save waits a full interval.
     */
    public void update(float delta) {
        this.timeSinceSave += delta;
        this.unsavedGameplayTime += delta;
        this.timeSinceSavedGames += delta;
        if (this.timeSinceSave >= AUTOSAVE_INTERVAL) {
            forceSave();
            this.timeSinceSave = 0.0f;
        }
        if (this.timeSinceSavedGames >= SAVED_GAMES_INTERVAL) {
            this.timeSinceSavedGames = 0.0f;
            if (this.savedGamesPending) {
                EventBus.fire("SAVED_GAMES_SAVE");
                this.savedGamesPending = false;
            }
        }
    }

    public boolean getBulkBoolean(String key) {
        return Boolean.parseBoolean(this.saveData.bulkConfig.get(key));
    }

    /**
     * A missing key gives defaultValue, but a null bulkConfig gives 0; a stored value that is not
     * a number makes parseFloat throw.
     */
    public Float getBulkFloat(String key, Float defaultValue) {
        if (this.saveData.bulkConfig != null) {
            return this.saveData.bulkConfig.containsKey(key) ? Float.valueOf(Float.parseFloat(this.saveData.bulkConfig.get(key))) : defaultValue;
        }
        return Float.valueOf(0.0f);
    }

    /**
     * Each write marks the save dirty so that the next forceSave stores it; set, put and putValue
     * all come here.
     */
    public void setBulkConfig(String key, String value) {
        this.saveData.bulkConfig.put(key, value);
        markDirty();
    }
}
