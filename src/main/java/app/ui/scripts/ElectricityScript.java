/*
 * Keeps an electricity meter in step with three stored values, produced, used and probable usage,
 * read from Prefs with 0 as the default. init binds the "full" child with its "text" label and the
 * "progressBar" child, which gets a new ProgressBarScript. onEvent repeats the same reading
 * whenever one of the three change events in getEvents arrives. Each pass feeds used and produced,
 * cut to int, to the bar, shows the "full" overlay when probable usage is above production, and
 * hides the whole meter while probable usage and production are both 0. A click anywhere on the
 * meter opens the cargo panel.
 */
package app.ui.scripts;

import app.game.Prefs;
import app.core.EventBus;
import app.core.EventListener;
import app.core.GameMode;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;
import com.uwsoft.editor.renderer.scripts.IActorScript;

public class ElectricityScript implements IActorScript, EventListener {

    private final Prefs prefs;
    private CompositeActor root;

    private ProgressBarScript progressBar;
    private Label label;
    private CompositeActor fullActor;

    /**
     * Registers with the EventBus here, before init has bound any actor.
     */
    public ElectricityScript(Prefs prefs) {
        EventBus.addListener(this);
        this.prefs = prefs;
    }

    /**
     * Centers the label vertically in the "full" actor, so heights 40 and 20 put it at y 10. Needs
     * init first.
     */
    public void updateElectricityLabel(int used, int total, boolean showFull) {
        fullActor.setVisible(showFull);
        label.setText(used + "/" + total);
        label.setY((fullActor.getHeight() / 2) - (label.getHeight() / 2));
    }

    @Override
    public String[] getEvents() {
        return new String[]{"USING_ELECTRICITY_AMOUNT_CHANGED", "PRODUCED_ELECTRICITY_AMOUNT_CHANGED", "PROB_USING_ELECTRICITY_AMOUNT_CHANGED"};
    }

    public void hideElectricityBar() {
        root.setVisible(false);
    }

    public void showElectricityBar() {
        root.setVisible(true);
    }

    @Override
    public void init(CompositeActor _root) {
        root = _root;

        fullActor = (CompositeActor) _root.getItem("full");
        label = (Label) fullActor.getItem("text");

        CompositeActor progressActor = (CompositeActor) _root.getItem("progressBar");
        progressBar = new ProgressBarScript(EventBus.getGame());
        progressActor.addScript(progressBar);

        // Example: produced 10.7, used 6.2 and probable 12.0 give a bar of 6 of 10. Since 12.0 is
        // above 10.7, the overlay shows "6/10".
        float prodElectricity = Prefs.getValueOrDefault("producedElectricity", 0f);
        float usingElectricity = Prefs.getValueOrDefault("usingElectricity", 0f);
        float probElectricity = Prefs.getValueOrDefault("electricityProbUsage", 0f);

        progressBar.setLongProgress((int) usingElectricity, (int) prodElectricity);

        if (probElectricity > prodElectricity) {
            fullActor.setVisible(true);
            label.setText(((int) usingElectricity) + "/" + ((int) prodElectricity));
        } else {
            fullActor.setVisible(false);
        }


        this.root.addListener(new OpenCargoClickListener(this));


        // Used electricity does not count here: with probable usage and production both 0, the
        // meter hides even when usage is not 0.
        if(probElectricity == 0 && prodElectricity == 0) {
            this.root.setVisible(false);
        } else {
            this.root.setVisible(true);
        }
    }


    /**
     * Hides the overlay and sets the bar directly, without reading or writing Prefs; the next
     * change event replaces these values with the stored ones.
     */
    public void setElectricityValues(int use, int prod) {
        fullActor.setVisible(false);
        progressBar.setLongProgress(use, prod);
    }

    @Override
    public void onEvent(String eventName, Object data) {
        if (eventName.equals("PROB_USING_ELECTRICITY_AMOUNT_CHANGED") || eventName.equals("USING_ELECTRICITY_AMOUNT_CHANGED") || eventName.equals("PRODUCED_ELECTRICITY_AMOUNT_CHANGED")) {
            Prefs prefs = (Prefs) data;

            float prodElectricity = Prefs.getValueOrDefault("producedElectricity", 0f);
            float usingElectricity = Prefs.getValueOrDefault("usingElectricity", 0f);
            float probElectricity = Prefs.getValueOrDefault("electricityProbUsage", 0f);

            progressBar.setLongProgress((int) usingElectricity, (int) prodElectricity);

            // The comparison uses the float values, before the cast: probable 10.4 against
            // production 10.2 shows the overlay, though the label then reads used/10.
            if (probElectricity > prodElectricity) {
                updateElectricityLabel((int) usingElectricity, (int) prodElectricity, true);
            } else {
                fullActor.setVisible(false);
            }

            if(probElectricity == 0 && prodElectricity == 0) {
                this.root.setVisible(false);
            } else {
                this.root.setVisible(true);
            }
        }
    }

  @Override
  public GameMode[] getModes() {
	return new GameMode[] {};
  }


    @Override
    public void act(float delta) {
    }

    @Override
    public void dispose() {
    }

    /**
     * Shows the bar again (back on Earth) by the rule of init and onEvent: not while both probable
     * usage and production are zero.
     */
    public void show() {
        if (Prefs.getValueOrDefault("electricityProbUsage", 0f) != 0 || Prefs.getValueOrDefault("producedElectricity", 0f) != 0) {
            showElectricityBar();
        }
    }

    /** Same as hideElectricityBar. */
    public void hide() {
        hideElectricityBar();
    }

    /** Same as show: the bar is back on Earth. */
    public void onEarthMode() {
        show();
    }

    /** Same as hideElectricityBar: the bar is hidden in terraforming mode. */
    public void onTerraformingMode() {
        hideElectricityBar();
    }

    /** Same as setElectricityValues(use, prod): previews a usage on the meter. */
    public void update(int use, int prod) {
        setElectricityValues(use, prod);
    }

    /** Same as updateElectricityLabel(used, total, showFull). */
    public void update(int used, int total, boolean showFull) {
        updateElectricityLabel(used, total, showFull);
    }
}
