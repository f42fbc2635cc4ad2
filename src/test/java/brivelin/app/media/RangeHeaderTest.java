package brivelin.app.media;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The byte ranges the transfer server answers with 206 (and those it refuses). */
public class RangeHeaderTest {
    private static void assertRange(String header, long total, long start, long end, long length) {
        RangeHeader range = new RangeHeader(header, total);
        assertEquals(header + " start", start, range.start);
        assertEquals(header + " end", end, range.end);
        assertEquals(header + " offset", start, range.startOffset);
        assertEquals(header + " length", length, range.length);
    }

    @Test
    public void satisfiableRangesGiveTheirBytes() {
        assertRange("bytes=0-99", 1000, 0, 99, 100);
        assertRange("bytes=900-", 1000, 900, 999, 100);
        assertRange("bytes=-100", 1000, 900, 999, 100);
    }

    @Test
    public void rangesPastTheEndOrReversedAreRefused() {
        assertRange("bytes=0-1000", 1000, -1, -1, 0);
        assertRange("bytes=1000-", 1000, -1, -1, 0);
        assertRange("bytes=99-0", 1000, -1, -1, 0);
        assertRange("bytes=-1001", 1000, -1, -1, 0);
        assertRange("bytes=x-y", 1000, -1, -1, 0);
    }
}
