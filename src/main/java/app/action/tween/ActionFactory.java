/*
 * Builds the data objects for the tweened actions: each method makes a new data object holding the
 * target values and duration, stores in logicClassName the name of the action class meant to run
 * it, and returns it. moveTo, scaleTo, sizeTo, pivotTo, rotateTo and the float forms of fadeTo
 * change the block of an entity's ParticleEffectComponent. tintTo, skinAlphaTo and skinPositionTo
 * change one named item in an EffectComponent's container. Shorter overloads forward to a fuller
 * one with a null interpolation, and fadeIn, fadeOut, tintIn and tintOut only fix the end value at
 * 1 or 0. The class has no fields, so calls may come in any order.
 */
package app.action.tween;

import com.badlogic.gdx.math.Interpolation;

public class ActionFactory {

	/**
	 * Forwards with a null interpolation; PositionAction then moves the block from where it is at
	 * begin to (x, y).
	 */
	public static PositionData moveTo(float x, float y, float durationSeconds) {
        return ActionFactory.moveTo(x, y, durationSeconds, null);
    }
	
	public static PositionData moveTo(float x, float y, float durationSeconds, Interpolation interpolation) {
		PositionData data = new PositionData(interpolation, durationSeconds, x, y);
		// Storing PositionAction's class name is how this data names the logic that runs it; each
		// factory below does the same with its own action class.
		data.logicClassName = PositionAction.class.getName();
		return data;
	}

    public static ScaleData scaleTo(float scale, float durationSeconds) {
        return ActionFactory.scaleTo(scale, durationSeconds, null);
    }

    /**
     * ScaleAction tweens the block's one scale field toward this value; the skin overload of
     * scaleTo takes separate x and y values instead.
     */
    public static ScaleData scaleTo(float scale, float durationSeconds, Interpolation interpolation) {
        ScaleData data = new ScaleData(interpolation, durationSeconds, scale);
        data.logicClassName = ScaleAction.class.getName();
        return data;
    }

    public static SizeData sizeTo(float x, float y, float durationSeconds) {
        return ActionFactory.sizeTo(x, y, durationSeconds, null);
    }

    /**
     * x and y are the end width and height; SizeAction tweens block.width and block.height from
     * their values at begin.
     */
    public static SizeData sizeTo(float x, float y, float durationSeconds, Interpolation interpolation) {
        SizeData data = new SizeData(interpolation, durationSeconds, x, y);
        data.logicClassName = SizeAction.class.getName();
        return data;
    }

    /**
     * Has no overload without an interpolation. PivotAction tweens block.x, so a block at x 0 with
     * target 10 is at 5 when percent is 0.5.
     */
    public static PivotData pivotTo(float x, float durationSeconds, Interpolation interpolation) {
        PivotData data = new PivotData(interpolation, durationSeconds, x);
        data.logicClassName = PivotAction.class.getName();
        return data;
    }

    /**
     * Has no overload without an interpolation. RotateAction reads its start from block.y at begin
     * and writes the tweened value back into block.y.
     */
    public static RotateData rotateTo(float x, float durationSeconds, Interpolation interpolation) {
        RotateData data = new RotateData(interpolation, durationSeconds, x);
        data.logicClassName = RotateAction.class.getName();
        return data;
    }

    /**
     * Passes 1 as the end alpha; fadeOut below does the same with 0.
     */
    public static OpacityData fadeIn(float durationSeconds) {
        return ActionFactory.fadeTo(1, durationSeconds, null);
    }

    public static OpacityData fadeTo(float amt, float durationSeconds) {
        return ActionFactory.fadeTo(amt, durationSeconds, null);
    }

    public static OpacityData fadeOut(float durationSeconds) {
        return ActionFactory.fadeTo(0, durationSeconds, null);
    }

