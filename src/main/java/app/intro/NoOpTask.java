/*
 * Does nothing when run; it only holds a reference to its owner scene.
 */
package app.intro;

class NoOpTask implements Runnable {
    final TimeTravelScene owner;

    NoOpTask(TimeTravelScene owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
    }
}
