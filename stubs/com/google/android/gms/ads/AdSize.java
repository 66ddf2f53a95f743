/*
 * Has no width or height, unlike the library's sizes.
 */
package com.google.android.gms.ads;

/**
 * Stand-in for the ads library's banner size; g is the size GameActivity asks for.
 */
public class AdSize {
    public static final AdSize g = new AdSize();
}
