/*
 * Drives the list of received files in a RecyclerView. The static helpers work out each item's
 * status HTML, percent, speed and time left from the length of the file on disk, and removeItem
 * clears away an item's files, list entries, timer and notification. Two kinds of selection are
 * tracked. selectedKey is the one highlighted row, matched by key so it survives a swap of the
 * list. The per-item selected flags make up the multi-select set, and selectionMode plus the
 * delete menu item follow that set. FileViewHolder sends row clicks back here, and ListRefreshTask
 * calls updateItemProgress about once a second.
 */
package brivelin.app.lee.dlqwert;

import android.app.NotificationManager;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spanned;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import download.DownloadNotifier;

import brivelin.app.media.AwayModeHelper;
import brivelin.app.media.AppHelper;
import brivelin.app.media.R;
import brivelin.app.media.RemoteRequestHandler;

import com.google.gson.Gson;
import app.dialog.listeners.DialogClickListener;
import text.Strings;
import helpers.ChunkRequester;

import java.io.File;
import java.util.ArrayList;

public final class DownloadAdapter2 extends RecyclerView.Adapter {
  /**
   * Key of the item drawn with selectedBackground, or null when no row is highlighted.
   */
  public String selectedKey;
  public Drawable selectedBackground;
  public DlqwertActivityRe activity;
  public ArrayList items;
  /**
   * True while multi-select is active, which is also while the delete menu item is visible.
   */
  public boolean selectionMode;
  
  /**
   * The colour resource is turned into a "#rrggbb" string, so the result looks like "<b><font
   * color='#rrggbb'>✔ Success • 1.2 MB</font></b>".
   */
  public static String successHtml(Context context, long size) {
  	int colorStrRes = 2131099701;
  	String colorStr = DownloadManager.colorToHex(context, colorStrRes);
    return ("<b><font color='" + colorStr + "'>✔ Success • ") + Formatter.formatFileSize(context, size) + "</font></b>";
  }
  
  /**
   * A non-null path means the transfer has finished, so the item gets success text for the final
   * file's size and stops counting as in progress. Otherwise progress is measured from the partial
   * receive file.
   */
  public static void updateItemProgress(Context context, DownloadItem item) {
    item.speedText = null;
    item.etaText = null;
    if (item.path != null) {
      long size = new java.io.File(item.path).length();
      item.statusHtml = DownloadAdapter2.successHtml(context, size);
      item.inProgress = false;
    } else {
      long totalSize = item.totalSize;
      String key = item.key;
      File file = AppHelper.getReceiveFile(context, key, totalSize);
      long position = file.length();
      item.statusHtml = DownloadAdapter2.formatProgress(context, position, totalSize);
      // Worked example: 250 bytes of 1000 gives 0.25 × 100, which rounds to 25. A file longer than
      // totalSize is capped at 100.
      int pct = Math.round(position * 1.0F / totalSize * 100.0F);
      item.percent = ((pct > 100) ? 100 : pct);
      if (item.inProgress) {
        // bytes received since the previous refresh (refreshed once per second)
        long lastBytes = position - item.lastBytes;
        item.speedText = (Formatter.formatFileSize(context, lastBytes) + "/s");
        // No new bytes since the last refresh counts as a stall. The speed and time texts are
        // cleared and inProgress goes false, so the refresh loop stops updating this item.
        if (lastBytes > 0L) {
          long remainingBytes = (totalSize - position);
          // When the bytes left fit within one second at the current rate, "1s left" is shown
          // directly.
          if (remainingBytes <= lastBytes) {
            item.etaText = "1s left";
          } else {
            // Time left is the bytes remaining divided by bytes per second. For example, 1000
            // remaining at 200 per second rounds to 5 seconds.
            int eta = Math.round(1.0F / lastBytes * remainingBytes);
            item.etaText = DownloadNotifier.formatTimeLeft(eta);
          }
        } else {
          item.speedText = null;
          item.etaText = null;
          item.inProgress = false;
        }
      }
      // The current length becomes the baseline for the next delta. It is updated even when the
      // item is not in progress, so a transfer that resumes does not count old bytes as new speed.
      item.lastBytes = position;
    }
  }
  
  /**
   * Removes a transfer completely: its entry in the shared received list, the partial receive
   * file, its timer and its notification. When skipCleanup is true, the finished file and its Uri
   * are left alone. When cleanReceivingList is true, the item is also dropped from the persisted
   * receiving list.
   */
  public static void removeItem(Context context, DownloadItem item, boolean cleanReceivingList, boolean skipCleanup) {
    if (DlqwertActivityRe.receivedList != null) {
      int uploadIndex = AppHelper.indexOfUpload(item.key);
      // A result of -1 means the key is not in the received list, so nothing is removed.
      if (uploadIndex != -1) {
        DlqwertActivityRe.receivedList.remove(uploadIndex);
      }
    }
    item.inProgress = false;
    AppHelper.getReceiveFile(context, item.key, item.totalSize).delete();
    if (!skipCleanup) {
      if (item.uri != null) {
        com.bumptech.glide.c_2.a(context, item.uri);
      }
      if (item.path != null) {
        new java.io.File(item.path).delete();
      }
      
    }
    if (cleanReceivingList) {
      ArrayList receivingList = AppHelper.loadReceivingList(context);
      int index = AppHelper.indexOfReceiving(item.key, receivingList);
      if (index != -1) {
        receivingList.remove(index);
      }
      // The whole remaining list is serialized back to JSON under "sp_receiving", replacing the
      // stored value.
      ChunkRequester.putString(context, "sp_receiving", new Gson().toJson(receivingList));
    }
    if (item.timer != null) {
      AwayModeHelper.cancelTimer(item.timer);
      item.timer = null;
    }
    NotificationManager notifManager = (NotificationManager)context.getSystemService("notification");
    // The notification id comes from the item through hashOrDefault, and that notification is
    // cancelled whether or not one is showing.
    int notifId = RemoteRequestHandler.hashOrDefault(item);
    notifManager.cancel(notifId);
  }
  
