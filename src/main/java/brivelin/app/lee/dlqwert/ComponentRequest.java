/*
 * Describes one fetch: a URL, a target file name, and an optional byte range taken from a
 * "#phbytes=start&end" suffix on the URL, where -1 means no bound.
 */
package brivelin.app.lee.dlqwert;

import brivelin.app.lee.browser.WvqwertActivityQw;

public final class ComponentRequest {
    public long rangeStart;
    public long rangeEnd;
    public String url;
    public String fileName;

    public ComponentRequest(String str, String str2) {
        this.rangeStart = -1L;
        this.rangeEnd = -1L;
        this.url = str;
        this.fileName = str2;
        int lastIndexOf = str.lastIndexOf("#phbytes=");
        if (lastIndexOf != -1) {
            String[] split = str.substring(lastIndexOf + 9).split("&");
            try {
                long parseLong = Long.parseLong(split[0]);
                long parseLong2 = Long.parseLong(split[1]);
                String substring = str.substring(0, lastIndexOf);
                this.rangeStart = parseLong;
                this.rangeEnd = parseLong2;
                this.url = substring;
            } catch (Exception e) {
            }
        }
    }

    /**
     * Reads fileName as two integers separated by "x" and returns true when either is below
     * WvqwertActivityQw.maxHistorySize. A null name gives false.
     */
    public boolean isTooSmall() {
        String str = this.fileName;
        if (str != null) {
            String[] split = str.split("x");
            if (Integer.parseInt(split[0]) < WvqwertActivityQw.maxHistorySize || Integer.parseInt(split[1]) < WvqwertActivityQw.maxHistorySize) {
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * Returns false when isTooSmall is true, or when rangeEnd is between 1 and timeoutMs-1.
     * Otherwise it returns true if rangeStart is positive, or if url is non-null and rangeEnd is
     * positive. The default -1 bounds therefore give false.
     */
    public boolean isRangeRequired() {
        if (!isTooSmall()) {
            long j = this.rangeEnd;
            if (j <= 0 || j >= WvqwertActivityQw.timeoutMs) {
                if ((this.url == null || j <= 0) && this.rangeStart <= 0) {
                    return false;
                }
                return true;
            }
            return false;
        }
        return false;
    }

    public ComponentRequest() {}
}
