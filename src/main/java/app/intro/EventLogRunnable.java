/*
 * When run, sets the owner's calendar to the values 80012, 3, 1.
 */
package app.intro;

class EventLogRunnable implements Runnable {
    final TimeTravelScene owner;

    EventLogRunnable(TimeTravelScene owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.calendar.set(80012, 3, 1);
    }
}
