/*
 * Mutable record shared by ad listeners and timer tasks: ad unit, interstitial, timer, player,
 * placement, key and loading flag.
 */
package brivelin.app.media;

import com.facebook.ads.InterstitialAd;

import java.util.Timer;

public final class AdSlot {
    public String adUnitId;
    public Timer timer;
    public InterstitialAd interstitial;
    public NewExoAct player;
    public String placement;
    public String key;
    public boolean loading;
}
