/* Stand-in for the Vungle SDK's AdConfig (com.vungle.warren). */
package com.vungle.warren;

public class AdConfig {
    int adOrientation;

    public void setAdOrientation(int adOrientation) {
        this.adOrientation = adOrientation;
    }
}
