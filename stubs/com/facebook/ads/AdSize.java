/*
 * Stand-in for the Audience Network SDK, which no registry here serves. It shows no ads.
 */
package com.facebook.ads;

public class AdSize {
    public static final AdSize BANNER_HEIGHT_50 = new AdSize();
}
