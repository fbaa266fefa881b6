// Stand-in for the Google User Messaging Platform (UMP) SDK (stubs/): consent is answered locally, no form is required; see README.
package com.google.android.ump;

public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
