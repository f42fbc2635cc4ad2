/*
 * Keeps four untyped fields, keys, values, head and size, whose meaning depends on which
 * constructor built the object. The id constructor fills them as one settings row, reading
 * preferences and two hidden files in the download directory for some rows. The no-argument
 * constructor makes them a circular buffer of timestamp and element pairs: size, add, poll,
 * pollBefore and clear are synchronized, and grow, removeFirst and pollUntil do the unguarded work
 * beneath them. handleResponse instead reads a consent server response from values and a
 * ConsentContext from keys, saves flags through the context's store, queues write and clear tasks
 * on its executor and returns a ConsentStatus.
 */
package app.settings;

import brivelin.app.media.AppHelper;
import brivelin.app.media.InstafbAppSettingsActivityQw;
import brivelin.app.media.MainActivity;
import brivelin.app.lee.fileqwert.FileqwertFolderActivityQw;

import pool.Placeholder;

import com.google.android.gms.internal.ads.zzaji;
import com.google.android.gms.internal.consent_sdk.zzao;
import com.google.android.gms.internal.consent_sdk.zzaq;
import com.google.android.gms.internal.consent_sdk.zzbq;
import com.google.android.gms.internal.consent_sdk.zzc;
import com.google.android.gms.internal.consent_sdk.zzck;
import com.google.android.gms.internal.consent_sdk.zzcl;
import com.google.android.gms.internal.consent_sdk.zzd;
import com.google.android.gms.internal.consent_sdk.zze;
import com.google.android.gms.internal.consent_sdk.zzg;

import consent.ConsentStatus;
import app.media.ConsentContext;
import text.FileNameBuilder;
import util.Preconditions2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * Object representing the setting item.
 */
