/* Stand-in for the Adjust SDK's OnDeviceIdsRead (com.adjust.sdk). */
package com.adjust.sdk;

public interface OnDeviceIdsRead {
    void onGoogleAdIdRead(String googleAdId);
}
