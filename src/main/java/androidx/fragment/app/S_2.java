package androidx.fragment.app;

import android.view.View;
import android.view.ViewGroup;

/**
 * Small shared helpers the app's code calls: string joins, and applying a fragment view state.
 */
public final class S_2 {

    private S_2() {
    }

    /** prefix followed by the number, e.g. k(5, "saf_key") is "saf_key5". */
    public static String k(int value, String prefix) {
        return prefix + value;
    }

    /** Appends the three parts to sb and returns the whole text. */
    public static String l(StringBuilder sb, String a, String b, String c) {
        sb.append(a);
        sb.append(b);
        sb.append(c);
        return sb.toString();
    }

    /** A builder that starts with the three parts, for the caller to append to. */
    public static StringBuilder m(String a, String b, String c) {
        StringBuilder sb = new StringBuilder();
        sb.append(a);
        sb.append(b);
        sb.append(c);
        return sb;
    }

    /**
     * Applies a fragment view's final state: 1 removed (taken out of its parent), 2 visible,
     * 3 gone, 4 invisible.
     */
    public static void a(View view, int state) {
        if (view == null) return;
        switch (state) {
            case 1:
                if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
                break;
            case 2:
                view.setVisibility(View.VISIBLE);
                break;
            case 3:
                view.setVisibility(View.GONE);
                break;
            case 4:
                view.setVisibility(View.INVISIBLE);
                break;
        }
    }
}
