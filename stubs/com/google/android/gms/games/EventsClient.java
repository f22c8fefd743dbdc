// Stand-in for Google Play Games' events client (com.google.android.gms.games). There are no
// event counters here: a signed-in load answers an empty buffer, and increments are dropped.
package com.google.android.gms.games;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.games.event.EventBuffer;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class EventsClient {
    private final GoogleSignInAccount account;

    EventsClient(GoogleSignInAccount account) {
        this.account = account;
    }

    public Task<AnnotatedData<EventBuffer>> load(boolean forceReload) {
        if (account == null) {
            return Tasks.forException(new IllegalStateException("Nobody is signed in"));
        }
        return Tasks.forResult(new AnnotatedData<>(new EventBuffer()));
    }

    public void increment(String eventId, int incrementAmount) {
    }
}
