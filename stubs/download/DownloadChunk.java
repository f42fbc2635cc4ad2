// Stand-in (plain) for a library internal that the merged app/dispatch/Dispatcher names: a listener kept in a listener set (Dispatcher kind 12).
package download;

public interface DownloadChunk {
}
