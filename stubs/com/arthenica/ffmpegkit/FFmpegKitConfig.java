// Stand-in for ffmpeg-kit's FFmpegKitConfig (not served). Where ffmpeg-kit runs its bundled native
// ffmpeg/ffprobe, this runs Debian's `ffmpeg`/`ffprobe` programs (on PATH) with the same arguments:
// stderr lines become the session output, ffmpeg's -stats lines go to the statistics callback,
// ffprobe's JSON on stdout becomes the media information, the exit code the return code.
package com.arthenica.ffmpegkit;

import android.content.Context;
import android.net.Uri;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FFmpegKitConfig {
    private static final List<AbstractSession> sessions = new ArrayList<>();
    private static volatile StatisticsCallback globalStatisticsCallback;

    private FFmpegKitConfig() {
    }

    /** Every ffmpeg session reports its progress to this callback (null stops the reports). */
    public static void enableStatisticsCallback(StatisticsCallback statisticsCallback) {
        globalStatisticsCallback = statisticsCallback;
    }

    public static void clearSessions() {
        synchronized (sessions) {
            sessions.clear();
        }
    }

    public static void getMediaInformationExecute(MediaInformationSession session, int waitTimeout) {
        String json = execute(session);
        if (session.getReturnCode() != null && session.getReturnCode().isValueSuccess() && json != null) {
            try {
                int start = json.indexOf('{');
                if (start >= 0) {
                    session.setMediaInformation(new MediaInformation(new JSONObject(json.substring(start))));
                }
            } catch (Exception e) {
                session.failStackTrace = stackTrace(e);
            }
        }
    }

    /**
     * A path the programs can read for the uri: a file uri gives its path; any other uri (content:)
     * is copied into the app's cache folder and that copy's path is returned. null when it cannot
     * be opened.
     */
    public static String getSafParameterForRead(Context context, Uri uri) {
        if (uri.getScheme() == null || "file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String name = uri.getLastPathSegment() != null ? new File(uri.getLastPathSegment()).getName() : "input";
        File copy = new File(new File(context.getCacheDir(), "ffmpegkit_saf"), System.nanoTime() + "_" + name);
        copy.getParentFile().mkdirs();
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[65536];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            return null;
        }
        return copy.getAbsolutePath();
    }

    static List<FFmpegSession> listFFmpegSessions() {
        List<FFmpegSession> list = new ArrayList<>();
        synchronized (sessions) {
            for (AbstractSession session : sessions) {
                if (session instanceof FFmpegSession) {
                    list.add((FFmpegSession) session);
                }
            }
        }
        return list;
    }

    static void cancel(long sessionId) {
        AbstractSession found = null;
        synchronized (sessions) {
            for (AbstractSession session : sessions) {
                if (session.getSessionId() == sessionId) {
                    found = session;
                }
            }
        }
        if (found != null) {
            found.cancelled = true;
            Process process = found.process;
            if (process != null) {
                process.destroy();
            }
        }
    }

    /**
     * Runs the session's program to its end on this thread; returns what it printed on stdout.
     */
    static String execute(AbstractSession session) {
        synchronized (sessions) {
            sessions.add(session);
        }
        List<String> command = new ArrayList<>();
        command.add(session.program());
        command.addAll(Arrays.asList(session.getArguments()));
        try {
            Process process = new ProcessBuilder(command).start();
            session.process = process;
            if (session.cancelled) {
                process.destroy();
            }
            // ffmpeg-kit gives the program no input: end of input at once.
            process.getOutputStream().close();
            ByteArrayOutputStream stdout = new ByteArrayOutputStream();
            Thread stdoutReader = new Thread(() -> copy(process.getInputStream(), stdout), "ffmpegkit-stdout");
            stdoutReader.start();
            try {
                readLog(session, process.getErrorStream());
            } catch (IOException e) {
                // cancel's destroy() closes the streams; the run still ends with a return code
                if (!session.cancelled) {
                    throw e;
                }
            }
            int exit = process.waitFor();
            stdoutReader.join();
            session.process = null;
            session.returnCode = new ReturnCode(session.cancelled ? ReturnCode.CANCEL : exit);
            String out = new String(stdout.toByteArray(), StandardCharsets.UTF_8);
            session.output.append(out);
            return out;
        } catch (IOException | InterruptedException e) {
            session.process = null;
            session.failStackTrace = stackTrace(e);
            return null;
        }
    }

    /** Splits stderr at \r and \n: -stats progress lines go to the callback, the rest to the output. */
    private static void readLog(AbstractSession session, InputStream err) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int b;
        while ((b = err.read()) != -1) {
            if (b == '\r' || b == '\n') {
                logLine(session, line.toString("UTF-8"));
                line.reset();
            } else {
                line.write(b);
            }
        }
        logLine(session, line.toString("UTF-8"));
    }

    private static void logLine(AbstractSession session, String text) {
        if (text.trim().isEmpty()) {
            return;
        }
        Statistics statistics = session instanceof FFmpegSession ? Statistics.parse(session.getSessionId(), text) : null;
        if (statistics != null) {
            StatisticsCallback callback = globalStatisticsCallback;
            if (callback != null) {
                try {
                    callback.apply(statistics);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            session.output.append(text).append('\n');
        }
    }

    private static void copy(InputStream in, ByteArrayOutputStream out) {
        byte[] buffer = new byte[8192];
        try {
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } catch (IOException ignored) {
            // the process ended
        }
    }

    private static String stackTrace(Exception e) {
        StringWriter writer = new StringWriter();
        e.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }
}
