/*
 * One link entry parsed from the cached JSON; Gson fills url, name and ext by their serialized
 * names.
 */
package brivelin.app.lee.dlqwert;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

public class M3u8$LINKS {
        @SerializedName("url")
        String url;
        @SerializedName("name")
        String name;
        @SerializedName("ext")
        String ext;

        /**
         * Kept through shrinking so Gson can create entries with this no-argument constructor.
         */
        @Keep
        public M3u8$LINKS() {
        }
    }
