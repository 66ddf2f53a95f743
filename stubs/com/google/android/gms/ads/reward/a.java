package com.google.android.gms.ads.reward;

/**
 * Stand-in for the ads library's reward, handed to c.a(a) when a rewarded ad has been watched.
 */
public class a {
}
