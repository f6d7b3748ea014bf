// Stand-in for the Google Mobile Ads SDK, which the registry does not serve: a request with no settings.
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
