/*
 * Stand-in for Google Play services' Drive query Filter (made by drive.query.Filters): a test on a
 * resource's metadata as the local Drive stores it (see com.google.android.gms.drive.DriveStore).
 */
package com.google.android.gms.drive.query;

import java.util.Properties;

public abstract class Filter {
    public abstract boolean matches(Properties metadata);
}
