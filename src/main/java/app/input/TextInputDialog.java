package app.input;

/**
 * Interface for toggling the text input dialog.
 */
public interface TextInputDialog {

	/**
	 * Passed to setInputType to choose numeric or free text entry.
	 */
	public static enum InputType {
		NUMERIC,
		TEXT
	}

	public void clear();
	public void setListener(TextInputListener listener);
	public void setInputType(InputType type);
	public void hide();
	public void confirm();
	public void show();

	/** Shows the dialog with that listener set, as the warehouse's amount input uses it. */
	public default void show(TextInputListener listener) {
		setListener(listener);
		show();
	}
}
