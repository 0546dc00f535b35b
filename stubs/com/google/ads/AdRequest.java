// Stand-in for AdMob: a request for an ad.
package com.google.ads;

public class AdRequest {
}
