/*
 * Static helpers for a file browser, with abstract members for a subclass that exposes a request's
 * method, streams, body, session, URI and remote address. handleItemSelection opens a selection
 * action mode and then hands off to onItemClick. onItemClick either toggles selection, with
 * updateSelectionMenu refreshing the title and menu, or opens the entry: folders by navigation,
 * files through openMedia or a filter dialog. The adapter's pendingIndices, each entry's
 * selectionIndex and isCurrent, and selectedIndex are the state these steps share. Other helpers
 * cover HTTP method checks, receiver registration across API levels, status bar styling, a locked
 * ColorStateList cache, media routing, download start and component builders.
 */
package app.filebrowser.util;

import callbacks.EditorFragment;

import compat.NotificationManagerCompat;

import components.Analytics;

import app.dispatch.Dispatcher;

import storage.DownloadConstants;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;

import com.bumptech.glide.c_2;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;

import helpers.ChunkRequester;

import download.DownloadNotifier;

import brivelin.app.media.AppUtils;

import compat.HostActivity;

import app.dialog.listeners.FileEntry;
import app.dialog.listeners.FileListAdapter;
import app.dialog.listeners.FileViewHolder;

import http.RequestBody;

import brivelin.app.media.AppHelper;
import brivelin.app.media.NewExoAct;
import brivelin.app.media.TaskState;
import brivelin.app.lee.dlqwert.DownloadInfo;
import brivelin.app.lee.dlqwert.DownloadManager;
import brivelin.app.lee.dlqwert.M3u8Downloader;
import brivelin.app.lee.fileqwert.FileqwertFolderActivityImageViewerQw1;
import brivelin.app.lee.fileqwert.FileqwertFolderActivityQw;
import brivelin.app.lee.fileqwert.FileqwertFolderActivitySearchQw;

import androidx.appcompat.view.ActionMode;

import library.ComponentDelegate;

import rescache.CacheEntry;
import rescache.ColorStateListCache;
import rescache.ColorStateListInflater;
import rescache.ResourceKey;

import session.Session;

import speed.SlowSpeedConfig;

import text.Strings;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.WeakHashMap;

public abstract class FileBrowserHelper {
   /**
    * The match is case-sensitive, so "post" gives false; a null method throws NullPointerException
    * from equals.
    */
   public static boolean requiresRequestBody(String method) {
      boolean requires;
      if (!method.equals("POST") && !method.equals("PATCH") && !method.equals("PUT") && !method.equals("DELETE") && !method.equals("MOVE")) {
         requires = false;
      } else {
         requires = true;
      }

      return requires;
   }

   /**
    * first must have the same length as second or exactly one more, otherwise
    * IllegalArgumentException is thrown. Characters alternate starting with first, e.g. "ace" and
    * "bd" give "abcde".
    */
   public static String interleave(String first, String second) {
      int lengthDifference = first.length() - second.length();
      if (lengthDifference >= 0 && lengthDifference <= 1) {
         StringBuilder builder = new StringBuilder(second.length() + first.length());

         for(int i = 0; i < first.length(); ++i) {
            builder.append(first.charAt(i));
            if (second.length() > i) {
               builder.append(second.charAt(i));
            }
         }

         return builder.toString();
      } else {
         throw new IllegalArgumentException("Invalid input received");
      }
   }

   /**
    * Empty hooks that subclasses may override.
    */
   public void onPause() {
   }

   public void onStart() {
   }

   public void registerComponents(Context context, Glide glide, Registry registry) {
   }

   public abstract View findViewById(int id);

   public abstract void close();

   public abstract String getMethod();

   public abstract InputStream getInputStream();

   public abstract OutputStream getOutputStream();

   public abstract RequestBody getRequestBody();

   public abstract Session getSession();

   public abstract URI getUri();

   public abstract InetSocketAddress getRemoteAddress();

   public abstract boolean isConnectionActive();

   public abstract void writeRange(int index, long value) throws IOException;

