/*
 * Parses an HTTP Range header value of the form bytes=spec against a resource of total bytes and
 * keeps one resolved range. It handles the start-end, open start- and suffix -n forms. Any input
 * that does not parse or fails its bounds check leaves start, end and startOffset at -1 and length
 * at 0.
 */
package brivelin.app.media;

import java.util.regex.Pattern;

public final class RangeHeader {
    public long start;
    public long end;
    public long startOffset;
    public long length;

    /**
     * total is the full resource size; every accepted range ends at or below total - 1.
     */
    public RangeHeader(String header, long total) {
        long startOrSuffix = -1;
        long endValue = -1;
        long offset = -1;
        long len = 0;
        long rangeStart = -1;
        long rangeEnd = -1;

        // 1) Strip the "bytes=" prefix
        String spec = header.substring(header.indexOf("bytes=") + 6);

        // 2) Guard empty spec
        if (!spec.isEmpty()) {
            // split on '-' (escaped because split takes a regex)
            String[] parts = spec.split(Pattern.quote("-"));

            // split drops trailing empty strings, so "500-" gives one part, while "-200" gives an
            // empty first part and "200".
            if (parts.length >= 1) {
                String s1 = parts[0].trim();
                if (!s1.isEmpty()) {
                    try {
                        // A number that fails to parse stays at -1, as if that side of the dash
                        // were absent.
                        startOrSuffix = Long.parseLong(s1);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }

                // The end is read only when there are exactly two parts; with more, the header is
                // handled as open-ended.
                if (parts.length == 2) {
                    String s2 = parts[1].trim();
                    if (!s2.isEmpty()) {
                        try {
                            endValue = Long.parseLong(s2);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                }

                // 3a) Normal “start-end” (both ≥ 0)
                if (startOrSuffix >= 0L && endValue >= 0L) {
                    // Example: bytes=0-499 with total 1000 gives start 0, end 499 and length 500;
                    // bytes=0-1000 fails because the end is not below total.
                    long tmpLen = endValue - startOrSuffix + 1L;
                    if (endValue >= startOrSuffix
                            && endValue < total
                            && tmpLen <= total
                            && tmpLen > 0L) {
                        rangeStart = startOrSuffix;
                        rangeEnd   = endValue;
                        offset     = rangeStart;
                        len        = tmpLen;
                    }
                }
                // 3b) Open-ended “start-”
                else if (startOrSuffix >= 0L) {
                    // Example: bytes=500- with total 1000 gives end 999 and length 500.
                    long tmpEnd = total - 1L;
                    long tmpLen = tmpEnd - startOrSuffix + 1L;
                    if (tmpEnd >= startOrSuffix
                            && tmpLen <= total
                            && tmpLen > 0L) {
                        rangeStart = startOrSuffix;
                        rangeEnd   = tmpEnd;
                        offset     = rangeStart;
                        len        = tmpLen;
                    }
                }
                // 3c) Suffix-length “-lengthBytes”
                else if (endValue >= 0L) {
                    // endValue is actually the suffix length here
                    long suffixLen = endValue;
                    // Example: bytes=-200 with total 1000 gives start 800, end 999 and length 200;
                    // a suffix of 0, or one larger than total, fails the checks.
                    long start     = total - suffixLen;
                    long tmpEnd    = start + suffixLen - 1L;
                    long tmpLen    = tmpEnd - start + 1L;
                    if (tmpEnd >= start
                            && tmpEnd < total
                            && tmpLen <= total
                            && tmpLen > 0L) {
                        rangeStart = start;
                        rangeEnd   = tmpEnd;
                        offset     = rangeStart;
                        len        = tmpLen;
                    }
                }
            }
        }

        // 4) Assign fields once at the end
        this.start       = rangeStart;
        this.end         = rangeEnd;
        this.startOffset = offset;
        this.length      = len;
    }
}
