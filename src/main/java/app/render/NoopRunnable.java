/*
 * Runnable that keeps a TerraformScreen reference and does nothing.
 */
package app.render;

class NoopRunnable implements Runnable {
    final TerraformScreen owner;

    NoopRunnable(TerraformScreen owner) {
        this.owner = owner;
    }

    @Override
    public void run() {

    }
}