   /**
    * Builds the package-scoped permission name and returns it only if a check result of 0 is
    * reported. On API 29 and above it retries with the op package name before failing with a
    * RuntimeException naming the missing permission.
    */
   public static String getDynamicReceiverPermission(Context context) {
      String permission = context.getApplicationContext().getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION";
      if (DownloadConstants.checkSelfPermission(context, permission) != 0) {
         if (Build.VERSION.SDK_INT >= 29) {
            permission = context.getOpPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION";
            if (DownloadConstants.checkSelfPermission(context, permission) == 0) {
               return permission;
            }
         }

         throw new RuntimeException(Strings.concat("Permission ", permission, " is required by your application to receive broadcasts, please add it to your manifest"));
      } else {
         return permission;
      }
   }

   /**
    * Only GET and HEAD are refused, so any other string, including unknown or lowercase methods,
    * permits a body.
    */
   public static boolean permitsRequestBody(String method) {
      boolean permits;
      if (!method.equals("GET") && !method.equals("HEAD")) {
         permits = true;
      } else {
         permits = false;
      }

      return permits;
   }

   /**
    * Exactly one of the two flag bits, 2 or 4, must be set, as the two error messages enforce. API
    * 33+ and API 26+ go to their own registrars, and older releases emulate the flags with a
    * broadcast permission.
    */
   public static void registerReceiverCompat(Context context, BroadcastReceiver receiver, IntentFilter filter, int flags) {
      if ((flags & 2) == 0 && (flags & 4) == 0) {
         throw new IllegalArgumentException("One of either RECEIVER_EXPORTED or RECEIVER_NOT_EXPORTED is required");
      } else if ((flags & 2) != 0 && (flags & 4) != 0) {
         throw new IllegalArgumentException("Cannot specify both RECEIVER_EXPORTED and RECEIVER_NOT_EXPORTED");
      } else if (Build.VERSION.SDK_INT >= 33) {
         receivers.ReceiverCompat.registerApi33(context, receiver, filter, flags);
      } else if (Build.VERSION.SDK_INT >= 26) {
         receivers.ReceiverCompat.registerApi26(context, receiver, filter, flags);
      } else if ((flags & 4) != 0) {
         // Below API 26 a receiver flagged with 4 only gets broadcasts whose sender holds the
         // app's dynamic receiver permission.
         context.registerReceiver(receiver, filter, getDynamicReceiverPermission(context), null);
      } else {
         context.registerReceiver(receiver, filter, null, null);
      }
   }

   public static void setDrawableTint(Drawable drawable, int color) {
      drawable.setTint(color);
   }

   /**
    * API 35 and API 30 delegate to WindowCompat, and older releases edit the decor view's system
    * UI visibility bits directly.
    */
   public static void setLightStatusBars(Window window, boolean enabled) {
      int sdkInt = Build.VERSION.SDK_INT;
      if (sdkInt >= 35) {
         windows.WindowCompat.applyApi35(window, enabled);
      } else {
         if (sdkInt >= 30) {
            windows.WindowCompat.applyApi30(window, enabled);
         } else {
            View decorView = window.getDecorView();
            int visibility = decorView.getSystemUiVisibility();
            if (enabled) {
               // -1793 is the bitwise complement of 1792, so enabling clears exactly the bits that
               // disabling sets.
               visibility &= -1793;
            } else {
               visibility |= 1792;
            }

            decorView.setSystemUiVisibility(visibility);
         }

      }
   }

