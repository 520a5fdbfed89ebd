/* Stand-in for the Chartboost SDK's CacheError (com.chartboost.sdk.events). */
package com.chartboost.sdk.events;

public class CacheError {
    private final String code;

    public CacheError(String code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return code;
    }
}
