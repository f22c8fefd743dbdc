package com.dralevia.deeptown.gpgs;

import com.google.android.gms.games.AnnotatedData;
import com.google.android.gms.games.event.EventBuffer;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Ends the events reload started by setListener. The loaded events are not read, only released.
 */
class EventsLoadListener implements OnCompleteListener<AnnotatedData<EventBuffer>> {
    final GpgsEventsManager manager;

    EventsLoadListener(GpgsEventsManager manager) {
        this.manager = manager;
    }

    @Override
    public void onComplete(Task<AnnotatedData<EventBuffer>> task) {
        // A failed load, e.g. with nobody signed in, has no buffer to release.
        if (task.isSuccessful() && task.getResult().get() != null) {
            task.getResult().get().release();
        }
    }
}
