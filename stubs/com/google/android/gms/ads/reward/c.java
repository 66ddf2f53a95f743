package com.google.android.gms.ads.reward;

/**
 * Stand-in for the ads library's rewarded-ad listener, as AdPage implements it: j_ loaded, k_
 * opened, l_ started, m_ left the app, d closed, a(reward) rewarded, a_(code) failed to load.
 */
public interface c {
    void j_();

    void k_();

    void l_();

    void m_();

    void d();

    void a(a reward);

    void a_(int errorCode);
}
