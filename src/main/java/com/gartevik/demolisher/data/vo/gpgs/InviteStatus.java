/*
 * Mutable invite state: the ids that accepted it plus the current and pending invite ids, all
 * starting empty rather than null.
 */
package com.gartevik.demolisher.data.vo.gpgs;

import java.util.ArrayList;

public class InviteStatus {

    public ArrayList<String> acceptedBy;
    public String inviteId;
    public String pendingInviteId;

    public InviteStatus() {
        acceptedBy = new ArrayList<String>(0);
        inviteId = "";
        pendingInviteId = "";
    }
}
