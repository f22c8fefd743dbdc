/*
 * Interface pairing a completion notification, notifyDone, with an integer index getter.
 */
package app.world.segment;

public interface ScriptCallback {

	public void notifyDone();

	public int getIndex();
}
