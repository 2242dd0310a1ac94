/*
 * Stand-in for the Audience Network SDK, which no registry here serves. It shows no ads.
 */
package com.facebook.ads;

public interface Ad {
}
