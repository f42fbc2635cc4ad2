/*
 * Adds one public viewModelStore field on top of P_2.
 */
package brivelin.app.media;

public class AppViewModel extends androidx.lifecycle.P_2 {
    public androidx.lifecycle.z_2 viewModelStore;
}
