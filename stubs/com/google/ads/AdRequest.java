// Stand-in for Google's AdMob ad request (com.google.ads.AdRequest): carries nothing.
package com.google.ads;

public class AdRequest {
}
