/*
 * Static store and helpers for browser suggestions and the rating prompt. Site suggestions read
 * from a JSON array and the bookmarks are kept in concurrent maps keyed by keyOf, so lookups
 * ignore case and surrounding spaces. scheduleSuggestions debounces typed text by posting a
 * SuggestionTask on the list view, and showSuggestions and clearSuggestions replace the items of
 * that list's SuggestionAdapter. showFeedbackDialog uses stored preferences and a config object to
 * decide whether the rating dialog appears.
 */
package brivelin.app.lee.browser;

import android.app.Activity;
import android.text.Editable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AlertDialog;

import dialogs.AlertDialogBuilder;
import compat.HostActivity;

import brivelin.app.media.MainActivity;
import brivelin.app.media.AppHelper;
import brivelin.app.media.R;
import brivelin.app.lee.dlqwert.DownloadManager;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class SuggestionManager {

    public static final ConcurrentHashMap suggestionsByKey = new ConcurrentHashMap();

    public static ConcurrentHashMap bookmarks = new ConcurrentHashMap();

    public static JSONObject rateConfig;

    public static long debounceMillis = 250L;

    public static boolean suppressed;

    public static String lastQuery;

    /**
     * Null gives 0. Any other string gives the hash of its trimmed, lowercased form, so '
     * Example.COM ' and 'example.com' share a key, and distinct strings can still land on the same
     * int.
     */
    public static int keyOf(String s) {
        if(s==null) return 0;
        String key = s.trim();
        key = key.toLowerCase();

        return key.hashCode();
    }

    public static void loadSuggestions(JSONArray recommendedSites) {

        final int count = recommendedSites.length();
        for (int i = 0; i < count; i++) {
            JSONObject recommendeditem = recommendedSites.optJSONObject(i);
            Suggestion$Data map = new Suggestion$Data();
            map.icon = recommendeditem.optString("icon");
            map.site = recommendeditem.optString("url");
            map.title = recommendeditem.optString("title");
            // Entries with an empty url or the url 'whatsapp' are skipped, and a later entry with
            // the same key replaces an earlier one.
            if (map.site.isEmpty() || map.site.equals("whatsapp")) continue;
            suggestionsByKey.put(keyOf(map.site), map);

        }
    }

    public static void showFeedbackDialog(final HostActivity activity, final JSONObject c) {

        String app_rated = AppHelper.prefString(activity, "sp_rated", null);

        long runningmillis = System.currentTimeMillis();
        String expiry = c.optString("expiry");
        // A stored rating expires once more than 'expiry' ms have passed since it was saved, and
        // the prompt then becomes eligible again. If either value fails to parse, which includes
        // having no rating stored, the exception is logged and app_rated keeps its value.
        try {

            long expiry_millis = Long.parseLong(expiry);
            if (runningmillis - Long.parseLong(app_rated) > expiry_millis) {
                AppHelper.prefString(activity, "sp_rated", "_remove");
                app_rated = null;
            }
        } catch (Exception expiryError) {
            expiryError.printStackTrace();
        }

        if (app_rated != null) return;

        String last_shown = AppHelper.prefString(
                activity, "sp_last_shown", null);
        String show_at = c.optString("show_at");

        // With show_at 'start', the first eligible call only records the time and returns. The
        // dialog can therefore appear at the earliest on a later call, subject to the cooling
        // period.
        if ("start".equals(show_at) && last_shown == null) {
            AppHelper.prefString(activity, "sp_last_shown", String.valueOf(runningmillis));
            return;
        }
        if (last_shown != null) {
            try {
                String cooling_period = c.optString("cooling_period");
                long coolingMs = Long.parseLong(cooling_period);
                // Example: with cooling_period '60000' and a last showing 30000 ms ago, the method
                // returns early; after 61000 ms the dialog is shown. An unparsable value skips
                // this check.
                if (runningmillis - Long.parseLong(last_shown) < coolingMs) {
                    return;
                }
            } catch (Exception coolingError) {
                coolingError.printStackTrace();
            }
        }

        rateConfig = null;
        // The show time is saved before the dialog is built, so the cooling period counts from
        // this showing.
        AppHelper.prefString(activity, "sp_last_shown", String.valueOf(runningmillis));

        View dialogView = LayoutInflater.from(activity).inflate(R.layout.rating_form, null);
        View cancelButton = dialogView.findViewById(R.id.cancel);
        View submitReview = dialogView.findViewById(R.id.submit_review);
        TextView lowSatisfactionMsg = dialogView.findViewById(R.id.low_reviews);

        lowSatisfactionMsg.setText(Html.fromHtml("We are sad to know that you are not fully satisfied. "
                + "Please write to us as to how we can improve further at "
                + "<font color='"+DownloadManager.colorToHex(activity, R.color.com_qts_green)
                + "'><u><b>support@company.example</b></u></font>", Html.FROM_HTML_MODE_COMPACT));

        View writeReview = dialogView.findViewById(R.id.write_review);

        AlertDialog dialog =
                new AlertDialogBuilder(activity)
                        .setView(dialogView).create();
        dialog.setCancelable(false);
        dialog.show();

        lowSatisfactionMsg.setOnClickListener(new MenuClickListener(activity, dialog, 0));

        writeReview.setOnClickListener(new MenuClickListener(activity, dialog, 1));

        cancelButton.setOnClickListener(new ActionClickListener(1, dialog));

        LinearLayout starContainer = dialogView.findViewById(R.id.rating_container);
        int numberOfStars = starContainer.getChildCount();

        // Each star gets its own listener with its index, the star count and the message, submit
        // and write-review views.
        for (int i = 0; i < numberOfStars; i++) {
            ImageView star = (ImageView) starContainer.getChildAt(i);

            star.setOnClickListener(new StarRatingListener(numberOfStars, starContainer, i,activity,lowSatisfactionMsg,submitReview,writeReview));
        }
    }

    public static void showSuggestions(RecyclerView recyclerView, ArrayList<Suggestion$Data> matches) {
        // An empty result leaves the current list as it is. Otherwise the items are copied, so
        // later changes to matches do not reach the adapter.
        if (matches.isEmpty()) return;

        SuggestionAdapter adapter = (SuggestionAdapter) recyclerView.getAdapter();
        if (adapter == null) return;

        adapter.items = new ArrayList<>(matches);
        adapter.notifyDataSetChanged();

        if (recyclerView.getVisibility() != View.VISIBLE)
            recyclerView.setVisibility(View.VISIBLE);
    }

    public static void scheduleSuggestions(Activity activity, RecyclerView recyclerView, Editable s) {
        if (s == null || suppressed) return;

        Object ob = recyclerView.getTag();
        Runnable old = (ob != null) ? (Runnable) ob : null;


        // The pending task kept in the view's tag is cancelled, and the new one is stored and
        // posted. With keys typed 100 ms apart, only the last task runs, debounceMillis (250 ms)
        // after it. Nothing is scheduled while suppressed is set.
        recyclerView.removeCallbacks(old);
        WvqwertActivityQw webActivity = activity instanceof WvqwertActivityQw ? (WvqwertActivityQw) activity : null;
        MainActivity mainActivity = activity instanceof MainActivity ? (MainActivity) activity : null;
        SuggestionTask task = new SuggestionTask(recyclerView, activity, s,mainActivity,webActivity);



        recyclerView.setTag(task);

        recyclerView.postDelayed(task, debounceMillis);
    }



    public static void clearSuggestions(RecyclerView recyclerView) {

        SuggestionAdapter adapter = (SuggestionAdapter) recyclerView.getAdapter();
        if (adapter == null) return;

        adapter.items = new ArrayList<>();
        adapter.notifyDataSetChanged();
        recyclerView.setVisibility(View.GONE);
    }
}
