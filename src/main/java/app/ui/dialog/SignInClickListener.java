/*
 * Toggles sign-in by event: it fires SIGN_IN when there is no session or it is not signed in, and
 * SIGN_OUT otherwise.
 */
package app.ui.dialog;

import app.core.EventBus;

class SignInClickListener extends com.badlogic.gdx.scenes.scene2d.utils.ClickListener {

    final SavedGamesDialog owner;

    SignInClickListener(SavedGamesDialog owner) {
        this.owner = owner;
    }

    @Override
    public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
        super.clicked(event, x, y);

        // The null test comes first, so isSignedIn is never called on a missing session.
        if(owner.getGame().userSession == null || !owner.getGame().userSession.isSignedIn()) {
            EventBus.fire("SIGN_IN");
        }else{
            EventBus.fire("SIGN_OUT");
        }
    }
}
