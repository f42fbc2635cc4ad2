// Stand-in for the segment consumer (media3's Consumer<CuesWithTiming>) that app/files/BitmapSaver.kt
// emits subtitle segments to.
package io;

public interface AppState {
    void accept(Object segment);
}
