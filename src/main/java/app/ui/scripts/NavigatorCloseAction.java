/*
 * Marks a NavigatorScript as CLOSED; its hide runs this once the slide-out finishes.
 */
package app.ui.scripts;

class NavigatorCloseAction implements Runnable {
    final NavigatorScript navigator;

    NavigatorCloseAction(NavigatorScript navigator) {
        this.navigator = navigator;
    }

    @Override
    public void run() {
        navigator.state = NavigatorScript.NavigatorState.CLOSED;
    }
}
