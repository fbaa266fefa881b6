// Stand-in for the Google User Messaging Platform (UMP) SDK (stubs/): consent is answered locally, no form is required; see README.
package com.google.android.ump;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class ConsentInformation {
    public enum PrivacyOptionsRequirementStatus { REQUIRED, NOT_REQUIRED, UNKNOWN }

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError formError);
    }

    private boolean canRequestAds;

    ConsentInformation() {
    }

    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                                         OnConsentInfoUpdateSuccessListener onSuccess,
                                         OnConsentInfoUpdateFailureListener onFailure) {
        boolean fail = UserMessagingPlatform.failNextUpdate;
        UserMessagingPlatform.failNextUpdate = false;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (fail) {
                onFailure.onConsentInfoUpdateFailure(new FormError());
            } else {
                // Unlike the real SDK, which takes this from its server's answer and stored
                // consent, the stub sets it only from the consentRefused switch and ignores the
                // activity and params.
                canRequestAds = !UserMessagingPlatform.consentRefused;
                onSuccess.onConsentInfoUpdateSuccess();
            }
        });
    }

    public boolean canRequestAds() {
        return canRequestAds;
    }

    public PrivacyOptionsRequirementStatus getPrivacyOptionsRequirementStatus() {
        return UserMessagingPlatform.privacyOptionsRequirementStatus;
    }
}
