/*
 * Runs one worker of a segmented download: each worker fetches its own list of links into
 * per-component files under the manager's directory and retries failures, and the last worker to
 * finish joins the pieces into one output. A component is written to a ".download" file and
 * renamed to ".fxdl" only once complete, so any ".fxdl" file on disk marks a finished piece that
 * later runs skip. Stop state is kept both per worker and on the shared M3u8Downloader, and is
 * read and written under manager.lock. The join either copies the sorted components byte by byte
 * or hands them to FFmpegKit. A stored key makes a run call startDownload for that URL, and the
 * run for that URL muxes the two outputs.
 */
package brivelin.app.lee.dlqwert;

import storage.DownloadConstants;

import com.arthenica.ffmpegkit.FFmpegKit;
import com.arthenica.ffmpegkit.ReturnCode;

import storage.BitmapSaver;

import text.StringFormatter;

import brivelin.app.media.AppUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Writer;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.Set;

/**
 * One instance per thread: links holds this worker's M3u8$LINKS entries, stopped covers only this
 * worker, and manager carries the state shared by all workers.
 */
public final class DownloadWorker implements Runnable {
   public M3u8Downloader manager;
   /**
    * Set true under manager.lock once this worker has finished its whole list; isStopped also
    * honours the manager-wide flag.
    */
   public boolean stopped;
   /**
    * Counts retries of the current link; it is reset to 0 before each link's first attempt and
    * after a link succeeds on a retry.
    */
   public int retryCount;
   public ArrayList links;

   /**
    * Reads both flags under manager.lock so a stop set by another thread is seen; it is checked
    * before each link, before each retry and after each buffer read.
    */
   public final boolean isStopped() {
      synchronized (this.manager.lock) {
         return this.manager.stopped || this.stopped;
      }
   }

