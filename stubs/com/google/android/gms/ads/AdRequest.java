// Stand-in for the Google Mobile Ads SDK's AdRequest, which no registry here serves: a request
// carries nothing, since no ad service is asked.
package com.google.android.gms.ads;

public final class AdRequest {
    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
