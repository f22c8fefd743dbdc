/*
 * Calls shake again at the end of each shake sequence, forming the idle loop.
 */
package app.effect;

class ShakeRunnable
        implements Runnable {

    final ChestActor chest;

    ShakeRunnable(ChestActor chest) {
        this.chest = chest;
    }

    @Override
    public void run() {
        chest.shake();
    }
}
