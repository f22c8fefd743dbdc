// Stand-in for AppLovin's ad view controller (com.applovin.impl.adview), which no registry here
// serves as a usable jar. The AppLovin runnables kept in the tree only hold it as their owner.
package com.applovin.impl.adview;

public class AdViewController {
}
