/*
 * Runnable that sets its NavigatorScript's state to OPENED; until it runs, the click listeners act
 * on the previous state.
 */
package app.ui.scripts;

class OpenStateRunnable
        implements Runnable {

    OpenStateRunnable(
            NavigatorScript navigatorScript
    ) {
        this.owner = navigatorScript;
    }

    @Override
    public void run() {
        this.owner.state = NavigatorScript.NavigatorState.OPENED;
    }

    final NavigatorScript owner;
}
