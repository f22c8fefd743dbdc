/*
 * Runs TerraformScreen.spawnStar on its owner with the name it was built with.
 */
package app.render;

class ForwardingRunnable implements Runnable {

    final TerraformScreen owner;
    final String name;

    ForwardingRunnable(TerraformScreen owner, String name) {
        this.owner = owner;
        this.name = name;
    }

    @Override
    public void run() {
        owner.spawnStar(name);
    }
}
