package anim;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

/**
 * Moves a view as an int animation runs. Kind 3 sets the view's bottom margin to the animated
 * value (the browser's bottom navigation sliding back into place).
 */
public final class ViewOffsetListener implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final View view;

    public ViewOffsetListener(int kind, View view) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        int value = (Integer) animation.getAnimatedValue();
        switch (kind) {
            case 3: {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                params.bottomMargin = value;
                view.setLayoutParams(params);
                return;
            }
            default:
                view.setTranslationY(value);
        }
    }
}
