package app.anim;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

import app.dialog.listeners.FastScrollHandler;

/**
 * Animation frames picked by kind; 2 sets the width of the fast-scroll thumb.
 */
public final class AnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final Object target;

    public AnimationUpdateListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        FastScrollHandler handler = (FastScrollHandler) target;
        ViewGroup.LayoutParams params = handler.container.getLayoutParams();
        params.width = (Integer) animation.getAnimatedValue();
        handler.container.setLayoutParams(params);
    }
}
