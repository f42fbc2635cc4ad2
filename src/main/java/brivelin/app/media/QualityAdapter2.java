/*
 * Lists the alternate video qualities from the "other_qualities" array of a JSON object as rows,
 * each with a radio button. The constructor reads each entry into an AdConfig, wraps it in an
 * AdFlags with a flag that depends on showAllItems and on whether the size is already known, and
 * fixes the result in the items array. onBindViewHolder first fills a missing size and title from
 * a cached MediaItem found through the JSON's "dyn_data" object. It then shows the title, the
 * label and the formatted size, plus a progress bar or action button according to the item's
 * enabled and pending fields. onCreateViewHolder gives the radio button and the action button
 * ItemClickListeners with codes 0 and 1.
 */
package brivelin.app.media;

import android.content.Context;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import androidx.recyclerview.widget.RecyclerView;
import app.dialog.listeners.ActionTask;
import brivelin.app.lee.dlqwert.ComponentRequest;
import brivelin.app.lee.dlqwert.M3u8Downloader;
import brivelin.app.lee.dlqwert.MediaItem;
import brivelin.app.lee.dlqwert.MediaItemUtils;

public final class QualityAdapter2 extends RecyclerView.Adapter
{
    public RadioButton selectedButton;
    public final AdFlags[] items;
    public final PlayerFragment callback;
    public final JSONObject videoInfo;
    public final ActionTask refreshTask = new ActionTask(4, this);
    /**
     * Starts at -1, before any row is chosen.
     */
    public int selectedIndex = -1;
    public boolean showAll;

    public final int getItemCount() {
        return items.length;
    }

    /**
     * The JSON object is kept as videoInfo because onBindViewHolder reads its "dyn_data" on every
     * bind.
     */
    public QualityAdapter2(JSONObject jsonobject, boolean showAllItems, PlayerFragment fragment)
    {
        callback = fragment;
        videoInfo = jsonobject;
        ArrayList arraylist = new ArrayList();
        ArrayList<AdConfig> configList = new ArrayList<AdConfig>();
        jsonobject.toString();
        JSONArray qualities = jsonobject.optJSONArray("other_qualities");
        if(qualities != null) {
            configList = new ArrayList<AdConfig>();
            int k = qualities.length();
            for(int i1 = 0; i1 < k; i1++) {
                JSONObject jsonobject1 = qualities.optJSONObject(i1);
                jsonobject1.toString();
                // Each optString uses a null fallback, so a missing key yields null and the checks
                // below can find absent fields.
                String stringUrl = jsonobject1.optString("url", null);
                String stringName = jsonobject1.optString("name", null);
                String stringQuality = jsonobject1.optString("quality", null);
                String stringLabel = jsonobject1.optString("label", null);
                String size = jsonobject1.optString("size", null);
                String stringUrlExtra = jsonobject1.optString("url_extra", null);
                String stringExt = jsonobject1.optString("ext", null);
                String stringExtExtra = jsonobject1.optString("ext_extra", null);
                String stringSizeLong = jsonobject1.optString("size_long", null);
                String stringSizeUrl = jsonobject1.optString("size_url", null);
                String stringSizeUrlExtra = jsonobject1.optString("size_url_extra", null);

                // Entries without a url or a name are dropped, while quality and the other fields
                // may be null.
                if(stringUrl != null && stringName != null) {
                    AdConfig adConf = new AdConfig(stringUrl, stringName, stringQuality);
                    adConf.label = stringLabel;
                    adConf.urlExtra = stringUrlExtra;
                    adConf.sizeLong = stringSizeLong;
                    adConf.ext = stringExt;
                    adConf.extExtra = stringExtExtra;
                    adConf.sizeUrl = stringSizeUrl;
                    adConf.sizeUrlExtra = stringSizeUrlExtra;
                    adConf.audio = jsonobject1.optBoolean("audio", false);
                    configList.add(adConf);
                }
            }
        }
        // configList stays empty when the JSON has no "other_qualities" array, so items is then
        // empty.
        for(Iterator<AdConfig> iterator = configList.iterator(); iterator.hasNext();) {
            AdConfig adConf = iterator.next();
            boolean flag1 = showAllItems;
            if(showAllItems) {
                // With showAllItems true, a known sizeLong gives false. A playlist URL gives true
                // only when sizeUrl is present, and any other URL gives true. For example, an m3u8
                // entry with no sizeLong and no sizeUrl gets false.
                if(adConf.sizeLong == null) {
                    if(M3u8Downloader.isPlaylistUrl(adConf.url)) {
                        if(adConf.sizeUrl != null)
                            flag1 = true;
                        else
                            flag1 = false;
                    } else {
                        flag1 = showAllItems;
                    }
                } else {
                    flag1 = false;
                }
            }
            AdFlags adWrap = new AdFlags(adConf, flag1);
            // loaded copies the entry's audio flag.
            adWrap.loaded = adConf.audio;
            arraylist.add(adWrap);
        }

        // Items keep the JSON order, minus the dropped entries, and the array's length is the row
        // count.
        items = ((AdFlags[]) arraylist.toArray(new AdFlags[0]));
    }

