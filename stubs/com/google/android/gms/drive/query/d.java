/*
 * Stand-in for Google Play services' Drive SearchableField constants (obfuscated name
 * drive.query.d): a the title, c the trashed flag.
 */
package com.google.android.gms.drive.query;

public class d {
    /** TITLE */
    public static final SearchableField a = new SearchableField("title", null);
    /** TRASHED */
    public static final SearchableField c = new SearchableField("trashed", "false");
}
