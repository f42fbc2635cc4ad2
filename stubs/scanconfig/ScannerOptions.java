// Stand-in for the Play code scanner's GmsBarcodeScannerOptions (not served): formats and auto-zoom.
package scanconfig;

public class ScannerOptions {
    public final int formats;
    public final boolean autoZoom;

    public ScannerOptions(int formats, boolean autoZoom) {
        this.formats = formats;
        this.autoZoom = autoZoom;
    }
}
