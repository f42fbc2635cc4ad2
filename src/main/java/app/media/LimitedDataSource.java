/*
 * Wraps an open upstream DataSource and splits its stream into blocks of blockSize payload bytes.
 * Reads pass through to the caller but never cross a block end. When a block is used up, the next
 * read first consumes an in-band length byte and that many metadata bytes. It writes any non-empty
 * metadata as a key-frame sample to the loadable's metadata track, then resumes payload reads.
 */
package app.media;

import android.net.Uri;

import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DataSpec;
import androidx.media3.datasource.TransferListener;
import androidx.media3.extractor.TrackOutput;

import com.google.common.base.Preconditions;

import java.io.IOException;

import java.util.Map;
import java.util.Objects;

/**
 * A {@link DataSource} that, every {@code blockSize} bytes read from upstream, reads a
 * length-prefixed metadata block and writes it as a sample to the output's metadata track.
 */
public final class LimitedDataSource implements DataSource {
    public final DataSource upstream;
    public final ExtractingLoadable output;
    /**
     * Holds the one length byte read at each block boundary.
     */
    public final byte[] buffer;
    public final int blockSize;
    /**
     * Payload bytes left before the next metadata block; zero means the next read must consume a
     * metadata block first.
     */
    public int remaining;

    /**
     * Creates an instance.
     *
     * @param blockSize Specifies how often an upstream data source read interacts with the output
     *     track (in bytes). Must be greater than zero.
     */
    public LimitedDataSource(DataSource upstream, int blockSize, ExtractingLoadable output) {
        Preconditions.checkArgument(blockSize > 0);

        this.upstream = upstream;
        this.blockSize = blockSize;
        this.output = output;
        buffer = new byte[1];
        remaining = blockSize;
    }
    @Override
    public void addTransferListener(TransferListener transferListener) {
        Objects.requireNonNull(transferListener);
        upstream.addTransferListener(transferListener);
    }
    @Override
    public long open(DataSpec dataSpec) {
        throw new UnsupportedOperationException();
    }
    @Override
    public Map getResponseHeaders() {
        return upstream.getResponseHeaders();
    }
    @Override
    public Uri getUri() {
        return upstream.getUri();
    }
    @Override
    public void close() {
        throw new UnsupportedOperationException();
    }
    @Override
    public int read(byte[] target, int offset, int length) throws IOException {
        if (remaining == 0) {
            int bytesRead = upstream.read(buffer, 0, 1);
            if (bytesRead != -1) {
                // The length byte counts 16-byte units: 0x03 gives 48 metadata bytes, and the
                // largest value 0xFF gives 4080.
                int nalLength = (buffer[0] & 0xFF) << 4;
                // A zero length means no metadata follows; only the block counter is reset.
                if (nalLength != 0) {
                    byte[] data = new byte[nalLength];
                    int bytesRemaining = nalLength;
                    int offset2 = 0;
                    // Loops until the whole metadata block has arrived, since upstream may return
                    // fewer bytes than asked; end of input inside the block ends this read with -1
                    // and leaves remaining at zero.
                    while (bytesRemaining > 0) {
                        bytesRead = upstream.read(data, offset2, bytesRemaining);
                        if (bytesRead == -1) {
                            return -1;
                        }
                        offset2 += bytesRead;
                        bytesRemaining -= bytesRead;
                    }
                    // Strips trailing zero padding; e.g. 48 bytes whose last 5 are zero yield a
                    // 43-byte sample, and an all-zero block writes nothing.
                    while (nalLength > 0 && data[nalLength - 1] == 0) {
                        nalLength--;
                    }
                    if (nalLength > 0) {
                        ParsableByteArray nalUnit = new ParsableByteArray(data, nalLength);
                        ExtractingLoadable output =
                                this.output;
                        // The first sample is stamped at the seek time; later ones use the largest
                        // queued timestamp of the period, but never earlier than the seek time.
                        long sampleTimeUs =
                                !output.metadataSeen
                                        ? output.seekTimeUs
                                        : Math.max(
                                                output.period.getLargestQueuedTimestampUs(
                                                        true),
                                                output.seekTimeUs);
                        int nalUnitLength = nalUnit.bytesLeft();
                        TrackOutput trackOutput = output.metadataOutput;
                        // Fails with a NullPointerException here if the metadata track output is
                        // missing.
                        trackOutput.getClass();
                        trackOutput.sampleData(nalUnit, nalUnitLength, 0);
                        TrackOutput output2 = output.metadataOutput;
                        output2.sampleMetadata(
                                sampleTimeUs, 1, nalUnitLength, 0, null);
                        output.metadataSeen = true;
                    }
                }
                remaining = blockSize;
            } else {
                return -1;
            }
        }
        // Caps the read at the bytes left in this block; e.g. with remaining 30 and length 64 at
        // most 30 bytes are read, so the next call handles the boundary.
        int bytesRead =
                upstream.read(
                        target, offset, Math.min(remaining, length));
        if (bytesRead != -1) {
            remaining -= bytesRead;
        }
        return bytesRead;
    }
}
