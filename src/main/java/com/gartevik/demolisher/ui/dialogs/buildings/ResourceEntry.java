/*
 * Plain holder for one resource row: value, name and title strings.
 */
package com.gartevik.demolisher.ui.dialogs.buildings;

public class ResourceEntry {
    public String value;
    public String name;
    public String title;
}
