package app.ui.dialog;

class BackClickListener extends d.b.b.g.a.c.f_2 {

  final ChangeNameDialog owner;

  /**
   * A click delegates to the owner's applyNameAction. The coordinates are unused.
   */
  BackClickListener(ChangeNameDialog owner) {
    this.owner = owner;
  }

  @Override
  public void clicked(d.b.b.g.a.f_2 event, float x, float y) {
    owner.applyNameAction();
  }
}
