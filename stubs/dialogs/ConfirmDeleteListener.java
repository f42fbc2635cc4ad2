// Stand-in for media3's MediaSource.MediaPeriodId as app/alloc/DispatchTask (media3 analytics code
// merged into the app) casts the last queued period to it.
package dialogs;

public class ConfirmDeleteListener {
}
