/*
 * Downloads one byte range of a DownloadTask into its own chunk file. When it is the last range to
 * finish, it checks the chunk files and joins them into the final file. run opens the chunk file,
 * and downloadChunks calls downloadRange until the file holds endByte - startByte + 1 bytes;
 * finishDownload then reports the outcome to the task. The task object is shared with the other
 * range workers: its cancelled flag is polled between requests, and the value updateChunk returns
 * decides which worker does the join.
 */
package brivelin.app.lee.dlqwert;

import app.runnable.NotificationHelper;

import storage.DownloadConstants;
import helpers.ChunkRequester;
import notification.NotificationHolder;
import storage.FileListBuilder;

import text.StringFormatter;

import android.widget.RemoteViews;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.util.Arrays;

public final class ChunkDownloader implements Runnable {
    /**
     * Inclusive byte bounds of this range in the remote file, together with startByte below;
     * startByte 0 and endByte 999 mean 1000 bytes.
     */
    public long endByte;
    public long startByte;
    public DownloadTask task;
    public String fileName;
    /**
     * Address used for the first request of each downloadRange call; retries use the finalUrl
     * returned by the previous request instead.
     */
    public String url;
    /**
     * Failed-request counter shared by every retry loop of this worker; downloadChunks sets it
     * back after each request that makes progress.
     */
    public int retryCount;

    /**
     * Returns null when the range is complete or the task was cancelled, and an error text
     * otherwise. The chunk file length is the resume point: with startByte 1000, endByte 1999 and
     * 400 bytes on disk, the next request starts at 1400, and the loop ends once the file reaches
     * 1000 bytes.
     */
    public final String downloadChunks(RandomAccessFile randomAccessFile) {
        long expectedLength = (this.endByte - this.startByte) + 1;
        try {
            long length = randomAccessFile.length();
            while (length < expectedLength) {
                DownloadTask downloadTask = this.task;
                if (downloadTask.cancelled) {
                    return null;
                }
                ChunkResult result = downloadRange(length + this.startByte, randomAccessFile);
                if (((String) result.error) != null) {
                    return (String) result.error;
                }
                length = randomAccessFile.length();
                // Set to -1, not 0, because downloadRange pre-increments before comparing with 10,
                // so the next streak of failures counts 0 through 9.
                this.retryCount = -1;
            }
            return null;
        } catch (IOException e) {
            return "IOException on DlChunks[@download_start]";
        }
    }

    /**
     * Requests bytes from offset up to a limit and retries while there is an error, the task is
     * not cancelled and the shared counter stays below 10. The returned result holds the last
     * error, or a null error when a request succeeded.
     */
    public final ChunkResult downloadRange(long offset, RandomAccessFile randomAccessFile) {
        DownloadTask downloadTask = this.task;
        int bufferSize = downloadTask.download.bufferSize;
        long end = this.endByte;
        // Buffer sizes above 51200 split the range into buffer-sized requests; otherwise one
        // request asks for everything up to endByte. Example: bufferSize 65536 and offset 0 give a
        // limit of 65536 unless endByte is smaller.
        long rangeEnd = bufferSize > 51200 ? Math.min(offset + bufferSize, end) : end;
        ChunkResult result = ChunkRequester.request(new ChunkRange(offset, rangeEnd, this.url), downloadTask, randomAccessFile);
        // Retry a failed request up to ten times, two seconds apart
        while (((String) result.error) != null && !downloadTask.cancelled && ++this.retryCount < 10) {
            try {
                Thread.sleep(2000L);
            } catch (InterruptedException e) {
                result.error = StringFormatter.concat(new StringBuilder(), (String) result.error, ", Retries thread interrupted on DlChunks[@downloading]");
                return result;
            }
            try {
                if (((String) result.error).equals("MISMATCHED_ERROR")) {
                    // On MISMATCHED_ERROR the tail of the file is cut by truncateSize bytes, never
                    // below zero, and the write position moves there so the retry writes that part
                    // again.
                    long rewound = randomAccessFile.length() - DownloadConstants.truncateSize;
                    if (rewound <= 0) {
                        rewound = 0;
                    }
                    randomAccessFile.setLength(rewound);
                    randomAccessFile.seek(rewound);
                } else if (FileListBuilder.isStorageLow(downloadTask.context, downloadTask.download.saveFolder)) {
                    result.error = "OUT OF MEMORY";
                    return result;
                }
                // The retry restarts from what is actually on disk, which may have grown during
                // the failed request or shrunk by the cut above.
                long nextOffset = randomAccessFile.length() + this.startByte;
                long nextEnd = bufferSize >= 51200 ? Math.min(bufferSize + nextOffset, end) : end;
                result = ChunkRequester.request(new ChunkRange(nextOffset, nextEnd, (String) result.finalUrl), downloadTask, randomAccessFile);
            } catch (IOException e) {
                if (((String) result.error) != null) {
                    result.error = StringFormatter.concat(new StringBuilder(), (String) result.error, ", IOException on DlChunks[@downloading]");
                } else {
                    result.error = "IOException on DlChunks[@downloading]";
                }
                break;
            }
        }
        return result;
    }

