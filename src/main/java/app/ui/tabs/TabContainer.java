/*
 * Marker interface with no members, implemented by TabGroup.
 */
package app.ui.tabs;

public interface TabContainer {

}
