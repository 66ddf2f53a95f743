/*
 * Never calls d(), the close the library reports after a shown ad.
 */
package com.google.android.gms.ads.reward;

import com.google.android.gms.ads.AdRequest;

/**
 * Stand-in for the ads library's rewarded ad. There is no ad service here: a load has its ad at
 * once and says so (j_), and showing it plays nothing but reports it opened (k_), started (l_)
 * and watched to the end (a(reward)).
 */
public class b {
    private c listener;

    public void a(c listener) {
        this.listener = listener;
    }

    public void a(String adUnitId, AdRequest request) {
        listener.j_();
    }

    public void a() {
        listener.k_();
        listener.l_();
        listener.a(new a());
    }
}
