/*
 * Name and icon resource pair for a viewer toolbar option; toString supplies the text ArrayAdapter
 * shows.
 */
package com.talnoro.mpscannerpro;

//Class to specify an entry of options bar
public class ViewerEntry {
    public final String name;
    public final int iconRes;
    public ViewerEntry(String name, Integer iconRes) {
        this.name = name;
        // Unboxing a null Integer here throws NullPointerException.
        this.iconRes = iconRes;
    }
    @Override
    public String toString() {
        return name;
    }
}
