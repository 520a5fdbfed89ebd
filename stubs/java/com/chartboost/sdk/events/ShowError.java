/* Stand-in for the Chartboost SDK's ShowError (com.chartboost.sdk.events). */
package com.chartboost.sdk.events;

public class ShowError {
    private final String code;

    public ShowError(String code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return code;
    }
}
