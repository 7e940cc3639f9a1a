/*
 * Stand-in for Google Play services' Result: every result of a call carries its Status,
 * getStatus().
 */
package com.google.android.gms.common.api;

public interface Result {
    Status getStatus();
}
