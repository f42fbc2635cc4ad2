/*
 * Mutable record of one remote device: ids, pairing code, host, name and connection state.
 */
package brivelin.app.media;

public final class ConnectedDevice {
    public int clientId;
    public double clientStamp;
    public int pairingCode;
    public String host;
    public String deviceName;
    public boolean connected;
}
