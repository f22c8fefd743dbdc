/*
 * Limits typing in the description field by checking the owner's descriptionField text; both the
 * passed field and the typed character are ignored.
 */
package app.guild.event;

import com.badlogic.gdx.scenes.scene2d.ui.TextField;

class DescriptionLengthFilter implements TextField.TextFieldFilter {
    final GuildCreateScreen owner;

    DescriptionLengthFilter(GuildCreateScreen owner) {
        this.owner = owner;
    }

    @Override
    public boolean acceptChar(TextField textField, char key) {
        // Accepts any character while owner.descriptionField.getText() has length 50 or less.
        return owner.descriptionField.getText().length() <= 50;
    }
}
