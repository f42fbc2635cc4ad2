// Stand-in for ffmpeg-kit's AbstractSession (not served): one run of Debian's ffmpeg or ffprobe with
// the arguments the app gives, its output (log lines), return code and the process while it runs.
package com.arthenica.ffmpegkit;

import java.util.concurrent.atomic.AtomicLong;

public abstract class AbstractSession {
    private static final AtomicLong sessionIdGenerator = new AtomicLong(1);

    protected final long sessionId;
    protected final String[] arguments;
    protected final StringBuffer output = new StringBuffer();
    protected volatile ReturnCode returnCode;
    protected volatile String failStackTrace;
    volatile Process process;
    volatile boolean cancelled;

    protected AbstractSession(String[] arguments) {
        this.sessionId = sessionIdGenerator.getAndIncrement();
        this.arguments = arguments;
    }

    /** "ffmpeg" or "ffprobe". */
    abstract String program();

    public long getSessionId() {
        return sessionId;
    }

    public String[] getArguments() {
        return arguments;
    }

    /** The log lines of the run (the -stats progress lines go to statistics instead). */
    public String getOutput() {
        return output.toString();
    }

    /** null when the program could not be run (see getFailStackTrace). */
    public ReturnCode getReturnCode() {
        return returnCode;
    }

    public String getFailStackTrace() {
        return failStackTrace;
    }
}
