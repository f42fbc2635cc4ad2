// Stand-in (plain) for an obfuscated library internal that the merged brivelin/app/media/CallbackAdapter.kt names: a failure hook of a Play services task.
package brivelin.app.media;

public interface FailureCallback {
    Object call() throws Exception;
}
