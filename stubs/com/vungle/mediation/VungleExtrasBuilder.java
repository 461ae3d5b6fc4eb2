// Stand-in for Vungle's mediation extras builder: the placements an ad request may use.
package com.vungle.mediation;

import android.os.Bundle;

public class VungleExtrasBuilder {

    private final String[] placements;

    public VungleExtrasBuilder(String[] placements) {
        this.placements = placements;
    }

    public Bundle build() {
        Bundle bundle = new Bundle();
        bundle.putStringArray("allPlacements", placements);
        return bundle;
    }
}
