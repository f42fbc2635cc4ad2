// Stand-in for the InMobi SDK (com.inmobi.monetization:inmobi-ads, not served): only the members the app calls.
package com.inmobi.ads;

public final class AdMetaInfo {
    private final String creativeId;

    public AdMetaInfo(String creativeId) {
        this.creativeId = creativeId;
    }

    public String getCreativeID() {
        return creativeId;
    }
}
