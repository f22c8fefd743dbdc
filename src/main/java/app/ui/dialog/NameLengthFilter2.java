package app.ui.dialog;

/**
 * Per-keystroke filter for the name field. The decision looks only at the field's current text,
 * not at c.
 */
class NameLengthFilter2 implements com.badlogic.gdx.scenes.scene2d.ui.TextField.TextFieldFilter {
   final ChangeNameDialog screen;

   NameLengthFilter2(ChangeNameDialog screen) {
      this.screen = screen;
   }

   // rejects further input once the entered name is longer than 15 characters
   @Override
   public boolean acceptChar(com.badlogic.gdx.scenes.scene2d.ui.TextField textField, char c) {
      return this.screen.nameField.getText().length() <= 15;
   }
}
