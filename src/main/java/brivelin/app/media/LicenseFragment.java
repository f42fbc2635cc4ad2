/*
 * Displays a licence text: z inflates a layout holding a title and a WebView and keeps both in
 * fields. F then reads the title and a view id from the arguments and loads the bundled asset file
 * matched to that id. The nested fragment inflates its own layout and, in F, sets the host
 * settings container's height to match its parent.
 */
package brivelin.app.media;

import android.os.BaseBundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.q_2;

public class LicenseFragment extends q_2 {
    public TextView titleView;
    public WebView webView;

    /**
     * -1 is MATCH_PARENT, so this fragment's F makes the activity's container take the full
     * height. The cast requires the host to be InstafbAppSettingsActivityQw.
     */
    public static class FullHeightFragment extends q_2 {
        @Override // androidx.fragment.app.Fragment
        public final void F() {
            this.F = true;
            ((InstafbAppSettingsActivityQw) j()).container.getLayoutParams().height = -1;
        }

        @Override // androidx.fragment.app.Fragment
        public final View z(LayoutInflater inflater, ViewGroup container) {
            View rootView = inflater.inflate(2131558518, container, false);
            return rootView;
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final View z(LayoutInflater inflater, ViewGroup container) {
        View rootView = inflater.inflate(2131558519, container, false);
        // F dereferences both fields, so it has to run only after z has inflated this layout.
        this.titleView = (TextView) rootView.findViewById(2131361918);
        this.webView = (WebView) rootView.findViewById(2131361919);
        return rootView;
    }

    @Override // androidx.fragment.app.Fragment
    public final void F() {
        this.F = true;
        // Arguments must be set. Without them getString throws, and a missing bundle_view_id reads
        // as 0, which falls to the default case.
        BaseBundle bundle = getArguments();
        this.titleView.setText(bundle.getString("bundle_title"));
        String url;
        switch (bundle.getInt("bundle_view_id")) {
            case 2131362449:
                url = "file:///android_asset/glide_license.txt";
                break;
            case 2131362450:
                url = "file:///android_asset/exo_player_license.txt";
                break;
            case 2131362451:
                url = "file:///android_asset/ffmpeg_mediar_license.txt";
                break;
            case 2131362452:
                url = "file:///android_asset/ffmpeg_license.txt";
                break;
            case 2131362453:
                url = "file:///android_asset/ffmpeg_android_license.txt";
                break;
            case 2131362454:
                url = "file:///android_asset/image_sampling_license.txt";
                break;
            default:
                // An unmatched id loads the asset folder root instead of failing.
                url = "file:///android_asset/";
                break;
        }
        this.webView.loadUrl(url);
    }
}
