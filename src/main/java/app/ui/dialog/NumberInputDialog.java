/*
 * Dialog for entering a number. validateNumeric checks the typed text and records how many digits
 * it held, and the show methods set an error message before showing the window. The close and OK
 * buttons only hide it; checks of the typed value happen in callers through isValid and getCount.
 * init must run before act or the message setters, since errorLabel is assigned there.
 */
package app.ui.dialog;

import app.core.EventBus;
import app.ui.scripts.LearnButtonScript;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import game.dialog.manager.DialogManager;

public class NumberInputDialog extends BaseDialog {

    private Label invalidLabel;
    private Label errorLabel;
    private CompositeActor closeButton;
    private CompositeActor okButton;
    /**
     * Digit count from the last validateNumeric call, read through getDigitCount or getCount.
     */
    private int digitCount;

    public NumberInputDialog(DialogManager dialogManager, CompositeActor dialogWindow) {
        super(dialogManager, dialogWindow);
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        errorLabel.act(delta);
    }

    /**
     * Returns true only for a non-empty run of digits: "123" gives true with count 3, "" gives
     * false, and "12a" returns false at the 'a' with the count left at 2. Character.isDigit also
     * accepts digits from non-Latin scripts.
     */
    public boolean validateNumeric(String text) {
        // Reset on each call so a count never carries over from an earlier text.
        digitCount = 0;
        boolean hasDigits = false;
        for (int i = 0; i < text.length(); i++) {
            if (!Character.isDigit(text.charAt(i))) {
                return false;
            } else {
                digitCount++;
                hasDigits = true;
            }
        }
        return hasDigits;
    }


    public void setErrorText(String message) {
        errorLabel.setText(message);
    }

    @Override
    public void init(CompositeActor dialogWindow) {
        super.init(dialogWindow);

        closeButton = (CompositeActor) dialogWindow.getItem("closeBtn");
        okButton = (CompositeActor) dialogWindow.getItem("okBtn");

        okButton.addScript(new LearnButtonScript());
        closeButton.addScript(new LearnButtonScript());

        closeButton.addListener(new InputCloseListener(this));
        okButton.addListener(new InputOkListener(this));

        errorLabel = (Label) dialogWindow.getItem("inputError");
        errorLabel.setWrap(true);
        // Placeholder texts set once at init. The show methods replace the error text with a
        // translated message before showing.
        errorLabel.setText("Error! Type only numbers");

        invalidLabel = (Label) dialogWindow.getItem("invalidLbl");
        invalidLabel.setWrap(true);
        invalidLabel.setText("Input Error");

    }

    @Override
    public void show2() {
        super.show2();
    }

    public int getDigitCount() {
        return digitCount;
    }

    public void showInvalidInput() {
        // The error text is rewritten before showing, so the window opens with the message that
        // matches the failure.
        setErrorText(EventBus.translate("$INVALID_INPUT_FOR_REQUEST"));
        show2();
    }

    public void showInvalidItemNumber() {
        setErrorText(EventBus.translate("$INVALID_REQUESTED_ITEM_NUMBER"));
        show2();
    }

    /** Same as validateNumeric, under the name the amount input callback uses. */
    public boolean isValid(String text) {
        return validateNumeric(text);
    }

    /** Same as getDigitCount, under the name the amount input callback uses. */
    public int getCount() {
        return getDigitCount();
    }

    /** Same as showInvalidItemNumber: the typed number has too many digits. */
    public void showLimitReached() {
        showInvalidItemNumber();
    }
}
