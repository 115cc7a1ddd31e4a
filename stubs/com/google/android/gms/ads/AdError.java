// Stand-in for the ads SDK's error: what a failed load or show reports (n3.l_2 carries the code).
package com.google.android.gms.ads;

public class AdError {
}
