/*
 * Info-box handler whose fail step hides the gift dialog behind the server error.
 */
package app.ui.dialog;

class RefreshCallback extends app.game.StubHandler {
    final ServerErrorRunnable owner;

    RefreshCallback(ServerErrorRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void fail() {
        owner.owner.dialog.hide();
    }
}
