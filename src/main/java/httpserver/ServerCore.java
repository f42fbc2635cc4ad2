package httpserver;

import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.ServerSocketChannel;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.concurrent.Executor;
import java.util.logging.Logger;

import app.dialog.listeners.ActionTask;
import app.sort.DownloadHolder;

/**
 * State of the bundled HTTP server (the copy of the JDK's ServerImpl). Dispatcher.createServer
 * fills it in, the selector loop (ActionTask kind 2) runs over it, and the exchanges report back
 * through events.
 */
public final class ServerCore {
    /** Clock tick of the idle-connection timer, in ms. */
    public static final long CLOCK_TICK = 10000L;
    /** Period of the request/response timeout timer, in ms. */
    public static final long TIMER_MILLIS = 1000L;
    /** Limits on a request's and a response's time, in ms; -1 turns them off. */
    public static final long MAX_REQUEST_TIME = -1L;
    public static final long MAX_RESPONSE_TIME = -1L;
    public static final boolean TIMER1_ENABLED = MAX_REQUEST_TIME > 0 || MAX_RESPONSE_TIME > 0;
    public static final int MAX_IDLE_CONNECTIONS = 200;
    /** How long a keep-alive connection may stay idle, in ms. */
    public static final long IDLE_INTERVAL = 30000L;
    /** How long one read or write on a connection may wait, in ms. */
    public static final long READ_TIMEOUT = 30000L;

    public Object eventLock;
    public volatile boolean finished;
    public volatile boolean terminating;
    public boolean bound;
    public boolean started;
    public int exchangeCount;
    public String protocol;
    public Logger logger;
    public boolean https;
    /** value: the LinkedList of HttpContextImpl. */
    public DownloadHolder contexts;
    public ServerSocketChannel serverChannel;
    public Selector selector;
    public SelectionKey listenerKey;
    public ActionTask dispatcher;
    public Set idleConnections;
    public Set allConnections;
    public Set reqConnections;
    public Set responseConnections;
    public volatile long currentTime;
    public Timer timer;
    public Timer timer1;
    public List events;
    public Executor executor;

    public int pendingEventCount() {
        synchronized (eventLock) {
            return events.size();
        }
    }

    /** Queues an event for the selector loop and wakes it. */
    public void addEvent(ServerEvent event) {
        synchronized (eventLock) {
            events.add(event);
        }
        selector.wakeup();
    }

    /** The context whose path is the longest prefix of the request path. */
    public HttpContextImpl findContext(String path) {
        HttpContextImpl best = null;
        synchronized (contexts) {
            for (Iterator it = ((LinkedList) contexts.value).iterator(); it.hasNext(); ) {
                HttpContextImpl context = (HttpContextImpl) it.next();
                if (path.startsWith(context.path) && (best == null || context.path.length() > best.path.length())) {
                    best = context;
                }
            }
        }
        return best;
    }

    public void requestStarted(Connection connection) {
        connection.requestStartedTime = currentTime;
        if (MAX_REQUEST_TIME > 0) {
            reqConnections.add(connection);
        }
    }

    public void requestCompleted(Connection connection) {
        reqConnections.remove(connection);
        connection.requestStartedTime = 0;
    }

    public void responseStarted(Connection connection) {
        connection.responseStartedTime = currentTime;
        if (MAX_RESPONSE_TIME > 0) {
            responseConnections.add(connection);
        }
    }
}
