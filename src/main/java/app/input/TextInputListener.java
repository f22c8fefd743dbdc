/*
 * Callbacks from a text input dialog: the submitted text, or a cancel.
 */
package app.input;

public interface TextInputListener {

	public abstract void onInput(String text);

	public abstract void onCancel();
}
