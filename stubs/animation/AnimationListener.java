// Stand-in for an animation helper library merged into the app (not served), under the name the merged code uses. Plain: only the members that the app's merged classes call.
package animation;

/** Told about an animation's progress. */
public interface AnimationListener {
    void onAnimationUpdate(float fraction);
}
