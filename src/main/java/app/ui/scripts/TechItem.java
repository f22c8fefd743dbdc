/*
 * Binds one tech to a row of the tech UI. The constructor creates the tech's script by reflection,
 * wires the select button and the timer panel, and registers the row with the scheduler under the
 * script's tech id. While the script reports a cooldown, the timer panel replaces the select
 * button. A TECH_EXECUTED event for this tech shows the timer, and the scheduler's onFire hides it
 * again and calls the script's onDispose. updateProgress must be called every frame to refresh the
 * remaining time and turn the pointer, and clicks reach the ScriptCallback set through
 * setListener.
 */
package app.ui.scripts;

import app.core.EventBus;
import app.core.EventListener;
import app.core.GameMode;
import app.timer.TimerCallback;
import app.util.ImageActorUtils;
import app.util.TimeFormat;
import com.badlogic.gdx.utils.reflect.ClassReflection;
import com.badlogic.gdx.utils.reflect.ReflectionException;
import com.gartevik.demolisher.data.vo.techs.TechVO;
import com.gartevik.demolisher.logic.techs.TechScript;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class TechItem implements TimerCallback, EventListener {
    private Image icon;
    private Label nameLabel;
    private CompositeActor selectButton;
    private CompositeActor timerPanel;
    private Label timeLabel;
    private Image timePointer;
    TechScript script;
    private String techKey;
    private TechVO techVO;
    private CompositeActor root;
    /**
     * Seconds gathered toward the next pointer step, as used by updateProgress.
     */
    private float progress;
    /**
     * Receives the script when the select button is clicked; while this is null, clicks are
     * ignored.
     */
    TechItem.ScriptCallback listener;

    public TechItem(CompositeActor actor, TechVO vo, String techKey) {
        this.root = actor;
        this.techVO = vo;
        this.techKey = techKey;

        // Created before anything else reads script, because the timer visibility and the
        // scheduler registration below both use it.
        script = createScript();
        EventBus.addListener(this);
        icon = actor.getItem("icon", Image.class);
        nameLabel = actor.getItem("name", Label.class);

        selectButton = actor.getItem("selectBtn", CompositeActor.class);
        selectButton.addScript(new LearnButtonScript());
        timerPanel = (CompositeActor) actor.getItem("timer");
        timeLabel = (Label) timerPanel.getItem("time");
        timePointer = (Image) timerPanel.getItem("timePointer");
        // Puts the origin at the bottom centre, so the pointer turns around its base when rotated.
        timePointer.setOrigin(timePointer.getWidth() / 2.0f, 0);
        setTimerVisible(script.hasCooldown());
        // A row rebuilt while the tech's cooldown runs takes the timer's end, as rows do on SCHEDULER_REPORT_REQUEST.
        EventBus.game().dataManager.getScheduler().register(script.getTechId(), this);

        TextBubbleScript textBubbleScript = new TextBubbleScript();
        textBubbleScript.setAlignment(TextBubbleScript.Alignment.right);

        selectButton.addScript(textBubbleScript);

        addSelectListener();

        updateDisplay();
    }

    private void addSelectListener() {
        selectButton.addListener(new TechClickListener(this));
    }

    /**
     * Loads the class named by techVO.scriptName from the techs package, then gives the new
     * instance this row's techKey as building id and the VO; on a ReflectionException it prints
     * the trace and returns null.
     */
    private TechScript createScript() {
        TechScript script = null;
        try {
            Class<?> scriptClass = ClassReflection.forName("com.gartevik.demolisher.logic.techs." + techVO.scriptName);
            script = (TechScript) ClassReflection.newInstance(scriptClass);
            script.setBuildingId(techKey);
            script.setTechVO(techVO);
        } catch (ReflectionException e) {
            e.printStackTrace();
        }
        return script;
    }

    /**
     * Takes the scheduler's remaining time for this tech, cast to int, and shows it formatted as a
     * clock.
     */
    private void updateTimeLabel() {
        String labelText = TimeFormat.formatClockDefault((int) EventBus.game().dataManager.getScheduler().getRemainingTime(script.getTechId()));
        timeLabel.setText(labelText);
    }

    private void updateDisplay() {
        ImageActorUtils.applyRegion(icon, techVO.region);
        nameLabel.setText(EventBus.translate(techVO.title));
    }

    /**
     * Throws an Error when no script was created; otherwise executes the script.
     */
    public void runScript() {
        if (script == null) {
            throw new Error("No registered script for " + script);
        }

        script.execute();
    }

    public TechScript getScript() {
        return script;
    }

    /** Same as runScript, under the name the tech lab building uses to start the tech. */
    public void activate() {
        runScript();
    }

    public void setListener(ScriptCallback listener) {
        this.listener = listener;
    }

    @Override
    public String[] getEvents() {
        return new String[]{"SCHEDULER_REPORT_REQUEST", "TECH_EXECUTED"};
    }

    /**
     * The timer panel and the select button are never visible together.
     */
    private void setTimerVisible(boolean isVisible) {
        timerPanel.setVisible(isVisible);
        selectButton.setVisible(!isVisible);
    }

    /**
     * Called when the scheduler's timer for this tech ends: the select button comes back and the
     * script gets onDispose.
     */
    @Override
    public void onFire(String timerId) {
        setTimerVisible(false);
        script.onDispose();
    }

    @Override
    public void onEvent(String eventId, Object payload) {
        if (eventId.equals("SCHEDULER_REPORT_REQUEST")) {
            EventBus.game().dataManager.getScheduler().register(script.getTechId(), this);
        } else if (eventId.equals("TECH_EXECUTED")) {
            // Only the row whose VO equals the executed one shows its timer.
            TechVO executedTech = (TechVO) payload;
            if (executedTech.equals(techVO)) {
                setTimerVisible(true);
            }
        }
    }

    @Override
    public GameMode[] getModes() {
        return new GameMode[0];
    }

    /**
     * Example: at 60 frames a second (delta about 0.0167), progress passes 1.0 about every 60
     * frames. The pointer then turns 90 degrees and progress restarts from 0, dropping the small
     * excess, so a full turn takes about four seconds. The time label is refreshed on every call
     * while the cooldown runs.
     */
    public void updateProgress(float delta) {
        float rotatePerSec = 90.0f;

        if ((script != null) && (script.hasCooldown())) {
            updateTimeLabel();
            progress += delta;
            if (progress >= 1.0f) {
                progress = 0;
                // step the pointer a quarter turn once per second
                timePointer.setRotation(timePointer.getRotation() + rotatePerSec);
            }
        }
    }

    public interface ScriptCallback{
        public void onScriptChanged(TechScript technicScript);
    }
}