   /**
    * Checks a cache keyed by Resources and Theme, then inflates XML color lists itself and caches
    * them. Anything else falls back to Resources.getColorStateList, whose result is not cached.
    */
   public static ColorStateList getColorStateList(Context context, int id) {
      Resources resources = context.getResources();
      Resources.Theme theme = context.getTheme();
      ResourceKey key = new ResourceKey(resources, theme);
      ColorStateList result = null;
      ColorStateList cached = null;
      // A cached entry is valid only if it was stored under the current configuration and the same
      // theme hash, with 0 standing for a null theme. A stale entry is removed so it is not tested
      // again.
      synchronized (ColorStateListCache.LOCK) {
         SparseArray entries = (SparseArray) ColorStateListCache.CACHE.get(key);
         if (entries != null && entries.size() > 0) {
            CacheEntry entry = (CacheEntry) entries.get(id);
            if (entry != null) {
               if (entry.configuration.equals(resources.getConfiguration())
                     && (theme == null && entry.themeHash == 0 || theme != null && entry.themeHash == theme.hashCode())) {
                  cached = entry.colorStateList;
               } else {
                  entries.remove(id);
               }
            }
         }
      }

      if (cached != null) {
         return cached;
      }

      // The TypedValue is reused per thread, so concurrent callers never share one while
      // resolving.
      ThreadLocal typedValues = ColorStateListCache.TYPED_VALUE;
      TypedValue value = (TypedValue) typedValues.get();
      if (value == null) {
         value = new TypedValue();
         typedValues.set(value);
      }

      resources.getValue(id, value, true);
      int type = value.type;
      // Color literals are resolved by the framework; only XML resources are inflated here.
      if (type < 28 || type > 31) {
         XmlResourceParser parser = resources.getXml(id);
         try {
            result = ColorStateListInflater.inflate(resources, parser, theme);
         } catch (Exception e) {
            Log.w("ResourcesCompat", "Failed to inflate ColorStateList, leaving it to the framework", e);
         }
      }

      // The lock is released while inflating, so two threads can inflate the same id; the later
      // append replaces the earlier entry.
      if (result != null) {
         synchronized (ColorStateListCache.LOCK) {
            WeakHashMap caches = ColorStateListCache.CACHE;
            SparseArray entries = (SparseArray) caches.get(key);
            if (entries == null) {
               entries = new SparseArray<>();
               caches.put(key, entries);
            }

            entries.append(id, new CacheEntry(result, key.resources.getConfiguration(), theme));
         }
      } else {
         result = resources.getColorStateList(id, theme);
      }

      return result;
   }

   /**
    * paths and mimeTypes are appended together, so index i in one list matches index i in the
    * other. Files with no MIME type or a non-video, non-audio, non-image type are skipped.
    */
   public static void collectMediaFiles(File file, ArrayList paths, ArrayList mimeTypes) {
      String absolutePath = file.getAbsolutePath();
      String mimeType = AppUtils.getMimeType(absolutePath);
      if (mimeType != null) {
         boolean isMedia;
         if (!mimeType.startsWith("video") && !mimeType.startsWith("audio")) {
            isMedia = mimeType.startsWith("image");
         } else {
            isMedia = true;
         }

         if (isMedia) {
            paths.add(absolutePath);
            mimeTypes.add(mimeType);
         }
      }

   }

