/*
 * Serves local files to HTTP clients. streamFile copies a byte range from a "file:" path or a
 * content URI to the request's output stream, in blocks of at most 153,600 bytes. It stops at the
 * requested length, at end of file, or when the shared HttpMyService.server has been cancelled.
 * cancel sets that flag and stops the Dispatcher session, which also ends any copy in progress
 * after its current block. The static helpers add CORS, caching, length and download-name headers,
 * and respondWithError writes an error body only while the response headers are still unsent.
 */
package brivelin.app.media;

import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import app.dispatch.Dispatcher;
import web.HttpRequest;
import headers.HttpResponse;
import transfer.StreamRequest;

public final class FileStreamer {
    /**
     * Cleared under the object's lock in cancel; volatile so that other threads see the change.
     */
    public volatile Dispatcher session;
    /**
     * Setting the flag first means the streaming loops stop at their next check even when there is
     * no session to stop.
     */
    public final synchronized void cancel() {
        this.cancelVideoPing = true;
        Dispatcher session = this.session;
        if (session != null) {
            session.stop();
            this.session = null;
        }
    }

   public static void streamFile(HttpMyService httpMyService, StreamRequest request) {
        ParcelFileDescriptor fd = null;
        // stream, url, offset and length come untyped from the StreamRequest and are cast here; an
        // offset of -1 means reading from the start.
        OutputStream outputStream = (OutputStream) request.stream;
        String uri = (String) request.url;
        long offset = request.offset;
        long cs = request.length;
        Uri u = Uri.parse(uri);
        FileInputStream fileInputStream = null;
        // "file:" URIs are read by path, everything else through the content resolver
        boolean isFileUri = uri.startsWith("file:");
        try {
            if (!isFileUri) {
                ParcelFileDescriptor parcelFileDescriptor = httpMyService.getContentResolver().openFileDescriptor(u, "r");
                // The break fires only once a descriptor is obtained, and i runs from -1 up to 5.
                // That allows at most seven more openFileDescriptor calls after the first, eight
                // in all. A FileNotFoundException from the resolver skips the retries and reaches
                // the IOException handler below.
                if (parcelFileDescriptor == null) {
                    // retry while the resolver returns no descriptor
                    int i = -1;
                    do {
                        if (parcelFileDescriptor != null) {
                            break;
                        }
                        parcelFileDescriptor = httpMyService.getContentResolver().openFileDescriptor(u, "r");
                    } while (++i <= 5);
                }
                fd = parcelFileDescriptor;
                // When every attempt returns no descriptor, the output is flushed and nothing is
                // written.
                if (fd == null) {
                    if (outputStream != null) {
                        try {
                            outputStream.flush();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    ActiveTasks.closeQuietly(fd);
                    ActiveTasks.closeQuietly(null);
                    return;
                }
            }
            long bytesRead = 0L;
            if (offset != -1) {
                // fd is null here only for "file:" URIs, so those are opened by their decoded
                // path.
                fileInputStream = fd != null ? new FileInputStream(fd.getFileDescriptor()) : new FileInputStream(u.getPath());
                fileInputStream.skip(offset);
                // Each buffer is sized to the bytes still owed. Example: a length of 400,000 gives
                // blocks of 153,600, 153,600 and then 92,800 when each read fills its buffer. A
                // length of 0 gives a zero-length buffer; read then returns 0 and nothing is sent.
                byte[] buffer = new byte[(int) Math.min(153600, cs)];
                int bytes = 0;
                while ((bytes = fileInputStream.read(buffer)) > 0) {
                    if (outputStream != null) {
                        outputStream.write(buffer, 0, bytes);
                    }
                    // Bytes are counted even when there is no output stream, so the loop still
                    // ends at the requested length.
                    bytesRead += (long) bytes;
                    if (bytesRead >= cs) {
                        break;
                    }
                    // Checked after each block: a missing server or a set cancel flag stops the
                    // copy.
                    FileStreamer server = HttpMyService.server;
                    if (server == null || server.cancelVideoPing) {
                        break;
                    }
                    buffer = new byte[(int) Math.min(153600, cs - bytesRead)];
                }
            } else {
                // The same copy as above, starting at byte 0 because no offset was given.
                fileInputStream = fd != null ? new FileInputStream(fd.getFileDescriptor()) : new FileInputStream(u.getPath());
                byte[] buffer2 = new byte[(int) Math.min(153600, cs)];
                int bytes2 = 0;
                while ((bytes2 = fileInputStream.read(buffer2)) > 0) {
                    if (outputStream != null) {
                        outputStream.write(buffer2, 0, bytes2);
                    }
                    bytesRead += (long) bytes2;
                    if (bytesRead >= cs) {
                        break;
                    }
                    FileStreamer server = HttpMyService.server;
                    if (server == null || server.cancelVideoPing) {
                        break;
                    }
                    buffer2 = new byte[(int) Math.min(153600, cs - bytesRead)];
                }
            }
        } catch (IOException e6) {
            // I/O errors are printed and swallowed; the output is still flushed, and both the
            // descriptor and the stream are closed.
            e6.printStackTrace();
            if (outputStream != null) {
                try {
                    outputStream.flush();
                } catch (IOException e7) {
                    e7.printStackTrace();
                }
            }
            ActiveTasks.closeQuietly(fd);
            ActiveTasks.closeQuietly(fileInputStream);
            return;
        } catch (Throwable th) {
            // Any other throwable gets the same cleanup and is then rethrown.
            if (outputStream != null) {
                try {
                    outputStream.flush();
                } catch (IOException e8) {
                    e8.printStackTrace();
                }
            }
            ActiveTasks.closeQuietly(fd);
            ActiveTasks.closeQuietly(fileInputStream);
            throw th;
        }
        // On a normal end the code does the same flush and close as on the error paths.
        if (outputStream != null) {
            try {
                outputStream.flush();
            } catch (IOException e5) {
                e5.printStackTrace();
            }
        }
        ActiveTasks.closeQuietly(fd);
        ActiveTasks.closeQuietly(fileInputStream);
    }

    /**
     * Set by cancel and read by streamFile through HttpMyService.server after every block.
     */
    public volatile boolean cancelVideoPing;

    public volatile boolean active;

    public static void setCorsHeaders(HttpResponse response, String str, long j) {
        // Allows any origin and any header plus the listed methods; preflight answers may be
        // cached for 86,400 seconds and responses for 84,600.
        response.addHeader("Access-Control-Allow-Origin", "*");
        response.addHeader("Access-Control-Allow-Methods", "POST, GET, OPTIONS, HEAD");
        response.addHeader("Access-Control-Allow-Headers", "*");
        response.addHeader("Access-Control-Max-Age", "86400");
        response.addHeader("Cache-Control", "max-age=84600");
        response.addHeader("Accept-Ranges", "bytes");
        response.addHeader("Content-Type", str);
        // -1 means the length is unknown, so no Content-Length is sent. Example: j = 2048 adds
        // "Content-Length: 2048".
        if (j != -1) {
            response.addHeader("Content-Length", String.valueOf(j));
        }
    }

    public static void setContentDisposition(HttpResponse httpResponse, String str, String str2) {
        // str must not be null because equals is called on it; a null file name becomes "File".
        if (str2 == null) {
            str2 = "File";
        }
        // For "chrome" the name is URI-encoded. Otherwise double quotes become underscores so they
        // cannot close the quoted value early: a "b".mp4 becomes a _b_.mp4.
        if (str.equals("chrome")) {
            str2 = Uri.encode(str2);
        } else {
            str2 = str2.replaceAll("\"", "_");
        }
        httpResponse.addHeader("Content-Disposition", "attachment; filename=\"" + str2 + "\"");
    }

    public static void respondWithError(HttpRequest httpRequest, int i, String str, String str2) {
        OutputStream output = httpRequest.getOutputStream();
        try {
            // Writing an empty array acts as a probe. An IOException whose message says the
            // headers are not sent yet is taken to mean that headers and status can still be
            // written.
            output.write(new byte[0]);
        } catch (IOException e) {
            String message = e.getMessage();
            if (message != null && message.toLowerCase().contains("response headers not sent yet")) {
                // Example: with no message the body is "Error: Headers Unset", 20 UTF-8 bytes,
                // sent as application/octet-stream with a Content-Length of 20.
                byte[] bytes = (str == null ? "Error: Headers Unset" : str).getBytes(StandardCharsets.UTF_8);
                int length = bytes.length;
                String str3 = str2 == null ? "application/octet-stream" : str2;
                HttpResponse httpSession = httpRequest.getSession();
                long j = length;
                setCorsHeaders(httpSession, str3, j);
                try {
                    // A status of zero or below is replaced by 400.
                    httpRequest.writeRange(i > 0 ? i : 400, j);
                    output.write(bytes);
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            } else {
                e.printStackTrace();
            }
        } finally {
            // Whatever happened, the output is flushed, with flush errors ignored, and the request
            // is closed.
            try {
                output.flush();
            } catch (IOException unused) {
            }
            httpRequest.close();
        }
    }
}
