package org.cocos2dx.cpp.ads;

import android.app.Activity;
import android.content.Context;

import com.google.android.ump.ConsentDebugSettings;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

/** Helper class to call the Google Mobile Ads SDK's UMP API to gather consent. */
public class GoogleMobileAdsConsentManager {
  /**
   * Wraps the UMP ConsentInformation for the context passed on first use.
   */
  private final ConsentInformation consentInformation;

  // Hashed ID of a test device used for consent debugging.
  public static final String TEST_DEVICE_HASHED_ID = "16DA097F5A3498480CB781F50B58FF09";

  /** Interface definition for a callback to be invoked when consent gathering is complete. */
  public interface OnConsentGatheringCompleteListener {
    /**
     * error is null when gathering completed without a form or request error.
     */
    void consentGatheringComplete(FormError error);
  }

  private static GoogleMobileAdsConsentManager instance;

  private GoogleMobileAdsConsentManager(Context context) {
    this.consentInformation = UserMessagingPlatform.getConsentInformation(context);
  }

  /**
   * Lazy singleton without synchronization; a later call with a different context still returns
   * the first instance.
   */
  public static GoogleMobileAdsConsentManager getInstance(Context context) {
    if (instance == null) {
      instance = new GoogleMobileAdsConsentManager(context);
    }

    return instance;
  }

  public boolean canRequestAds() {
    return consentInformation.canRequestAds();
  }

  public boolean isPrivacyOptionsRequired() {
    return consentInformation.getPrivacyOptionsRequirementStatus()
        == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED;
  }

  /** Helper method to call the UMP SDK methods to request consent information and load/show a consent form if required. */
  public void gatherConsent(
      Activity activity, OnConsentGatheringCompleteListener onConsentGatheringCompleteListener) {
    // The test device hash only changes consent behaviour on the device matching it; other devices
    // get normal consent flow.
    ConsentDebugSettings debugSettings =
        new ConsentDebugSettings.Builder(activity)
            .addTestDeviceHashedId(TEST_DEVICE_HASHED_ID)
            .build();

    ConsentRequestParameters params =
        new ConsentRequestParameters.Builder().setConsentDebugSettings(debugSettings).build();


    // The success path loads and shows a form only when one is required, then reports its error;
    // the failure path reports the update error directly. The listener is called exactly once
    // either way.
    consentInformation.requestConsentInfoUpdate(
        activity,
        params,
            () -> UserMessagingPlatform.loadAndShowConsentFormIfRequired(
                activity,
                loadAndShowError -> onConsentGatheringCompleteListener.consentGatheringComplete(loadAndShowError)),
        formError -> onConsentGatheringCompleteListener.consentGatheringComplete(formError));
  }

  /** Helper method to call the UMP SDK method to show the privacy options form. */
  public void showPrivacyOptionsForm(Activity activity, ConsentForm.OnConsentFormDismissedListener onConsentFormDismissedListener) {
    UserMessagingPlatform.showPrivacyOptionsForm(activity, onConsentFormDismissedListener);
  }
}
