/* Stand-in for the Chartboost SDK's GDPR consent (com.chartboost.sdk.privacy.model). */
package com.chartboost.sdk.privacy.model;

public class GDPR extends DataUseConsent {
    public GDPR(GDPR_CONSENT consent) {
        // Only BEHAVIORAL here; the SDK's enum also has NON_BEHAVIORAL.
        super("gdpr", consent.name());
    }

    public enum GDPR_CONSENT {
        BEHAVIORAL
    }
}
