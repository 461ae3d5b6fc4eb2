// Stand-in for Vungle's interstitial mediation adapter class: the game names it only as the key of its extras.
package com.vungle.mediation;

public class VungleInterstitialAdapter {
}
