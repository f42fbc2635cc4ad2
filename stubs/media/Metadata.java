// Stand-in (plain) for a library internal that the merged app/dispatch/Dispatcher names: media3's Metadata.
package media;

public class Metadata {
}
