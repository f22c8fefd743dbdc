package app.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.ui.TextField;

class NameLengthFilter4 implements TextField.TextFieldFilter {
  final LocationBadgeDialog owner;

  NameLengthFilter4(LocationBadgeDialog owner) {
    this.owner = owner;
  }

  @Override
  public boolean acceptChar(TextField textField, char c) {
    // Accepts while owner.descriptionField.getText() has length at most 50. The incoming char itself is
    // not inspected.
    return owner.descriptionField.getText().length() <= 50;
  }
}
