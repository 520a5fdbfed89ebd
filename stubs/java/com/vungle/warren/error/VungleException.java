/* Stand-in for the Vungle SDK's VungleException (com.vungle.warren.error). */
package com.vungle.warren.error;

public class VungleException extends Exception {
    public static final int NO_SERVE = 1;
    public static final int AD_UNABLE_TO_PLAY = 10;

    public VungleException(int exceptionCode) {
        // No getExceptionCode() here, unlike the SDK's class.
        super("Vungle error " + exceptionCode);
    }
}