    /**
     * OpacityAction reads the block's alpha at begin, so the fade starts from whatever alpha the
     * block has at that moment, not at build time.
     */
    public static OpacityData fadeTo(float amt, float durationSeconds, Interpolation interpolation) {
        OpacityData data = new OpacityData(interpolation, durationSeconds, amt);
        data.logicClassName = OpacityAction.class.getName();
        return data;
    }

    public static TintData tintTo(String skin, float alpha, float durationSeconds) {
        return ActionFactory.tintTo(skin, alpha, durationSeconds, null);
    }

    /**
     * skin is the key of the container item whose alpha TintAction tweens, and alpha is the end
     * value.
     */
    public static TintData tintTo(String skin, float alpha, float durationSeconds, Interpolation interpolation) {
        TintData data = new TintData(interpolation, durationSeconds, skin, alpha);
        data.logicClassName = TintAction.class.getName();
        return data;
    }

    /**
     * tintIn and tintOut fix the end alpha at 1 and 0 and use a null interpolation.
     */
    public static TintData tintIn(String skin, float durationSeconds) {
        return ActionFactory.tintTo(skin, 1, durationSeconds, null);
    }

    public static TintData tintOut(String skin, float durationSeconds) {
        return ActionFactory.tintTo(skin, 0, durationSeconds, null);
    }

    public static SkinAlphaData skinAlphaTo(String skin, float alpha, float durationSeconds) {
        return ActionFactory.skinAlphaTo(skin, alpha, durationSeconds, null);
    }

    public static SkinAlphaData skinAlphaTo(String skin, float alpha, float durationSeconds, Interpolation interpolation) {
        // SkinAlphaData takes alpha before the name, the reverse of TintData's order;
        // SkinAlphaAction tweens the named item's scale field toward this value.
        SkinAlphaData data = new SkinAlphaData(interpolation, durationSeconds, alpha, skin);
        data.logicClassName = SkinAlphaAction.class.getName();
        return data;
    }

    /**
     * Takes no interpolation, since BlurData passes null itself. BlurData also fetches the game
     * screen from EventBus here, at build time, and BlurAction reads it in begin, update and end.
     */
    public static BlurData blur(float amt, float durationSeconds) {
        BlurData data = new BlurData(amt, durationSeconds);
        data.logicClassName = BlurAction.class.getName();
        return data;
    }

    public static PositionTarget positionTargetTo(String targetName, float x, float y, float durationSeconds) {
        return ActionFactory.positionTargetTo(targetName, x, y, durationSeconds, null);
    }

    public static PositionTarget positionTargetTo(String targetName, float x, float y, float durationSeconds, Interpolation interpolation) {
        // Only stores targetName with the end position; PositionTweenAction is the logic named for
        // it.
        PositionTarget data = new PositionTarget(interpolation, durationSeconds, x, y, targetName);
        data.logicClassName = PositionTweenAction.class.getName();
        return data;
    }

    public static SkinPositionData skinPositionTo(String skin, float x, float y, float durationSeconds) {
        return ActionFactory.skinPositionTo(skin, x, y, durationSeconds, null);
    }

    public static SkinPositionData skinPositionTo(String skin, float x, float y, float durationSeconds, Interpolation interpolation) {
        // SkinPositionAction looks the item up by skin at begin and at each update, so the item
        // must stay in the container for the whole tween.
        SkinPositionData data = new SkinPositionData(interpolation, durationSeconds, x, y, skin);
        data.logicClassName = SkinPositionAction.class.getName();
        return data;
    }

    /**
     * Moves the block by (x, y) from wherever it is when the action begins.
     */
    public static MoveByData moveBy(float x, float y, float durationSeconds) {
        return ActionFactory.moveBy(x, y, durationSeconds, null);
    }

    public static MoveByData moveBy(float x, float y, float durationSeconds, Interpolation interpolation) {
        MoveByData data = new MoveByData(interpolation, durationSeconds, x, y);
        data.logicClassName = MoveByAction.class.getName();
        return data;
    }

    /**
     * Turns the block to the given angle in degrees.
     */
    public static RotationData rotate(float degrees, float durationSeconds) {
        RotationData data = new RotationData(null, durationSeconds, degrees);
        data.logicClassName = RotationAction.class.getName();
        return data;
    }