public final class SettingItem {
    /**
     * An id outside 1 to 8 reaches the default branch and leaves size, keys and values unset.
     */
    public SettingItem(InstafbAppSettingsActivityQw activity, int id) {
        // head holds the item id, size the icon resource, keys the title and values the subtitle
        switch (head=id){
            case 1:
                size=2131230846;
                keys="Download Settings";
                values="Tweaks download speed settings";
                break;
            case 2:
                size=2131230848;
                keys="Download Save Location";
                values=MainActivity.getSaveLocation(activity);
                break;
            case 3:
                size=2131230849;
                keys="Use In-Built Player To View Media Files";
                // spMediaAuto is a static cache where -1 means not loaded. It is read from the
                // "sp_media_auto" preference once, and if the preference is also absent it falls
                // back to 1, which shows as "Yes".
                if(FileqwertFolderActivityQw.spMediaAuto==-1)
                    if((FileqwertFolderActivityQw.spMediaAuto=AppHelper.prefInt(activity,"sp_media_auto",-1))==-1)
                        FileqwertFolderActivityQw.spMediaAuto=1;
                values=FileqwertFolderActivityQw.spMediaAuto==1?"Yes":"No";
                break;
            case 4:
                size=2131230847;
                keys="Open Source Libraries";
                values="Licenses of various libraries used in this app.";
                break;
            case 5:
                size=2131230850;
                keys="Privacy Policy";
                values="Click here to read our privacy policy";
                break;
            case 6:
                size=2131230845;
                keys="About";
                String versionName=AppHelper.appVersion;
                // Falls back to a fixed version string when AppHelper.appVersion is null.
                String version=versionName==null?"9.0.12":versionName;
                values=activity.getString(2131951645)+" v"+version;
                break;
            case 7:
                size=2131231059;
                keys="Free Up Space";
                values="Clear caches and free up space";
                break;
            case 8:
                size=2131231077;
                keys="My Rewards";
                // When no value is in memory yet, it is loaded from the hidden marker file.
                // Content of five chars or fewer is ignored, and the file is read one byte at a
                // time, each byte taken as a char.
                if(AppHelper.lastUrl==null){
                    File file=new File(AppHelper.getDownloadDirectory(activity),".67sFd9Skko39p_dont_delete");
                    try {
                        FileInputStream fi=new FileInputStream(file);
                        StringBuilder sb=new StringBuilder();
                        int res=fi.read();
                        while (res!=-1){
                            sb.append((char)res);
                            res=fi.read();
                        }
                        if(sb.length()>5)
                            AppHelper.lastUrl=sb.toString();
                        fi.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // No usable value came from the file, so a fresh one is made and written: the
                    // decimal hashCode of a random number's string, which may start with a minus
                    // sign.
                    if(AppHelper.lastUrl==null){
                        try {
                            FileOutputStream fo=new FileOutputStream(file);
                            String generated=String.valueOf(String.valueOf(Math.random()).hashCode());
                            fo.write(generated.getBytes());
                            fo.close();
                            AppHelper.lastUrl=generated;
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                }
                // Restores the marker file when the value came from memory but the file is gone,
                // so both stay in step.
                if(AppHelper.lastUrl!=null){
                    File file=new File(AppHelper.getDownloadDirectory(activity),".67sFd9Skko39p_dont_delete");
                    if(!file.exists()){
                        try {
                            FileOutputStream fo=new FileOutputStream(file);
                            fo.write(AppHelper.lastUrl.getBytes());
                            fo.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                File file=null;
                if(AppHelper.lastUrl!=null){
                    // The reward file name is derived from the marker value, so a new marker value
                    // points at a different file, one that usually does not exist yet.
                    file=new File(AppHelper.getDownloadDirectory(activity),".rHj7"+FileNameBuilder.newBuilder(AppHelper.lastUrl).append(827L*3+28948393).toString().hashCode());
                }
                String data=null;
                if(file!=null&&file.exists()){
                    try {
                        FileInputStream fi=new FileInputStream(file);
                        StringBuilder sb=new StringBuilder();
                        int res=fi.read();
                        while (res!=-1){
                            sb.append((char)res);
                            res=fi.read();
                        }
                        fi.close();
                        data=sb.toString();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                long time=0;
                String date="null";
                if(data!=null){
                    // The reward file is expected to hold hash_tt_date. Any extra parts after the
                    // third are ignored, and fewer than three parts reset the count to zero.
                    String[] d=data.split(Pattern.quote("_"));
                    if(d.length>2){
                        String hash=d[0];
                        String tt=d[1];
                        date=d[2];
                        data=tt+date+AppHelper.lastUrl+"hello";
                        // The stored hash must equal the hashCode of tt, date, the marker value
                        // and "hello" joined together. Any edit to tt or date without a matching
                        // hash yields zero.
                        String checksum=String.valueOf(data.hashCode());
                        if(checksum.equals(hash)){
                            // Worked example: tt "28948399" gives (28948399 - 28948393) / 3 = 2. A
                            // tt that is not a number throws NumberFormatException here.
                            time=(Long.parseLong(tt)-28948393)/3;
                        }
                        else{
                            time=0;
                            date="null";
                        }
                    }
                    else{
                        time=0;
                        date="null";
                    }

                }
                else{
                    time=0;
                    date="null";
                }
                // time is joined with date and split again, so only the time part is parsed.
                // Negative counts are clamped to 0, and a time beyond int range throws
                // NumberFormatException, e.g. time 2 shows "Rewards Collected : 2".
                data = String.valueOf(Math.max(Integer.parseInt((time+"_"+date).split("_")[0]),0));
                values = "Rewards Collected : " +data;
                break;
            default:
                break;
        }
    }

    /**
     * Circular buffer with room for 10 entries: keys holds the timestamps and values the elements,
     * starting with head and size both 0.
     */
    public SettingItem(){
        this.keys= new long[10];
        this.values = new Object[10];
    }

    public SettingItem(int head, float[] positions, float[] texCoords, int size) {
        this.head = head;
        // Requires three positions for every two texCoords, e.g. 9 and 6. The long multiplication
        // keeps large lengths from overflowing int.
        Preconditions2.checkArgument(positions.length * 2L == texCoords.length * 3L);
        this.keys = positions;
        this.values = texCoords;
        this.size = size;
    }

    /**
     * kind 4 gives a zzaji array and any other kind gives a Placeholder array, both starting empty
     * with size 0.
     */
    public SettingItem(int capacity, int kind) {
        switch (kind) {
            case 4:
                this.keys = new zzaji[capacity];
                this.size = 0;
                return;
            default:
                this.keys = new Placeholder[capacity];
                this.size = 0;
                return;
        }
    }

    public SettingItem(int size) {
    }

    /**
     * Because these are typed Object, each method casts them to the types it expects, so calling a
     * method on an instance built by another constructor throws ClassCastException.
     */
    public  Object keys, values;
    public  int head, size;

    public ConsentStatus handleResponse() {
        try {
            zzcl response = (zzcl) this.values;
            int status = response.f;
            // The misconfigured flag is committed before status is checked, so it is saved even
            // when the method then throws.
            boolean misconfigured = status == 8;
            ConsentContext consentContext = (ConsentContext) this.keys;
            zzaq store = (zzaq) consentContext.store;
            store.b.edit().putBoolean("is_pub_misconfigured", misconfigured).commit();
            int statusIndex = status - 1;
            if (status != 0) {
                // Status 2, 3 and 4 set head to 3, 5 sets it to 2 and 6 sets it to 1. Status 7 and
                // 8 and every other nonzero value throw zzg, and status 0 reaches the throw null
                // further down, which raises NullPointerException.
                switch (statusIndex) {
                    case 1:
                    case 2:
                    case 3:
                        this.head = 3;
                        break;
                    case 4:
                        this.head = 2;
                        break;
                    case 5:
                        this.head = 1;
                        break;
                    case 6:
                        throw new zzg(1, "Invalid response from server: ".concat(String.valueOf(response.c)));
                    case 7:
                        throw new zzg(3, "Publisher misconfiguration: ".concat(String.valueOf(response.c)));
                    default:
                        throw new zzg(1, "Invalid response from server.");
                }
                int privacyState = response.g;
                int privacyIndex = privacyState - 1;
                // Privacy state 2 sets size to 3 and state 3 sets it to 2. Other nonzero states
                // throw zzg, and 0 throws NullPointerException.
                if (privacyState != 0) {
                    if (privacyIndex == 1) {
                        this.size = 3;
                    } else if (privacyIndex != 2) {
                        throw new zzg(1, "Invalid response from server.");
                    } else {
                        this.size = 2;
                    }
                    String formData = response.a;
                    // formInfo stays null when the response carries no form data.
                    zzbq formInfo = formData == null ? null : new zzbq(response.b, formData);
                    Set<String> storedInfo = new HashSet<>(response.d);
                    zzaq infoStore = (zzaq) consentContext.store;
                    infoStore.b.edit().putStringSet("stored_info", storedInfo).commit();
                    // Action 2 queues a "write" and action 3 a "clear" for the item's key on the
                    // context's executor. Action 1 and unknown actions do nothing, and action 0
                    // throws NullPointerException.
                    for (zzck item : response.e) {
                        int action = item.b;
                        int actionIndex = action - 1;
                        if (action != 0) {
                            String operation = null;
                            if (actionIndex != 0) {
                                if (actionIndex == 1) {
                                    operation = "write";
                                } else if (actionIndex == 2) {
                                    operation = "clear";
                                }
                                if (operation != null) {
                                    String key = item.a;
                                    zzd[] providers = {(zzao) consentContext.provider};
                                    zze executorHolder = (zze) consentContext.executorHolder;
                                    executorHolder.a.execute(new zzc(operation, key, providers));
                                }
                            }

                        } else {
                            throw null;
                        }
                    }
                    return new ConsentStatus(this.head, this.size, formInfo);
                }
                throw null;
            }
            throw null;
        } catch (Throwable thrown) {
            // Every failure, including zzg and NullPointerException, is rethrown as it is rather
            // than wrapped.
            throw sneakyThrow(thrown);
        }
    }

    public  synchronized int size() {
        return size;
    }

    /**
     * Timestamps must rise strictly. A timestamp no later than the newest one empties the buffer
     * first, e.g. with 100 and 200 stored, add at 150 leaves only 150.
     */
    public  synchronized void add(Object element, long t) {
        if (this.size > 0) {
            int newestIndex = (this.head + this.size - 1) % ((Object[]) this.values).length;
            if (t <= ((long[]) this.keys)[newestIndex]) {
                clear();
            }
        }
        // grow must run before the insertion index is computed, because it can move head to 0 and
        // change the capacity.
        grow();
        int insertionIndex = (this.head + this.size) % ((Object[]) this.values).length;
        ((long[]) this.keys)[insertionIndex] = t;
        ((Object[]) this.values)[insertionIndex] = element;
        this.size++;
    }

    public  synchronized Object poll() {
        return size == 0? null : removeFirst();
    }

    public  synchronized Object pollBefore(long cutoffTimestamp) {
        return pollUntil(cutoffTimestamp, true);
    }

    public  synchronized void clear() {
        head = 0;
        size = 0;
        // Only values are nulled so elements can be released. Old timestamps stay in keys but are
        // never read while size is 0.
        Arrays.fill((Object[]) this.values, null);
    }

    /**
     * Not synchronized itself; the synchronized callers hold the monitor around it. Throws when
     * the buffer is empty.
     */
    public  Object removeFirst() {
        Preconditions2.checkState(this.size > 0);
        Object element = ((Object[]) this.values)[this.head];
        ((Object[]) this.values)[this.head] = null;
        this.head = (this.head + 1) % ((Object[]) this.values).length;
        this.size--;
        return element;
    }

    /**
     * Drains entries from the head and returns the last one removed, discarding the earlier ones.
     * With mustBeBefore, it stops at the first entry later than the cutoff. Without it, a later
     * entry is still taken while it is nearer than the previous one. E.g. entries 10, 20, 35 and
     * cutoff 30 return 35, or 20 with mustBeBefore, which leaves 35 in the buffer.
     */
    public  Object pollUntil(long cutoffTimestamp, boolean mustBeBefore) {
        Object result = null;
        long minTimeDelta = Long.MAX_VALUE;
        while (this.size > 0) {
            long delta = cutoffTimestamp - ((long[]) this.keys)[this.head];
            if (delta < 0 && (mustBeBefore || -delta >= minTimeDelta)) {
                break;
            }
            result = removeFirst();
            minTimeDelta = delta;
        }
        return result;
    }

    /**
     * Doubles the capacity only when full, unrolling the ring so the oldest entry lands at index
     * 0. E.g. capacity 4 with head 2 moves slots 2 and 3 to 0 and 1, and slots 0 and 1 to 2 and 3.
     */
    public  void grow() {
        int oldCapacity = ((Object[]) this.values).length;
        if (this.size < oldCapacity) {
            return;
        }
        int newCapacity = 2 * oldCapacity;
        long[] newKeyArray = new long[newCapacity];
        Object[] newValueArray = new Object[newCapacity];
        int remainingFirstSection = oldCapacity - this.head;
        System.arraycopy((long[]) this.keys, this.head, newKeyArray, 0, remainingFirstSection);
        System.arraycopy((Object[]) this.values, this.head, newValueArray, 0, remainingFirstSection);
        if (this.head > 0) {
            System.arraycopy((long[]) this.keys, 0, newKeyArray, remainingFirstSection, this.head);
            System.arraycopy((Object[]) this.values, 0, newValueArray, remainingFirstSection, this.head);
        }
        this.keys = newKeyArray;
        this.values = newValueArray;
        this.head = 0;
    }

    // rethrows any throwable, checked or not, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