  /**
   * A linear scan that stops at the first selected item. It returns false for an empty list.
   */
  public static boolean hasSelection(DownloadAdapter2 adapter) {
    for (Object item: adapter.items) {
      if (((DownloadItem)item).selected) {
        return true;
      }
    }
    return false;
  }
  
  /**
   * Only the rows that were selected are re-bound, with the item as payload. Selection mode then
   * ends, which hides the delete action.
   */
  public static void clearSelection(DownloadAdapter2 adapter) {
    int count = adapter.items.size();
    int i = 0;
    while (i < count) {
      DownloadItem item = (DownloadItem) adapter.items.get(i);
      if (item.selected) {
        item.selected = false;
        adapter.notifyItemChanged(i, item);
      }
      i = i + 1;
    }
    exitSelectionMode(adapter);
  }

  /**
   * Relies on activity.menu having been created, because findItem is called on it directly.
   */
  public static void exitSelectionMode(DownloadAdapter2 adapter) {
    adapter.selectionMode = false;
    adapter.activity.menu.findItem(R.id.action_delete).setVisible(false);
  }

  
  @Override
  public final int getItemCount() {
    return this.items.size();
  }


  /**
   * For example, 512000 bytes of 1024000 gives 50, producing "Received 50% • " followed by the
   * formatted received and total sizes joined by "/". Values above 100 are capped.
   */
  public static String formatProgress(Context context, long position, long totalSize) {
    int pct = Math.round(position * 1.0F / totalSize * 100.0F);
    return Strings.builder(pct > 100 ? 100 : pct, "Received ", "% • ")
        .append(Formatter.formatFileSize(context, position)).append("/").append(Formatter.formatFileSize(context, totalSize))
        .toString();
  }
  
  /**
   * Returns the first index whose key equals selectedKey. It returns -1 when no key is set, the
   * list is null or no item matches.
   */
  public final int findSelectedIndex() {
    String targetKey = this.selectedKey;
    if (targetKey != null) {
      ArrayList itemList = this.items;
      if (itemList != null) {
        int listSize = itemList.size();
        for (int i = 0; i < listSize; i++) {
          DownloadItem currentItem = (DownloadItem) this.items.get(i);
          if (targetKey.equals(currentItem.key)) {
            return i;
          }
        }
      }
    }
    return -1;
  }

  /**
   * A finished item, one with a path, hides the progress bar and both rate texts. An unfinished
   * item shows its stored percent and the two texts.
   */
  @Override
  public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int adapterPosition) {
    FileViewHolder holder = (FileViewHolder) viewHolder;
    DownloadItem showMenu = (DownloadItem) this.items.get(adapterPosition);
    String showMenuPath = showMenu.path;
    if (showMenuPath != null) {
      holder.progressBar.setVisibility(8);
      holder.speedText.setVisibility(8);
      holder.etaText.setVisibility(8);
    } else {
      holder.progressBar.setVisibility(0);
      holder.progressBar.setProgress(showMenu.percent);
      holder.speedText.setVisibility(0);
      holder.etaText.setVisibility(0);
      holder.speedText.setText(showMenu.etaText);
      holder.etaText.setText(showMenu.speedText);
    }
    // The check mark is shown only for items in the multi-select set.
    holder.checkMark.setVisibility(showMenu.selected ? 0 : 8);
    holder.menuButton.setVisibility(8);
    holder.thumbnail.setImageResource(showMenu.iconRes);
    holder.nameText.setText(showMenu.name);
	Spanned derivedSpan = null;
	// A null statusHtml leaves the detail line empty instead of rendering text.
	if (showMenu.statusHtml != null) derivedSpan = Html.fromHtml(showMenu.statusHtml, 63);
    holder.detailText.setText(derivedSpan);
    
    String selectedKey = this.selectedKey;
    // The highlight background is applied only to the row whose key matches selectedKey, and
    // cleared on every other row, because holders are reused.
    if (selectedKey != null && selectedKey.equals(showMenu.key)) {
      holder.itemView.setBackground(this.selectedBackground);
    } else {
      holder.itemView.setBackground(null);
    }
  }

  /**
   * Each row's holder is both the click and the long-click listener for the whole row. The "more"
   * button gets a DialogClickListener in mode 7 with this holder and adapter.
   */
  @Override
  public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int attachedToRoot) {
    View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.download_item, viewGroup, false);
    FileViewHolder halder = new FileViewHolder(view);
    halder.adapter = this;
    view.setOnLongClickListener(halder);
    view.setOnClickListener(halder);
    halder.itemView = view;
    halder.checkMark = view.findViewById(R.id.item_check_mark);
    halder.thumbnail = ((ImageView)view.findViewById(R.id.download_item_thumbnail));
    halder.nameText = ((TextView)view.findViewById(R.id.item_name_text));
    halder.progressBar = ((ProgressBar)view.findViewById(R.id.binding_download_item_progress));
    halder.detailText = ((TextView)view.findViewById(R.id.item_details_text));
    halder.speedText = ((TextView)view.findViewById(R.id.item_speed_text));
    halder.etaText = ((TextView)view.findViewById(R.id.item_eta_text));
    halder.menuButton = ((ImageButton)view.findViewById(2131362249));
    ImageButton moreButton = ((ImageButton)view.findViewById(R.id.download_item_more));
    moreButton.setOnClickListener(new DialogClickListener(7, halder, this));
    return halder;
  }
}
