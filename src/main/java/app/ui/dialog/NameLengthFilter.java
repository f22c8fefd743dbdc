/*
 * Text field filter for an EditableInfoDialog's name field. It accepts any character while the
 * field's current text is at most 10 characters long.
 */
package app.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.ui.TextField;

class NameLengthFilter implements TextField.TextFieldFilter {

    final EditableInfoDialog owner;

    NameLengthFilter(EditableInfoDialog owner) {
        this.owner = owner;
    }

    @Override
    public boolean acceptChar(TextField textField, char c) {
        return owner.textField.getText().length() <= 10;
    }
}
