/*
 * Stand-in for Google Play services' Result (obfuscated name common.api.y): every result of a call
 * carries its Status, b().
 */
package com.google.android.gms.common.api;

public interface y {
    /** getStatus */
    Status b();
}
