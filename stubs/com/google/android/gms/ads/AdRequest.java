/*
 * Builder offers only build(), without the library's setters.
 */
package com.google.android.gms.ads;

/**
 * Stand-in for the ads library's ad request, made by new AdRequest.Builder().build(). It carries
 * nothing: the stand-ins fetch no ads.
 */
public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