    /**
     * Called once per worker with the outcome of its run. Only a complete run that gets 0 from
     * updateChunk builds the final file. A failed or cancelled run records its error and fails the
     * task only when it gets 0.
     */
    public final void finishDownload(String error, boolean completed) {
        DownloadTask downloadTask = this.task;
        String chunkName = this.fileName;
        int remaining = downloadTask.updateChunk(chunkName, false);
        if (completed && remaining == 0) {
            DownloadInfo downloadInfo = downloadTask.download;
            int chunkCount = downloadInfo.chunkCount;
            // A single chunk needs no joining, so its file is renamed to the target path.
            if (chunkCount == 1) {
                String filePath = DownloadTask.buildFilePath(downloadInfo, downloadTask.mergeStage);
                String chunkPath = downloadTask.chunkFilePath(chunkName);
                if (new File(chunkPath).renameTo(new File(filePath))) {
                    downloadTask.mergeAndFinish(filePath);
                    return;
                }
                downloadTask.setError(downloadTask.context, "File rename failed on DlChunks[@thread_exit]");
                downloadTask.failDownload();
                return;
            }
            downloadInfo.status = 3;
            downloadInfo.statusText = "Building...";
            // Expected bounds per chunk use integer division, and the last chunk takes the
            // remainder. Example: totalSize 1000 and 3 chunks give chunkSize 333 and the files
            // 0-332, 333-665 and 666-999, each found by its from-to name and checked against its
            // length.
            long chunkSize = downloadInfo.totalSize / chunkCount;
            String sizeError = null;
            int index = 0;
            // Every chunk file must have its expected size before the chunks are joined
            while (true) {
                int count = downloadInfo.chunkCount;
                if (index >= count) {
                    break;
                }
                index++;
                long chunkEnd = index * chunkSize;
                long from = chunkEnd - chunkSize;
                long to = chunkEnd - 1;
                if (index == count) {
                    to = downloadInfo.totalSize - 1;
                }
                if ((to - from) + 1 != new File(downloadTask.chunkFilePath(from + "-" + to)).length()) {
                    sizeError = "Incomplete file size detected";
                    break;
                }
            }
            if (sizeError != null) {
                downloadTask.setError(downloadTask.context, sizeError);
                downloadTask.failDownload();
                return;
            }
            NotificationHolder notificationBuilder = NotificationHelper.buildNotification(downloadTask.notifier, downloadInfo);
            ((RemoteViews) notificationBuilder.customView).setViewVisibility(2131362232, 8);
            NotificationHelper.postNotification(notificationBuilder, 12);
            DownloadInfo joinInfo = downloadTask.download;
            FileOutputStream fileOutputStream = null;
            FileInputStream fileInputStream = null;
            String joinError;
            try {
                fileOutputStream = new FileOutputStream(DownloadTask.buildFilePath(joinInfo, downloadTask.mergeStage));
                FileChannel outputChannel = fileOutputStream.getChannel();
                File dir = new File(DownloadTask.chunkDirPath(joinInfo));
                joinError = null;
                if (dir.exists()) {
                    File[] files = dir.listFiles(new ChunkFileFilter(0));
                    if (files != null && files.length > 0) {
                        // Files are sorted by the start offset in their names. A name that does
                        // not parse leaves a message in errorMessage, which is read next and stops
                        // the join.
                        Arrays.sort(files, new ChunkOrderComparator(0, joinInfo));
                        joinError = joinInfo.errorMessage;
                        if (joinError == null) {
                            for (File file : files) {
                                fileInputStream = new FileInputStream(file);
                                FileChannel inputChannel = fileInputStream.getChannel();
                                // transferTo is repeated until the whole chunk has been moved.
                                // Each chunk is deleted right after it is copied.
                                long chunkLength = inputChannel.size();
                                long position = 0L;
                                while (position < chunkLength) {
                                    position += inputChannel.transferTo(position, chunkLength - position, outputChannel);
                                }
                                inputChannel.force(true);
                                fileInputStream.close();
                                fileInputStream = null;
                                file.delete();
                            }
                        }
                    }
                }
                // On success, errors from closing the output are ignored; the failure paths below
                // close both streams, and an IOException becomes the join error.
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                }
            } catch (IOException e) {
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.close();
                    } catch (IOException e2) {
                    }
                }
                if (fileInputStream != null) {
                    try {
                        fileInputStream.close();
                    } catch (IOException e2) {
                    }
                }
                joinError = "IOException on DlChunks[@join_files]";
            } catch (Throwable th) {
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.close();
                    } catch (IOException e) {
                    }
                }
                if (fileInputStream != null) {
                    try {
                        fileInputStream.close();
                    } catch (IOException e) {
                    }
                }
                throw th;
            }
            if (joinError != null) {
                downloadTask.setError(downloadTask.context, joinError);
                downloadTask.failDownload();
                return;
            }
            downloadTask.mergeAndFinish(DownloadTask.buildFilePath(downloadInfo, downloadTask.mergeStage));
            return;
        }
        // Reached by an incomplete or cancelled run, or by a complete run that is not the last to
        // finish, which records nothing.
        if (error != null) {
            downloadTask.setError(downloadTask.context, error);
        }
        if (remaining == 0) {
            downloadTask.failDownload();
        }
    }

    /**
     * Opens the chunk file read-write and seeks to its end so that bytes from an earlier run are
     * kept. It then passes the outcome to finishDownload; cancellation wins over any error and is
     * reported without one. The file is closed in every case.
     */
    @Override
    public final void run() {
        DownloadTask downloadTask = this.task;
        RandomAccessFile randomAccessFile = null;
        try {
            File file = new File(downloadTask.chunkFilePath(this.fileName));
            randomAccessFile = new RandomAccessFile(file, "rw");
            long length = file.length();
            if (length > 0) {
                randomAccessFile.seek(length);
            }
            String error = downloadChunks(randomAccessFile);
            if (downloadTask.cancelled) {
                finishDownload(null, false);
            } else {
                if (error != null) {
                    finishDownload(error, false);
                } else {
                    finishDownload(null, true);
                }
            }
        } catch (FileNotFoundException e) {
            finishDownload("FileNotFoundException on DlChunks[@run]", false);
        } catch (IOException e) {
            finishDownload("IOException on DlChunks[@run]", false);
        } finally {
            if (randomAccessFile != null) {
                try {
                    randomAccessFile.close();
                } catch (IOException e) {
                }
            }
        }
    }
}
