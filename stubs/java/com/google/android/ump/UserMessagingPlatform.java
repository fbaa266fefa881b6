// Stand-in for the Google User Messaging Platform (UMP) SDK (stubs/): consent is answered locally, no form is required; see README.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;

public class UserMessagingPlatform {
    /** Test switches: fail the next consent update (reset when used); the privacy options status. */
    public static boolean failNextUpdate;
    public static ConsentInformation.PrivacyOptionsRequirementStatus privacyOptionsRequirementStatus =
            ConsentInformation.PrivacyOptionsRequirementStatus.NOT_REQUIRED;
    /** How many times the privacy options form was shown. */
    public static int privacyOptionsFormShowCount;

    private static ConsentInformation consentInformation;

    public static ConsentInformation getConsentInformation(Context context) {
        if (consentInformation == null) {
            consentInformation = new ConsentInformation();
        }
        return consentInformation;
    }

    public static void loadAndShowConsentFormIfRequired(
            Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        listener.onConsentFormDismissed(null);
    }

    public static void showPrivacyOptionsForm(
            Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        privacyOptionsFormShowCount++;
        listener.onConsentFormDismissed(null);
    }
}
