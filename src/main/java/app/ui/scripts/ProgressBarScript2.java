package app.ui.scripts;

import app.game.GameScreen;
import app.ui.drop.MaskedPatchActor;
import app.util.TimeFormat;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.gartevik.demolisher.logic.building.scripts.AbstractBuildingScript;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;
import com.uwsoft.editor.renderer.scene2d.MaskedNinePatch;
import com.uwsoft.editor.renderer.scripts.IActorScript;

/**
 * Timer-driven bar: the fill is the elapsed share of baseValue for the timer called name, and the
 * label shows the time left.
 */
public class ProgressBarScript2 implements IActorScript {
	protected float fullWidth;
	protected CompositeActor actor;
	protected MaskedNinePatch maskedBar;

	protected float barWidth;
	protected float originX;
	protected float barStart;
	protected float percent;
	protected boolean active;
	protected Label label;
	protected MaskedPatchActor barMask;
	protected Image bar;
	protected int baseValue;
	protected float barPosition;
	protected GameScreen game;
	protected String name;
	private AbstractBuildingScript buildingScript;

	public ProgressBarScript2(GameScreen game,
			AbstractBuildingScript buildingScript, String name) {
		this.game = game;
		this.name = name;
		this.buildingScript = buildingScript;

	}

	public void setBaseValue(int value) {
		baseValue = value;
	}

	@Override
	public void act(float delta) {
		int remainTime = 0;
		if (active) {
			actor.setVisible(true);

			float time = 0;

			// Without a running timer the full baseValue counts as remaining, so the bar shows 0%.
			if (game.dataManager.getTimers().hasTimer(name)) {
				time = game.dataManager.getTimers()
						.getTimeLeft(name);
			} else {
				time = baseValue;
			}

			// The zero check avoids dividing by zero. For example, base 60 with 15 left gives (60
			// - 15) * 100 / 60 = 75%.
			if (baseValue == 0) {
				percent = 0;
			} else {
				percent = ((baseValue - time) * 100 / baseValue);
			}

			barPosition = barStart + barWidth / 100 * percent;
			barMask.setVisibleWidth(barPosition);

			// remaining time shown rounded up to whole units
			remainTime = (int) time;
			remainTime += 1;
			// Reformat only when the whole-unit value changes.
			if (shownValue != remainTime) {
				shownText = TimeFormat.formatDuration(remainTime);
				shownValue = remainTime;
			}

			label.setText(shownText);

		}
	}

	private int shownValue = 0;
	private String shownText = "";

	public void setTargetAndStart(String name) {
		this.name = name;
		start();
	}

	/**
	 * Restores the bar to the full width captured in init and empties the fill and the label.
	 */
	public void reset() {
		barMask.setVisibleWidth(0);
		label.setText("");
		bar.setWidth(fullWidth);
		barWidth = bar.getWidth();
		barStart = 0;
		barMask.setWidth(barWidth);

	}

	public void start() {
		active = true;
		barStart = 0;
		barWidth = bar.getWidth();
		barMask.setWidth(barWidth);

	}

	public void stop() {
		active = false;
	}

	@Override
	public void init(CompositeActor item) {
		actor = item;

		bar = (Image) actor.getItem("bg");

		bar.setOrigin(Align.right);

		maskedBar = new MaskedNinePatch(
				(TextureAtlas.AtlasRegion) game.resourceManager
						.getTextureRegion("ui-quests-progressbar-fill"), 1);

		barWidth = bar.getWidth();
		barStart = 0;
		fullWidth = bar.getWidth();
		originX = bar.getX();

		barMask = new MaskedPatchActor(maskedBar);
		barMask.setPosition(bar.getX(), bar.getY());
		barMask.setWidth(barWidth);

		actor.addActor(barMask);

		label = (Label) actor.getItem("text");

		// Keeps the text drawn above the fill mask added just before.
		label.setZIndex(barMask.getZIndex() + 1);

		reset();
	}

	@Override
	public void dispose() {
	}

	/**
	 * Unlike stop, this also clears the bar.
	 */
	public void finish() {
		active = false;
		reset();
	}

	public void stopAnimation() {
		active = false;
	}

	public void setName(String name2) {
		this.name = name2;
	}

	/** Same as setBaseValue, under the name the recipe buildings use for the full production time. */
	public void setTotalTime(int time) {
		setBaseValue(time);
	}

	/** Same as setBaseValue, under the name the chemistry mining building uses. */
	public void setDuration(int time) {
		setBaseValue(time);
	}

	/** Same as setBaseValue, under the name the oil building uses for its cycle. */
	public void setCycleTime(int time) {
		setBaseValue(time);
	}

	/** Same as setTargetAndStart: tracks the timer under name and starts the bar. */
	public void startTracking(String name) {
		setTargetAndStart(name);
	}

	/** Same as start, under the name the chemistry mining building uses after a new duration. */
	public void restart() {
		start();
	}

	/**
	 * Same as reset: clears the fill and label after the total time changed; a running bar fills
	 * again from the timer on the next act.
	 */
	public void refresh() {
		reset();
	}

}