    public final void onBindViewHolder(RecyclerView.ViewHolder viewholder, int i)
    {
        QualityViewHolder viewholder1 = (QualityViewHolder)viewholder;
        AdFlags item = items[i];

        JSONObject JsonDynData = videoInfo;
        ConcurrentHashMap cache = MediaItemUtils.itemCache;
        MediaItem mediaItem;
        ComponentRequest compReq;

        // Each bind looks up the cached MediaItem again, so data cached after construction still
        // reaches the row.
        if(JsonDynData != null) {
            JSONObject JsonDynOb = JsonDynData.optJSONObject("dyn_data");
            if(JsonDynOb != null && (mediaItem = MediaItemUtils.findCached(JsonDynOb)) != null && (compReq = mediaItem.mediaInfo) != null) {
                long fileLenTav = compReq.rangeStart;
                // A rangeStart above zero becomes the size only when the entry has none yet. For
                // example, 5242880 is stored as "5242880" and later formatted for display.
                if(fileLenTav > 0) {
                    if (item.owner.sizeLong == null)
                        item.owner.sizeLong = String.valueOf(fileLenTav);
                }
                if(mediaItem.mediaInfo.fileName != null) {
                    String currVideoName = item.owner.title;
                    // The cached file name replaces the title only when the title is null or
                    // equals "Quality Unknown", ignoring case.
                    if(currVideoName == null || currVideoName.equalsIgnoreCase("Quality Unknown")) {
                        String fileNameHi = mediaItem.mediaInfo.fileName;
                        item.owner.title = fileNameHi;
                    }
                }
            }

        }

        String primaryText = null;
        item.getClass();
        // These two views are hidden on every bind and never shown here.
        viewholder1.primaryText.setVisibility(View.GONE);
        viewholder1.hintText.setVisibility(View.GONE);

        primaryText = item.owner.title;
        viewholder1.radioButton.setText(primaryText);

        String strSize = item.owner.label;
        if(strSize != null) {
            viewholder1.secondaryText.setText(strSize);
            viewholder1.secondaryText.setVisibility(View.VISIBLE);
        } else {
            viewholder1.secondaryText.setVisibility(View.GONE);
        }

        // Views are reset to GONE before the checks below because recycled holders may still show
        // a previous row's state.
        viewholder1.actionButton.setVisibility(View.GONE);
        viewholder1.tertiaryText.setVisibility(View.GONE);
        viewholder1.progressBar.setVisibility(View.GONE);


            // A known size shows the formatted size and clears both enabled and pending on the
            // item itself, so this row and later binds of it show neither the progress bar nor the
            // action button.
            strSize = item.owner.sizeLong;
            if(strSize != null) {
                item.enabled = false;
                long fileLen = 0;
                // An unparseable size falls back to 0 and is shown as zero bytes, not left blank.
                try {
                    fileLen = Long.parseLong(strSize);
                } catch (Exception e) {
                    fileLen = 0;
                }
                viewholder1.tertiaryText.setText(Formatter.formatFileSize(viewholder1.tertiaryText.getContext(), fileLen));
                viewholder1.tertiaryText.setVisibility(View.VISIBLE);
                item.pending = false;
            }

            // The progress bar shows only while the item is still enabled, and the action button
            // only while it is still pending.
            if(item.enabled) {
                viewholder1.progressBar.setVisibility(View.VISIBLE);
            }
            if(item.pending) {
                viewholder1.actionButton.setVisibility(View.VISIBLE);
            }
    }

    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewgroup, int i)
    {
        View view = LayoutInflater.from(viewgroup.getContext()).inflate(2131558526, viewgroup, false);
        QualityViewHolder viewholder = new QualityViewHolder(view);
        viewholder.hintText = (TextView)view.findViewById(2131362281);
        viewholder.secondaryText = (TextView)view.findViewById(2131362086);
        viewholder.radioButton = (RadioButton)view.findViewById(2131362088);
        viewholder.primaryText = (TextView)view.findViewById(2131362083);
        viewholder.progressBar = (ProgressBar)view.findViewById(2131362090);
        viewholder.tertiaryText = (TextView)view.findViewById(2131362094);
        viewholder.actionButton = (Button)view.findViewById(2131362091);
        // One listener class serves both views, and the code 0 or 1 tells it which view was
        // clicked. Each listener gets the holder and this adapter.
        viewholder.radioButton.setOnClickListener(new ItemClickListener(viewholder, this, 0));
        viewholder.actionButton.setOnClickListener(new ItemClickListener(viewholder, this, 1));
        return viewholder;
    }
}
