package volumes;

/**
 * A mounted storage volume other than the internal one (the USB volume): fileName is the name of
 * its root folder under /storage, description the name the system gives it.
 */
public final class AdShowRequest {
    public final String fileName;
    public final String description;

    public AdShowRequest(String fileName, String description) {
        this.fileName = fileName;
        this.description = description;
    }
}
