// Stand-in for Google Play services' GooglePlayServicesRepairableException
// (com.google.android.gms.common). The stand-ins never throw it.
package com.google.android.gms.common;

public class GooglePlayServicesRepairableException extends Exception {
    public GooglePlayServicesRepairableException(String message) {
        super(message);
    }
}
