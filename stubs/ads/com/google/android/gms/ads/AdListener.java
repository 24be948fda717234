// Stand-in for Google's ad SDK (play-services-ads, not served here): what an ad tells its app.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }
}
