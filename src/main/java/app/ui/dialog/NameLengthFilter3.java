package app.ui.dialog;

class NameLengthFilter3 implements d.b.b.g.a.b.F.e_2 {

  final LocationBadgeDialog owner;

  NameLengthFilter3(LocationBadgeDialog owner) {
    this.owner = owner;
  }

  /**
   * Ignores the typed character and accepts while the field's r() length is at most 50.
   */
  @Override
  public boolean a(d.b.b.g.a.b.F textField, char c) {
    return owner.nameField.r().length() <= 50;
  }
}
