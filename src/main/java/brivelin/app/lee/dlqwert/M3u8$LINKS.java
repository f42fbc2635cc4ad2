package brivelin.app.lee.dlqwert;

import androidx.annotation.Keep;

import annotations.JsonKey;

/**
 * One playlist entry as stored in the cache JSON; the no-argument constructor is kept for
 * reflective parsing.
 */
public class M3u8$LINKS {
        @JsonKey("url")
        String url;
        @JsonKey("name")
        String name;
        @JsonKey("ext")
        String ext;

        @Keep
        public M3u8$LINKS() {
        }
    }
