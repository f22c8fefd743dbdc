// Stand-in for Facebook Audience Network's Ad (com.facebook.ads), which no registry here serves as
// a usable jar.
package com.facebook.ads;

public interface Ad {
    String getPlacementId();
}
