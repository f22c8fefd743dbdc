/*
 * Dialog that sends a debug data dump and shows its progress. show stores the request, opens the
 * dialog and starts sending. act then polls the request's progress each frame and writes it into
 * the text label until markCompleted or markFailed sets completed. hide cancels the send and drops
 * the request. show2 is blocked, so show(DataDumpRequest) is the only way to open the dialog.
 */
package app.ui.dialog;

import game.dialog.manager.DialogManager;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.gartevik.demolisher.utils.debug.DataDumpRequest;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;
import com.badlogic.gdx.utils.Align;

public class DataDumpDialog extends BaseDialog {

    private DataDumpRequest dataDumpRequest;
    /**
     * Once true, act stops polling and the progress text is no longer overwritten, so "completed"
     * or "failed" stays in place.
     */
    private boolean completed;
    private CompositeActor confirmButton;
    private Label textLabel;

    public DataDumpDialog(DialogManager screen, CompositeActor actor) {
        super(screen, actor);

        confirmButton = (CompositeActor) actor.getItem("confirmBtn");
        textLabel = (Label) actor.getItem("text");
        textLabel.setAlignment(Align.center);
        textLabel.setWrap(true);
    }

    private void updatePercent(float progress) {
        if (!completed) {
            // Truncates to a whole percent: a progress of 0.456 shows 45.
            int percents = (int)(progress * 100f);
            textLabel.setText("percent complete " + percents);
        }
    }

    private void startSending() {
        dataDumpRequest.startSend();
    }

    private void cancelSending() {
        dataDumpRequest.cancelSend();
        dataDumpRequest = null;
    }

    // methods
    public void show(DataDumpRequest dataDumpRequest) {
        this.dataDumpRequest = dataDumpRequest;
        completed = false;
        // Calls the base show2 directly, because this class's own show2 throws.
        super.show2();
        startSending();
    }// show

    @Override
    public void act(float delta) {
        super.act(delta);

        if (!completed) {
            float percent = dataDumpRequest.getProgress();
            updatePercent(percent);
        }
    }

    @Override
    public void hide() {
        super.hide();

        // The request is cancelled and cleared, so each new show needs its own request.
        cancelSending();
    }// hide

    @Override
    public void show2() {
        throw new GdxRuntimeException("Use #show(DataDumpRequest dataDumpRequest)");
    }// show

    public void markCompleted() {
        completed = true;
        textLabel.setText("completed");
    }

    public void markFailed() {
        completed = true;
        textLabel.setText("failed");
    }

    /** Same as show(dataDumpRequest): opens the dialog and starts sending the dump. */
    public void submit(DataDumpRequest dataDumpRequest) {
        show(dataDumpRequest);
    }

    /** The dump has started: its progress shows from 0 percent. */
    public void onDumpStarted() {
        updatePercent(0f);
    }

    /** Same as markCompleted, under the name the out-of-memory dump listener uses. */
    public void onDumpCompleted() {
        markCompleted();
    }
}// class
