/*
 * Runnable bound to a TerraformScreen whose run does nothing.
 */
package app.render;

class IdleRunnable implements Runnable {
    final TerraformScreen owner;

    IdleRunnable(TerraformScreen owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
    }
}
