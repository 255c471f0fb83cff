/*
 * Stand-in for the AdMob ad service's ad request (com.google.ads), which no registry serves: it
 * asks for nothing.
 */
package com.google.ads;

public class AdRequest {
}
