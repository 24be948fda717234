// Stand-in for Google's ad SDK (play-services-ads, not served here): an ad request, which carries nothing.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