    /**
     * Tweens the block's intensity (its z, which getParticleData exports) to the given value.
     */
    public static IntensityData intensityTo(float intensity, float durationSeconds) {
        IntensityData data = new IntensityData(null, durationSeconds, intensity);
        data.logicClassName = IntensityAction.class.getName();
        return data;
    }

    /**
     * Shakes the entity's transform for durationSeconds, frequency being the speed of the
     * oscillation, and brings it back to the origin by the end.
     */
    public static ShakeData shake(float durationSeconds, float frequency) {
        ShakeData data = new ShakeData();
        // ShakeData's constructor passes a zero duration, so the real duration goes into the field
        // afterward; endX and endY are left at 0, and ShakeAction tweens toward them.
        data.duration = durationSeconds;
        data.frequency = frequency;
        data.logicClassName = ShakeAction.class.getName();
        return data;
    }

    /**
     * The skin forms of moveTo, fadeIn, fadeOut and fadeTo: the same as skinPositionTo, tintIn,
     * tintOut and tintTo, under the names most callers use.
     */
    public static SkinPositionData moveTo(String skin, float x, float y, float durationSeconds) {
        return ActionFactory.skinPositionTo(skin, x, y, durationSeconds, null);
    }

    public static SkinPositionData moveTo(String skin, float x, float y, float durationSeconds, Interpolation interpolation) {
        return ActionFactory.skinPositionTo(skin, x, y, durationSeconds, interpolation);
    }

    public static TintData fadeIn(String skin, float durationSeconds) {
        return ActionFactory.tintIn(skin, durationSeconds);
    }

    public static TintData fadeOut(String skin, float durationSeconds) {
        return ActionFactory.tintOut(skin, durationSeconds);
    }

    /**
     * Unlike fadeTo(float, float), which changes the block's alpha, this changes the named
     * container item's alpha through TintAction.
     */
    public static TintData fadeTo(String skin, float alpha, float durationSeconds) {
        return ActionFactory.tintTo(skin, alpha, durationSeconds, null);
    }

    /**
     * Moves the container item named skin by (x, y) from its position when the action begins.
     */
    public static SkinMoveByData moveBy(String skin, float x, float y, float durationSeconds) {
        return ActionFactory.moveBy(skin, x, y, durationSeconds, null);
    }

    public static SkinMoveByData moveBy(String skin, float x, float y, float durationSeconds, Interpolation interpolation) {
        SkinMoveByData data = new SkinMoveByData(interpolation, durationSeconds, x, y, skin);
        data.logicClassName = SkinMoveByAction.class.getName();
        return data;
    }

    /**
     * Turns the container item named skin by the given degrees.
     */
    public static SkinRotateByData rotateBy(String skin, float degrees, float durationSeconds) {
        // Uses a null interpolation; there is no overload that takes one.
        SkinRotateByData data = new SkinRotateByData(null, durationSeconds, skin, degrees);
        data.logicClassName = SkinRotateByAction.class.getName();
        return data;
    }

    /**
     * Scales the container item named skin; a negative x mirrors it.
     */
    public static SkinScaleData scaleTo(String skin, float x, float y, float durationSeconds) {
        // x and y are separate scale values; the interpolation is null.
        SkinScaleData data = new SkinScaleData(null, durationSeconds, skin, x, y);
        data.logicClassName = SkinScaleAction.class.getName();
        return data;
    }

    /**
     * Shows the container item named skin, fading it in from transparent over durationSeconds.
     */
    public static TintData setVisible(String skin, float durationSeconds) {
        // Reuses TintData with an end value of 1 but names SkinVisibleAction as its logic, so
        // TintAction is not the class this data names.
        TintData data = new TintData(null, durationSeconds, skin, 1);
        data.logicClassName = SkinVisibleAction.class.getName();
        return data;
    }

    public interface Tag {
    }
}
