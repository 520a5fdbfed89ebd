/* Stand-in for Google Play services' ApiException (com.google.android.gms.common.api). */
package com.google.android.gms.common.api;

public class ApiException extends Exception {

    public ApiException(int statusCode) {
        // No getStatusCode() here, unlike the Play services class.
        super(statusCode + ": ");
    }
}
