// Stand-in for the Google Mobile Ads SDK (stubs/): loads, shows and rewards ads locally; see README.
package com.google.android.gms.ads;

public interface OnAdInspectorClosedListener {
    void onAdInspectorClosed(AdInspectorError error);
}
