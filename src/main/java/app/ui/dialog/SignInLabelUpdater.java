/*
 * Sets the connect button's label to sign out when a sign-in service exists and reports a
 * signed-in user, and to sign in otherwise.
 */
package app.ui.dialog;

import app.game.core.analytics.AnalyticsTracker;
import app.core.EventBus;

class SignInLabelUpdater implements Runnable {
    final SavedGamesDialog owner;

    SignInLabelUpdater(SavedGamesDialog owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        com.badlogic.gdx.scenes.scene2d.ui.Label signInLbl = (com.badlogic.gdx.scenes.scene2d.ui.Label) owner.connectButton.getItem("lbl");
        if(owner.getGame().signIn != null && owner.getGame().signIn.isSignedIn()) {
            signInLbl.setText(EventBus.translate("$CD_SIGN_OUT"));

            // The registration analytics event, which carries the current mine segment, is logged
            // only while the player's sent flag is unset, and the flag is then set.
            if(!owner.getGame().player.isSignInEventSent()) {
                AnalyticsTracker.getInstance().logEvent("users_registration_success", "SEGMENT_NUM", "" + EventBus.getGame().getMineManager().getCurrentSegment());
                owner.getGame().player.setSignInEventSent(true);
            }
        } else {
            signInLbl.setText(EventBus.translate("$CD_SIGN_IN"));
        }
    }
}