   /**
    * Downloads one component into its ".download" file and renames it to ".fxdl" when complete.
    * Returns null on success, otherwise an error message.
    */
   public static String downloadSegment(M3u8Downloader manager, DownloadWorker worker, ComponentRequest request) {
      String url = request.url;
      // A stop before any network work returns the manager's error message if one is set, else
      // "stopped".
      if (worker != null && worker.isStopped()) {
         String error = manager.errorMessage;
         if (error != null) {
            return error;
         }
         return "stopped";
      }
      String name = request.fileName;
      // A partial file left by an earlier attempt is removed before any request is made; if it
      // cannot be deleted, the segment fails at once.
      File partial = new File(manager.componentPath(name, ".download"));
      if (partial.exists() && !partial.delete()) {
         return "Error: Incomplete downloaded files deletion failed.";
      }
      // becomes null once the server has answered with 200 or 206
      String unknownError = "Error: Unknown error";
      OutputStream fileOut = null;
      OutputStream bodyOut = null;
      InputStream in = null;
      HttpURLConnection connection = null;
      String result;
      try {
         try {
            // Redirects are followed, connect and read both time out after 10000 ms, and every
            // entry of manager.headers is sent as a request header.
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setInstanceFollowRedirects(true);
            connection.setReadTimeout(10000);
            connection.setConnectTimeout(10000);
            for (Map.Entry entry : (Set<Map.Entry>) manager.headers.entrySet()) {
               connection.setRequestProperty((String) entry.getKey(), (String) entry.getValue());
            }
            long rangeStart = request.rangeStart;
            // A Range header is sent only when both bounds are set (not -1); start 0 and end 1023
            // give "bytes=0-1023".
            if (rangeStart != -1L) {
               long rangeEnd = request.rangeEnd;
               if (rangeEnd != -1L) {
                  connection.setRequestProperty("Range", "bytes=" + rangeStart + "-" + rangeEnd);
               }
            }
            String requestMethod = manager.method;
            // A null or empty method leaves the connection's default method in place.
            if (requestMethod != null && !requestMethod.isEmpty()) {
               connection.setRequestMethod(manager.method);
            }
            byte[] body = manager.bodyBytes;
            // When the manager has a body, it is sent through a fixed-length stream whose length
            // matches Content-Length, and it is written before the response is read.
            if (body != null) {
               long length = body.length;
               connection.setRequestProperty("Content-Length", String.valueOf(length));
               connection.setFixedLengthStreamingMode(length);
               connection.setDoOutput(true);
               bodyOut = connection.getOutputStream();
               bodyOut.write(manager.bodyBytes);
               bodyOut.flush();
            }
            in = connection.getInputStream();
            int responseCode = connection.getResponseCode();
            // A status of 400 or above already made getInputStream throw into the catch, so this
            // test catches other codes such as 204.
            if (responseCode != 206 && responseCode != 200) {
               result = "Error: " + responseCode;
            } else {
               // From here on the server has answered 200 or 206, so an uncaught Throwable below
               // still keeps the partial file through the outer handler.
               unknownError = null;
               fileOut = new FileOutputStream(manager.componentPath(name, ".download"), false);
               byte[] buffer = new byte[DownloadConstants.bufferSize];
               result = null;
               while (true) {
                  int read = in.read(buffer);
                  if (read == -1) {
                     break;
                  }
                  // The stop test runs after a read but before the write, so the last buffer is
                  // dropped, and the non-null result keeps the file from being renamed.
                  if (worker != null && worker.isStopped()) {
                     String error = manager.errorMessage;
                     result = error != null ? error : "stopped";
                     break;
                  }
                  // Progress is reported per buffer, before the bytes are written.
                  manager.addBytesRead(read);
                  fileOut.write(buffer, 0, read);
               }
            }
         } catch (Exception e) {
            // Any Exception, including HTTP error statuses raised by getInputStream, becomes
            // "Error: " plus its message.
            e.printStackTrace();
            result = "Error: " + e.getMessage();
         } finally {
            // Each stream is closed on its own, swallowing its own close failure, and the
            // connection is disconnected last.
            if (bodyOut != null) {
               try {
                  bodyOut.close();
               } catch (Exception ignored) {
               }
            }
            if (in != null) {
               try {
                  in.close();
               } catch (Exception ignored) {
               }
            }
            if (fileOut != null) {
               try {
                  fileOut.close();
               } catch (Exception ignored) {
               }
            }
            if (connection != null) {
               connection.disconnect();
            }
         }
      } catch (Throwable e) {
         // Only throwables that escape the inner try and finally land here; if the server had
         // answered OK, the partial file is promoted to ".fxdl" before the throwable is rethrown.
         if (unknownError == null) {
            File downloaded = new File(manager.componentPath(name, ".download"));
            if (downloaded.exists()) {
               downloaded.renameTo(new File(manager.componentPath(name, ".fxdl")));
            }
         }
         throw e;
      }
      // Success means the whole body was written; the ".download" file is renamed to ".fxdl", and
      // a missing file or a failed rename is reported as an error.
      if (result == null) {
         File downloaded = new File(manager.componentPath(name, ".download"));
         if (downloaded.exists() && downloaded.renameTo(new File(manager.componentPath(name, ".fxdl")))) {
            return null;
         }
         return "Error: Downloaded file renaming failed.";
      }
      return result;
   }

