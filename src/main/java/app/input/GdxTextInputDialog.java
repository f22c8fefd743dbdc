/*
 * Opens libGDX's text input window through show, prefilled with the last text entered; an answer
 * is stored and handed to the listener by confirm, and a cancel goes to its onCancel.
 */
package app.input;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;

/**
 * Text input through libGDX's text input window, whose answer goes to the listener.
 */
public class GdxTextInputDialog implements TextInputDialog {

    private TextInputListener listener;
    /**
     * Kept between shows so the window reopens with the last answer; clear empties it.
     */
    private String text = "";

    @Override
    public void clear() {
        text = "";
    }

    @Override
    public void setListener(TextInputListener listener) {
        this.listener = listener;
    }

    @Override
    public void setInputType(InputType type) {
    }

    @Override
    public void hide() {
    }

    @Override
    public void confirm() {
        if (listener != null) {
            listener.onInput(text);
        }
    }

    @Override
    public void show() {
        Gdx.input.getTextInput(new Input.TextInputListener() {
            @Override
            public void input(String entered) {
                // Stored first, since confirm hands the listener this field.
                text = entered;
                confirm();
            }

            @Override
            public void canceled() {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        }, "", text, "");
    }
}
