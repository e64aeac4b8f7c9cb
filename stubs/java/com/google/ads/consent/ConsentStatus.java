// Stand-in for the Google consent SDK: the possible ad-consent answers.
package com.google.ads.consent;

public enum ConsentStatus {
    UNKNOWN,
    NON_PERSONALIZED,
    PERSONALIZED
}
