package com.google.android.gms.internal;

/**
 * Stand-in for the ads library's settings type that com.google.android.gms.ads.i hands on.
 */
public class agx {
}
