/* Stand-in for the Chartboost SDK's DataUseConsent (com.chartboost.sdk.privacy.model). */
package com.chartboost.sdk.privacy.model;

public abstract class DataUseConsent {
    private final String privacyStandard;
    private final String consent;

    DataUseConsent(String privacyStandard, String consent) {
        this.privacyStandard = privacyStandard;
        this.consent = consent;
    }

    @Override
    public String toString() {
        return privacyStandard + " " + consent;
    }
}