   @Override
   public final void run() {
      // Links are handled in list order, and a stop at any point returns without joining.
      for (M3u8$LINKS entry : (ArrayList<M3u8$LINKS>) this.links) {
         if (this.isStopped()) {
            return;
         }

         ComponentRequest request = new ComponentRequest(entry.url, entry.name);
         File output = new File(this.manager.componentPath(entry.name, ".fxdl"));
         // An existing ".fxdl" file means the component finished earlier, so it is counted without
         // being downloaded.
         if (output.exists()) {
            this.manager.countRetry();
            continue;
         }
         // With a joinable manager and the cache flag set, no link is downloaded; unless verbose
         // is set, a leftover ".download" file is promoted to ".fxdl" as it is, and the link is
         // counted either way.
         if (this.manager.joinable && M3u8Downloader.useCache) {
            if (!M3u8Downloader.verbose) {
               File part = new File(this.manager.componentPath(entry.name, ".download"));
               if (part.exists()) {
                  part.renameTo(output);
               }
            }

            this.manager.countRetry();
            continue;
         }

         // One attempt is made, then retries follow while ++retryCount stays below maxRetries,
         // with 1000 ms between tries; with maxRetries 3 a link that keeps failing is fetched
         // three times, and with 1 or less it is fetched once.
         this.retryCount = 0;
         String error = downloadSegment(this.manager, this, request);
         retry:
         if (error != null) {
            do {
               if (++this.retryCount >= M3u8Downloader.maxRetries) {
                  // break retry leaves the whole labelled if, skipping the reset below, and the
                  // non-null error is then reported.
                  break retry;
               }

               // An interrupted sleep sets the manager error and ends this worker.
               try {
                  Thread.sleep(1000L);
               } catch (Exception e) {
                  this.manager.setError("interrupted");
                  e.printStackTrace();
                  return;
               }

               // A stop during the pause ends the worker before another request is made.
               if (this.isStopped()) {
                  return;
               }

               error = downloadSegment(this.manager, this, request);
            } while (error != null);

            this.retryCount = 0;
         }

         // A link that still fails after its retries sets the manager error and ends this worker,
         // and its remaining links are not tried.
         if (error != null) {
            this.manager.setError(error);
            return;
         }

         this.manager.countRetry();
      }

      // Removing this worker and testing for an empty list happen under one lock, so only the
      // worker that empties manager.workers goes on to join the output.
      if (!this.isStopped()) {
         M3u8Downloader manager = this.manager;
         boolean empty;
         synchronized (manager.lock) {
            this.stopped = true;
            manager.workers.remove(this);
            empty = manager.workers.isEmpty();
         }
         if (empty) {
            // joinable is read before it is cleared because the saved value later decides whether
            // a raw byte join is forced.
            boolean wasJoinable = manager.joinable;
            manager.joinable = false;
            DownloadInfo item = manager.host.download;
            // pendingUrl becomes the final output path; an old file there is deleted first, and a
            // failed delete or a stop ends the run with an error.
            manager.pendingUrl = manager.outputPath();
            File tmp = new File(manager.pendingUrl);
            if (tmp.exists()) {
               boolean deleted = tmp.delete();
               synchronized (manager.lock) {
                  if (manager.stopped || !deleted) {
                     if (!deleted) {
                        manager.errorMessage = "Error: Old processed file deletion failed...!";
                     }
                     manager.setError(manager.errorMessage);
                     return;
                  }
               }
            }

            File directory = new File(manager.directory);
            if (directory.exists()) {
               // The filter selects this download's components and the comparator orders them;
               // that order sets the order of bytes or FFmpeg inputs in the output.
               File[] files = directory.listFiles(new ComponentFileFilter(manager));
               if (files != null) {
                  Arrays.sort(files, new ChunkOrderComparator(2, manager));
                  synchronized (manager.lock) {
                     // Zero components is an error, which also guarantees a non-empty array for
                     // the concat argument built below.
                     if (files.length == 0) {
                        manager.errorMessage = "Error: No Downloaded files found";
                     }

                     if (manager.stopped || manager.errorMessage != null) {
                        manager.setError(manager.errorMessage);
                        return;
                     }
                  }

                  String mime = AppUtils.getMimeType(manager.pendingUrl);
                  // FFmpeg joining is used only for audio or video MIME types and only when
                  // keepPartials is set; everything else is joined by copying bytes.
                  boolean merge = mime != null && (mime.startsWith("video") || mime.startsWith("audio")) && M3u8Downloader.keepPartials;
                  // bytesDone becomes the total size of the components, and the item's totalSize
                  // is updated only when there is no stored key.
                  long totalSize = manager.bytesDone = manager.sizeOfComponents(manager.mainLink.name);
                  item.status = 3;
                  if (manager.storedKey == null) {
                     item.totalSize = totalSize;
                  }

                  // When manager.extensions holds an extension under keyHash of the main URL, the
                  // file named by that hash plus the extension becomes the FFmpeg input.
                  String description = M3u8Downloader.keyHash(manager.mainLink.url);
                  String mediaKey = (String) manager.extensions.get(description);
                  File mediaWrapper = null;
                  if (mediaKey != null) {
                     mediaWrapper = new File(manager.directory, StringFormatter.concat(description, mediaKey));
                  }

                  // Precedence is (wasJoinable && rawJoinEligible) || rawJoin, and either case
                  // forces the plain byte copy and drops the wrapper.
                  if (wasJoinable && manager.rawJoinEligible || manager.rawJoin) {
                     merge = false;
                     mediaWrapper = null;
                  }

                  String result;
                  if (mediaWrapper == null) {
                     if (merge) {
                        try {
                           ArrayList<String> args = new ArrayList<>();
                           args.add("-loglevel");
                           args.add("error");
                           // fileJoin uses FFmpeg's concat demuxer with a list of "file 'path'"
                           // lines written beside the output; "-safe 0" lets it accept absolute
                           // paths.
                           if (manager.fileJoin) {
                              StringBuilder content = new StringBuilder();
                              for (File component : files) {
                                 content.append("file '" + component.getAbsolutePath() + "'");
                                 content.append("\r\n");
                              }

                              File concatFile = new File(tmp.getParent(), "concat.txt");
                              try (Writer writer = new FileWriter(concatFile)) {
                                 writer.write(content.toString().trim());
                                 writer.flush();
                              }
                              args.add("-f");
                              args.add("concat");
                              args.add("-safe");
                              args.add("0");
                              args.add("-i");
                              args.add(concatFile.getAbsolutePath());
                           } else {
                              // Otherwise the concat protocol gets all paths joined by "|", such
                              // as "concat:/d/a|/d/b", and the substring drops the trailing
                              // separator.
                              args.add("-i");
                              StringBuilder content = new StringBuilder();
                              content.append("concat:");
                              for (File component : files) {
                                 content.append(component.getAbsolutePath());
                                 content.append("|");
                              }
                              args.add(content.substring(0, content.length() - 1));
                           }

                           // Streams are copied without re-encoding into pendingUrl, and a
                           // non-success return code becomes the storage hint message.
                           args.add("-c");
                           args.add("copy");
                           args.add(manager.pendingUrl);
                           if (ReturnCode.isSuccess(FFmpegKit.executeWithArguments(args.toArray(new String[0])).getReturnCode())) {
                              result = null;
                           } else {
                              result = "Error: Some error occurred.\n\nPlease make sure you have enough storage in your phone. For example, to download a 100MB file, it needs a minimum free space of 210MB.";
                           }
                        } catch (Exception | UnsatisfiedLinkError e) {
                           // UnsatisfiedLinkError is caught as well, so a failure to load
                           // FFmpegKit's native code becomes an error message instead of ending
                           // the thread.
                           result = e.getMessage();
                           e.printStackTrace();
                        }
                     } else {
                        // Byte join: each sorted component is appended to pendingUrl through
                        // channel transfers.
                        FileOutputStream fos = null;
                        FileInputStream fis = null;
                        try {
                           fos = new FileOutputStream(manager.pendingUrl);
                           FileChannel outputChannel = fos.getChannel();
                           for (File component : files) {
                              component.getName();
                              fis = new FileInputStream(component);
                              FileChannel inputChannel = fis.getChannel();
                              // The whole component is copied with channel transfers, repeated
                              // until it has all been moved; the order of the sorted files sets
                              // the byte order of the output.
                              long componentLength = inputChannel.size();
                              long position = 0L;
                              while (position < componentLength) {
                                 position += inputChannel.transferTo(position, componentLength - position, outputChannel);
                              }
                              inputChannel.force(true);
                              fis.close();
                           }
                           result = null;
                        } catch (Exception e) {
                           result = e.getMessage();
                           e.printStackTrace();
                        } finally {
                           if (fos != null) {
                              try {
                                 fos.close();
                              } catch (Exception ignored) {
                              }
                           }

                           // fis is closed here too, in case a transfer threw before the loop
                           // closed it.
                           if (fis != null) {
                              try {
                                 fis.close();
                              } catch (Exception ignored) {
                              }
                           }
                        }
                     }
                  } else {
                     try {
                        ArrayList<String> args = new ArrayList<>();
                        args.add("-loglevel");
                        args.add("error");
                        // "-allowed_extensions ALL" lets the input reference files of any
                        // extension, and the wrapper is remuxed with stream copy.
                        args.add("-allowed_extensions");
                        args.add("ALL");
                        args.add("-i");
                        args.add(mediaWrapper.getAbsolutePath());
                        args.add("-c");
                        args.add("copy");
                        args.add(manager.pendingUrl);
                        if (!ReturnCode.isSuccess(FFmpegKit.executeWithArguments(args.toArray(new String[0])).getReturnCode())) {
                           result = "Error: Some error occurred.\n\nPlease make sure you have enough storage in your phone. For example, to download a 100MB file, it needs a minimum free space of 210MB.";
                        } else {
                           result = null;
                        }
                     } catch (Exception | UnsatisfiedLinkError e) {
                        result = e.getMessage();
                        e.printStackTrace();
                     }
                  }

                  // Components are deleted only after a successful join and only when useRange is
                  // set.
                  if (M3u8Downloader.useRange && result == null) {
                     for (File component : files) {
                        component.delete();
                     }
                  }

                  // mixed holds this output's path so that a later failure in the audio and video
                  // merge does not delete it.
                  File mixed = new File(manager.pendingUrl);
                  synchronized (manager.lock) {
                     // Success with no stored key clears the stopped flag; a stop or an error
                     // deletes a failed output and is reported through setError.
                     if (result == null && manager.storedKey == null) {
                        manager.stopped = false;
                     }

                     if (manager.stopped || result != null) {
                        if (result != null && mixed.exists()) {
                           mixed.delete();
                        }

                        manager.setError(result);
                        return;
                     }
                  }

                  // The finished output is recorded under the hash of the main link URL, and the
                  // merge below looks outputs up this way.
                  manager.completedFiles.put(manager.mainLink.url.hashCode(), manager.pendingUrl);
                  String storedKey = manager.storedKey;
                  if (storedKey != null) {
                     // With a stored key, a run whose main link is not that key passes it to
                     // startDownload and returns; only a run whose main link equals the key
                     // reaches the merge.
                     if (!manager.mainLink.url.equals(storedKey)) {
                        manager.startDownload(manager.host, manager.storedKey);
                        return;
                     }

                     // This preset error stays if either recorded path or either file is missing.
                     result = "Error: Media merging error";
                     // The video path is looked up under the hash of item.url, so that value
                     // must equal the video's main URL for the lookup to work.
                     int videoId = item.url.hashCode();
                     int audioId = manager.storedKey.hashCode();
                     String videoPath = (String) manager.completedFiles.get(videoId);
                     String audioPath = (String) manager.completedFiles.get(audioId);
                     if (videoPath != null && audioPath != null) {
                        File videoFile = new File(videoPath);
                        File audioFile = new File(audioPath);
                        if (videoFile.exists() && audioFile.exists()) {
                           // bytesDone and totalSize become the summed sizes, so 80 MB of video
                           // and 20 MB of audio give 100 MB, and the merge writes to a new path
                           // from BitmapSaver.outputPath.
                           long length = videoFile.length();
                           long size = manager.bytesDone = audioFile.length() + length;
                           item.status = 50;
                           item.totalSize = size;
                           manager.pendingUrl = BitmapSaver.outputPath(item);
                           ArrayList<String> args = new ArrayList<>();
                           args.add("-loglevel");
                           args.add("error");
                           args.add("-i");
                           args.add(videoPath);
                           args.add("-i");
                           args.add(audioPath);
                           args.add("-c");
                           args.add("copy");
                           args.add(manager.pendingUrl);

                           try {
                              result = !ReturnCode.isSuccess(FFmpegKit.executeWithArguments(args.toArray(new String[0])).getReturnCode())
                                      ? "Error: Some error occurred.\n\nPlease make sure you have enough storage in your phone. For example, to download a 100MB file, it needs a minimum free space of 210MB."
                                      : null;
                           } catch (Exception | UnsatisfiedLinkError e) {
                              result = e.getMessage();
                           }
                        }
                     }
                  }

                  // On failure, a merge output that differs from the per-stream output is deleted,
                  // and the error is reported.
                  if (result != null) {
                     File merged = new File(manager.pendingUrl);
                     if (!merged.equals(mixed) && merged.exists()) {
                        merged.delete();
                     }

                     manager.setError(result);
                     return;
                  }

                  // The manager is stopped under the lock before the host is told to finish with
                  // pendingUrl.
                  synchronized (manager.lock) {
                     manager.stop();
                  }

                  manager.host.mergeAndFinish(manager.pendingUrl);
                  return;
               }
            }

            // Reached when the directory is missing or its listing returned null.
            manager.setError("Error: Unknown exit error...!");
         }
      }
   }
}
