// Stand-in for Google Play Games' EventBuffer (com.google.android.gms.games.event): the events a
// load answers with, none here. It is released once read.
package com.google.android.gms.games.event;

public class EventBuffer {
    public void release() {
    }
}
