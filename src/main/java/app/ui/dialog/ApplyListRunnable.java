/*
 * Runs on the render thread after a members request succeeds: stores the payload as the dialog's
 * member list, rebuilds the rows and hides the loading overlay.
 */
package app.ui.dialog;

import app.model.social.UserProfile;

import java.util.ArrayList;

class ApplyListRunnable implements Runnable {

    final DataListener owner;
    final Object data;

    ApplyListRunnable(DataListener owner, Object data) {
        this.owner = owner;
        this.data = data;
    }

    @Override
    public void run() {
        owner.owner.members = (ArrayList<UserProfile>) data;
        owner.owner.rebuildMembers();
        owner.owner.membersScript.hide();
    }
}
