/*
 * An integer slider over a background track. init binds "bg", "dragItem" and its "btn" and "lbl"
 * children, sets the track from x 0 to the track width less the button width, and attaches the tap
 * and drag listeners. Those listeners move the knob and call refreshValue, which turns the knob's
 * x into a value and notifies change listeners only when that value changes. setValueAndLabel goes
 * the other way and always notifies. The knob's label shows the current value.
 */
package app.ui.scripts;

import app.util.MathHelper;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Array;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;
import com.uwsoft.editor.renderer.scripts.IActorScript;

public class SliderScript implements IActorScript {

    private int minValue = 0;
    private long maxValue = 10;
    CompositeActor root;
    CompositeActor dragItem;
    private Actor button;
    private Label label;
    private Image bg;
    private int value = 0;
    private float minX;
    private float maxX;

    private Array<ChangeListener> listeners = new Array<ChangeListener>();

    /**
     * Maps the position through MathHelper.inverseLerp over minX..maxX, scales the result by the
     * value range, adds minValue and rounds to the nearest integer.
     */
    int positionToValue(float positionX) {
        return Math.round(MathHelper.inverseLerp(positionX, minX, maxX) * (maxValue - minValue) + minValue);
    }

    /**
     * Example: maxX 300, range 0..10 and value 4 give 300 / 10 × 4 = 120. An empty or reversed
     * range puts the knob at maxX. minX is not used here, and init sets it to 0.
     */
    float valueToPosition(int value) {
        return maxValue - minValue > 0 ? ((maxX / (maxValue - minValue)) * (value - minValue)) : maxX;
    }

    /**
     * Only stores the bound; the knob and label keep their places until the next update.
     */
    public void setMin(int min) {
        this.minValue = min;
    }

    /**
     * Moves the knob and relabels it for the current value, which is kept as it is.
     */
    public void setMax(long max) {
        this.maxValue = max;
        updateSliderPosition();
        updateValueLabel();
    }

    public long getMax() {
        return maxValue;
    }

    final void updateSliderPosition() {
        this.dragItem.setX(valueToPosition(value));
    }

    private void updateValueLabel() {
        label.setText("" + value);
    }

    void setDragPosition(float positionX) {
        dragItem.setX(clampPosition(positionX));
    }

    float clampPosition(float positionX) {
        if (positionX < minX) {
            positionX = minX;
        }
        if (positionX > maxX) {
            positionX = maxX;
        }
        return positionX;
    }

    final void refreshValue() {
        int newValue = positionToValue(dragItem.getX());
        if (value != newValue){
            value = newValue;
            updateValueLabel();
            notifyListeners();
        }
    }

    /**
     * Listeners get null for both event and actor, so a listener must not read them; a listener
     * added twice runs twice.
     */
    private void notifyListeners() {
        for (int i = 0; i < listeners.size; ++i) {
            final ChangeListener listener = listeners.get(i);
            listener.changed(null, null);
        }
    }

    public void addChangeListener(ChangeListener listener) {
        listeners.add(listener);
    }

    /**
     * Needs init, since it writes the label and moves the knob.
     */
    public void setValueAndLabel(int value) {
        this.value = value;
        label.setText("" + value);
        updateSliderPosition();

        notifyListeners();
    }


    public int getValue() {
        return value;
    }

    @Override
    public void init(CompositeActor _root) {
        root = _root;

        bg = (Image) _root.getItem("bg");
        dragItem = (CompositeActor) _root.getItem("dragItem");
        button = dragItem.getItem("btn");
        label = (Label) dragItem.getItem("lbl");

        label.setText("");

        minX = 0;
        // Subtracting the button width keeps the knob's right side inside the track at the highest
        // value.
        maxX = bg.getWidth() - button.getWidth();

        bg.addListener(new BackgroundTapListener(this));
        dragItem.addListener(new SliderDragListener(this));
    }



    @Override
    public void act(float delta) {

    }

    @Override
    public void dispose() {
    }

    /** Same as setValueAndLabel(value). */
    public void setValue(int value) {
        setValueAndLabel(value);
    }

    /** Same as addChangeListener(listener). */
    public void setChangeListener(ChangeListener listener) {
        addChangeListener(listener);
    }

    /** Same as addChangeListener(listener). */
    public void setListener(ChangeListener listener) {
        addChangeListener(listener);
    }

    /** Same as getValue: the amount the slider is set to. */
    public int getAmount() {
        return getValue();
    }
}
