package com.google.android.gms.internal;

import android.content.Context;

import com.google.android.gms.ads.reward.b;

/**
 * Stand-in for the ads library's entry point: a() gives its one instance, a(Context, String, agx)
 * starts the library (here there is nothing to start) and a(Context) gives a rewarded ad.
 */
public class agv {
    private static final agv instance = new agv();

    public static agv a() {
        return instance;
    }

    public void a(Context context, String appId, agx settings) {
    }

    public b a(Context context) {
        return new b();
    }
}
