/*
 * Filter for the location badge's name field: it accepts a typed character while the text holds at
 * most 50 characters, checked before the character goes in.
 */
package app.ui.dialog;

class NameLengthFilter3 implements com.badlogic.gdx.scenes.scene2d.ui.TextField.TextFieldFilter {

  final LocationBadgeDialog owner;

  NameLengthFilter3(LocationBadgeDialog owner) {
    this.owner = owner;
  }

  @Override
  public boolean acceptChar(com.badlogic.gdx.scenes.scene2d.ui.TextField textField, char c) {
    return owner.nameField.getText().length() <= 50;
  }
}
