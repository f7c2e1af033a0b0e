package com.google.ads;

/** Stand-in for the AdMob SDK's ad: what its listener is handed. */
public interface Ad {
}
