// Stand-in for media3 (DefaultMediaSourceFactory internals the app merged into PurchaseHandler; the streaming modules are not in the build): the media-source factory type (MediaSource.Factory) the loaded classes must be.
package app.media;

public interface SuggestionCache {
}
