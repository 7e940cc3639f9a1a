/*
 * Name and icon resource pair for a toolbar option; toString supplies the text ArrayAdapter shows.
 */
package com.talnoro.mpscannerpro;

//Class to specify an entry of options bar
public class IconEntry {
    public final String name;
    public final int iconRes;
    public IconEntry(String name, Integer iconRes) {
        this.name = name;
        // Unboxing a null Integer here throws NullPointerException.
        this.iconRes = iconRes;
    }
    @Override
    public String toString() {
        return name;
    }
}
