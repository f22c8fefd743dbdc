package app.guild.event;

import com.badlogic.gdx.scenes.scene2d.ui.TextField;

class NameLengthFilter implements TextField.TextFieldFilter {
    final GuildCreateScreen owner;

    NameLengthFilter(GuildCreateScreen owner) {
        this.owner = owner;
    }

    @Override
    public boolean acceptChar(TextField textField, char key) {
        // Accepts any character while owner.nameField.getText() has length 50 or less.
        return owner.nameField.getText().length() <= 50;
    }
}
