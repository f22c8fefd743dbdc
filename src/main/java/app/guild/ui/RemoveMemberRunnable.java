/*
 * Removes the row of a handled join request. It looks the row up in requestRows by id, detaches it
 * from its parent, then deletes the map entry.
 */
package app.guild.ui;

import com.uwsoft.editor.renderer.scene2d.CompositeActor;

class RemoveMemberRunnable implements Runnable {

    final MembersCallback owner;

    final Object memberId;

    RemoveMemberRunnable(MembersCallback owner, Object memberId) {
        this.owner = owner;
        this.memberId = memberId;
    }

    @Override
    public void run() {


        // Precondition: memberId is a String key already present in requestRows.
        CompositeActor row = owner.screen.requestRows.get((String) memberId);

        row.remove();

        owner.screen.requestRows.remove((String) memberId);
    }
}