   /**
    * Below API 33 POST_NOTIFICATIONS is answered from whether notifications are enabled, returning
    * the same 0 or -1 values that checkPermission uses for granted and denied. A null permission
    * throws NullPointerException.
    */
   public static int checkPermissionCompat(Context context, String permission) {
      if (permission != null) {
         if (Build.VERSION.SDK_INT < 33 && TextUtils.equals("android.permission.POST_NOTIFICATIONS", permission)) {
            if (new NotificationManagerCompat(context).notificationManager.areNotificationsEnabled()) {
               return 0;
            }
            return -1;
         } else {
            return context.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid());
         }
      } else {
         throw new NullPointerException("permission must be non-null");
      }
   }

   /**
    * The message puts the name before the value, e.g. name "offset" and -5 give "offset (-5) must
    * be >= 0".
    */
   public static void requireNonNegative(String name, long value) {
      if (value < 0L) {
         StringBuilder message = new StringBuilder();
         message.append(" (");
         message.append(value);
         message.append(") must be >= 0");
         throw new IllegalArgumentException(name + message.toString());
      }
   }

   /**
    * Returns true only when the in-app player or image viewer was started, which needs a non-null
    * MIME type and spMediaAuto equal to 1. A missing file returns false without opening anything.
    * Other types, or auto mode off, go to AppUtils.openFile and still return false.
    */
   public static boolean openMediaFromPath(Context context, String mimeType, String path, View view) {
      if (mimeType != null && FileqwertFolderActivityQw.spMediaAuto == 1) {
         if (!ChunkRequester.hasPrefix(mimeType, "video") && !ChunkRequester.hasPrefix(mimeType, "audio")) {
            if (ChunkRequester.hasPrefix(mimeType, "image")) {
               File file = new File(path);
               if (!file.exists()) {
                  return false;
               }

               FileqwertFolderActivityImageViewerQw1.start(context, file, null, mimeType);
               return true;
            }
         } else {
            if (!new File(path).exists()) {
               return false;
            }

            NewExoAct.start(context, new File(path), null);
            return true;
         }
      }

      AppUtils.openFile(context, new File(path), false, view, mimeType, null);
      return false;
   }

   /**
    * The title counts pendingIndices, e.g. 1 gives "1 item selected" and 3 gives "3 items
    * selected"; an empty selection finishes the action mode instead.
    */
   public static void updateSelectionMenu(ActionMode actionMode, FileListAdapter adapter) {
      int count = adapter.pendingIndices.size();
      if (count > 0) {
         StringBuilder title = new StringBuilder();
         title.append(count);
         title.append(" item");
         title.append(count > 1 ? "s" : "");
         title.append(" selected");
         actionMode.setTitle(title.toString());
         MenuItem singleSelectionItem = actionMode.getMenu().findItem(2131362516);
         MenuItem fileOnlyItem = actionMode.getMenu().findItem(2131362549);
         MenuItem extraItem = actionMode.getMenu().findItem(2131362510);
         // With one item, the file-only action shows only if that item is not a folder, and the
         // extra action stays hidden in WhatsApp mode.
         if (count == 1) {
            singleSelectionItem.setVisible(true);
            if (!adapter.activity.isWhatsAppMode) {
               extraItem.setVisible(true);
            }

            int position = (Integer) adapter.pendingIndices.get(0);
            if (((FileEntry) adapter.items.get(position)).isFolder) {
               fileOnlyItem.setVisible(false);
            } else {
               fileOnlyItem.setVisible(true);
            }
         } else if (singleSelectionItem.isVisible()) {
            singleSelectionItem.setVisible(false);
            fileOnlyItem.setVisible(false);
            extraItem.setVisible(false);
         }
      } else {
         actionMode.finish();
      }

   }

   /**
    * In selection mode a tap toggles the item and returns without moving the current-item marker.
    * Otherwise it opens the entry and then moves the marker to this position.
    */
   public static void onItemClick(FileListAdapter adapter, int position, FileViewHolder holder) {
      FileqwertFolderActivityQw activity = adapter.activity;
      ActionMode actionMode = adapter.callback;
      if (actionMode != null) {
         FileEntry entry = (FileEntry) adapter.items.get(position);
         // selectionIndex -1 means unselected. remove takes an Integer so it removes the stored
         // position by value, not the element at that index.
         if (entry.selectionIndex != -1) {
            entry.selectionIndex = -1;
            adapter.pendingIndices.remove(Integer.valueOf(position));
         } else {
            entry.selectionIndex = position;
            adapter.pendingIndices.add(Integer.valueOf(position));
         }

         updateSelectionMenu(actionMode, adapter);
         adapter.notifyItemChanged(position);
         return;
      }

      FileEntry entry = (FileEntry) adapter.items.get(position);
      File file = entry.file;
      adapter.savePlaceholder(position, file);
      if (entry.isFolder) {
         // Without launch options the adapter navigates in place and returns early, so the
         // current-item marker is not moved.
         if (activity.launchOptions == null) {
            DownloadNotifier.navigate(adapter, file.getAbsolutePath(), activity.getCurrentPath());
            return;
         }

         // A search screen with a valid path hands the folder back through clickedQuery and closes
         // instead of opening a new browser.
         if (activity instanceof FileqwertFolderActivitySearchQw) {
            FileqwertFolderActivitySearchQw searchActivity = (FileqwertFolderActivitySearchQw) activity;
            if (searchActivity.getValidPath() != null) {
               searchActivity.clickedQuery = file.getAbsolutePath();
               searchActivity.finish();
               return;
            }
         }

         Intent intent = new Intent(activity, FileqwertFolderActivityQw.class);
         intent.putExtra("dir_path", file.getAbsolutePath());
         activity.startActivity(intent);
      } else {
         String mimeType = AppUtils.getMimeType(entry.path);
         TaskState dialog = AppHelper.fileVideoDialog;
         if (dialog != null && mimeType != null) {
            boolean allowed;
            if (dialog.mimeFilter != null) {
               // Compares the top-level type before '/', e.g. "video/mp4" gives "video", against
               // the dialog's filter. A match stores the file, MIME type and holder with action 1
               // on the dialog before showing it.
               String prefix = mimeType.substring(0, mimeType.indexOf("/"));
               allowed = dialog.mimeFilter.contains(prefix);
            } else {
               allowed = false;
            }

            if (allowed) {
               dialog.file = file;
               dialog.mimeType = mimeType;
               dialog.holder = holder;
               dialog.action = 1;
               AppHelper.showGreetingDialog(activity, AppHelper.fileVideoDialog);
            } else {
               openMedia(activity, file, mimeType, holder, entry.uri);
            }
         } else {
            openMedia(activity, file, mimeType, holder, entry.uri);
         }
      }

      // The previous marker is cleared only if its index is still within itemCount, so a shrunken
      // list does not fail.
      int previousIndex = adapter.selectedIndex;
      if (previousIndex >= 0 && previousIndex < adapter.itemCount) {
         FileEntry previousEntry = (FileEntry) adapter.items.get(previousIndex);
         if (previousEntry.isCurrent) {
            previousEntry.isCurrent = false;
            adapter.notifyItemChanged(previousIndex);
         }
      }

      adapter.selectedIndex = position;
      entry.isCurrent = true;
      adapter.notifyItemChanged(position);
   }

   /**
    * Video and audio open in the player, and images in the viewer, both given the content uri. A
    * null or other MIME type goes to AppUtils.openFile anchored on the holder's root view.
    */
   public static void openMedia(Context context, File file, String mimeType, FileViewHolder holder, Uri uri) {
      if (mimeType != null) {
         if (ChunkRequester.hasPrefix(mimeType, "video") || ChunkRequester.hasPrefix(mimeType, "audio")) {
            NewExoAct.start(context, file, uri);
            return;
         }

         if (ChunkRequester.hasPrefix(mimeType, "image")) {
            FileqwertFolderActivityImageViewerQw1.start(context, file, uri, mimeType);
            return;
         }
      }

      AppUtils.openFile(context, file, false, holder.rootView, mimeType, uri);
   }

   /**
    * Returns false, doing nothing, in edit mode or at the storage root. Otherwise it opens the
    * action mode if none is active and then runs onItemClick, which selects the item when the mode
    * is now set.
    */
   public static boolean handleItemSelection(FileListAdapter adapter, int position, FileViewHolder holder) {
      FileqwertFolderActivityQw activity = adapter.activity;
      if (!activity.editMode && !activity.getCurrentPath().equals(FileqwertFolderActivityQw.storageRoot)) {
         if (adapter.callback == null) {
            adapter.extraItems = null;
            HostActivity host = adapter.activity;
            if (host instanceof FileqwertFolderActivitySearchQw) {
               ((FileqwertFolderActivitySearchQw) host).searchView.clearFocus();
            } else if (activity.getValidPath() != null) {
               // Shows copy, move and paste and hides confirm, cancel and new folder (0 is
               // View.VISIBLE, 8 is View.GONE). WhatsApp mode can swap copy and move for confirm.
               activity.copyBar.setVisibility(0);
               activity.moveBar.setVisibility(0);
               activity.confirmBar.setVisibility(8);
               activity.pasteBar.setVisibility(0);
               activity.cancelBar.setVisibility(8);
               activity.newFolderBar.setVisibility(8);
               if (activity.isWhatsAppMode && c_2.d(activity)) {
                  activity.copyBar.setVisibility(8);
                  activity.moveBar.setVisibility(8);
                  activity.confirmBar.setVisibility(0);
               }

               activity.actionBar.setVisibility(0);
               activity.copyMoveAction = -1;
               activity.browserState.extraItems = null;
            }

            Dispatcher callback = new Dispatcher(27, adapter);
            adapter.callback = host.startSupportActionMode(callback);
         }

         onItemClick(adapter, position, holder);
         return true;
      } else {
         return false;
      }
   }

   /**
    * Passes joinable to the progress listener when one exists, then starts the download with a
    * chunk size taken from the slow-speed settings.
    */
   public static void applySlowSpeedLimits(Context context, DownloadInfo info, boolean joinable) {
      M3u8Downloader downloader = info.progressListener;
      if (downloader != null) {
         downloader.joinable = joinable;
      }

      SlowSpeedConfig config = AppHelper.slowSpeedConfig;
      int chunkSize;
      if (config != null) {
         chunkSize = config.chunkSize;
      } else {
         AppHelper.prefInt(context, "sp_slow_speed_threads", -1);
         chunkSize = AppHelper.prefInt(context, "sp_slow_speed_chunks", -1);
         // The stored chunk preference is multiplied by 1024, e.g. 64 becomes 65536, while -1
         // means unset. A chunkSize from slowSpeedConfig is passed on unscaled.
         if (chunkSize != -1) {
            chunkSize *= 1024;
         } else {
            chunkSize = -1;
         }
      }

      DownloadManager.startDownload(context, info, false, chunkSize);
   }

   /**
    * With no pending cause a close failure propagates. With a cause, the close error is attached
    * to it as suppressed and not thrown, so the original failure is not hidden.
    */
   public static final void closeFinally(Closeable closeable, Throwable cause) throws IOException {
      if (closeable != null) {
         if (cause == null) {
            closeable.close();
         } else {
            try {
               closeable.close();
            } catch (Throwable closeError) {
               DownloadConstants.addSuppressed(cause, closeError);
            }
         }
      }

   }

   /**
    * Builds a ComponentDelegate component of type 1 whose factory wraps one delegate made from
    * name and version.
    */
   public static components.ConvertCallback createComponent(String name, String version) {
      ComponentDelegate delegate = new ComponentDelegate(name, version);
      components.DismissListener builder = components.ConvertCallback.builder(ComponentDelegate.class);
      builder.type = 1;
      builder.factory = new components.ProceedClickListener(delegate);
      return builder.build();
   }

   /**
    * This variant declares a required Context dependency and uses an EditorFragment factory built
    * from name and listener.
    */
   public static components.ConvertCallback createComponentWithContext(String name, callbacks.DismissListener listener) {
      components.DismissListener builder = components.ConvertCallback.builder(ComponentDelegate.class);
      builder.type = 1;
      builder.add(Analytics.required(Context.class));
      builder.factory = new EditorFragment(6, name, listener);
      return builder.build();
   }

   /**
    * Multiplies, rotates the bits left by 15, then multiplies again, with int overflow wrapping.
    */
   public static int smear(int value) {
      return 461845907 * Integer.rotateLeft(value * -862048943, 15);
   }

   /**
    * Returns index + 1 for index 0 to 5, e.g. 3 gives 4; any other index, such as 9 or -1, gives
    * 1.
    */
   public static int mapIndex(int index) {
      int[] values = new int[]{1, 2, 3, 4, 5, 6};

      for(int i = 0; i < 6; ++i) {
         int value = values[i];
         int ordinal = value - 1;
         if (value == 0) {
            throw null;
         }

         if (ordinal == index) {
            return value;
         }
      }

      return 1;
   }
}
