/*
 * Stand-in for Google Play services' Drive SearchableField constants: TITLE the title, TRASHED
 * the trashed flag.
 */
package com.google.android.gms.drive.query;

import com.google.android.gms.drive.metadata.SearchableMetadataField;

public class SearchableField {
    public static final SearchableMetadataField<String> TITLE = new SearchableMetadataField<String>("title", null);
    public static final SearchableMetadataField<Boolean> TRASHED = new SearchableMetadataField<Boolean>("trashed", "false");
}
