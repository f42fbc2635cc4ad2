/*
 * Plays a named attention animation on the activity's add button, using the given duration and
 * repeat count and mapping four names to animation techniques.
 */
package brivelin.app.media;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

public final class AnimationTask implements Runnable {
    public final JsBridge host;
    public final String animationName;
    public final int duration;
    public final int repeatCount;

    public AnimationTask(JsBridge host, String animationName, int duration, int repeatCount) {
        this.host = host;
        this.animationName = animationName;
        this.duration = duration;
        this.repeatCount = repeatCount;
    }

    @Override
    public void run() {
        // Tada is the fallback, so a name not matched below, such as "bounce", keeps it;
        // animationName must not be null, because switching on a null String throws
        // NullPointerException.
        var animation = Techniques.Tada;
        switch (animationName) {
            case "drop":
                animation = Techniques.DropOut;
                break;
            case "rotate":
                animation = Techniques.RotateIn;
                break;
            case "zoom":
                animation = Techniques.ZoomInDown;
                break;
            case "shake":
                animation = Techniques.Shake;
        }
        YoYo.with(animation).duration(duration).repeat(repeatCount).playOn(host.activity.addButton);
    }
}
