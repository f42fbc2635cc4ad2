package httpserver;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.TimerTask;

/**
 * Timers of the bundled HTTP server. Kind 1 updates the server clock and closes keep-alive
 * connections idle past their expiry; kind 0 closes connections whose request or response runs
 * past its limit.
 */
public final class ServerTimerTask extends TimerTask {
    public final ServerCore server;
    public final int kind;

    public ServerTimerTask(ServerCore server, int kind) {
        this.server = server;
        this.kind = kind;
    }

    @Override
    public void run() {
        ArrayList<Connection> toClose = new ArrayList<>();
        long now = System.currentTimeMillis();
        server.currentTime = now;
        if (kind == 1) {
            synchronized (server.idleConnections) {
                for (Iterator it = server.idleConnections.iterator(); it.hasNext(); ) {
                    Connection connection = (Connection) it.next();
                    if (connection.idleExpiry <= now) {
                        toClose.add(connection);
                    }
                }
                for (Connection connection : toClose) {
                    server.idleConnections.remove(connection);
                    server.allConnections.remove(connection);
                    connection.close();
                }
            }
            return;
        }
        if (ServerCore.MAX_REQUEST_TIME > 0) {
            synchronized (server.reqConnections) {
                for (Iterator it = server.reqConnections.iterator(); it.hasNext(); ) {
                    Connection connection = (Connection) it.next();
                    if (connection.requestStartedTime + ServerCore.MAX_REQUEST_TIME <= now) {
                        toClose.add(connection);
                    }
                }
            }
        }
        if (ServerCore.MAX_RESPONSE_TIME > 0) {
            synchronized (server.responseConnections) {
                for (Iterator it = server.responseConnections.iterator(); it.hasNext(); ) {
                    Connection connection = (Connection) it.next();
                    if (connection.responseStartedTime + ServerCore.MAX_RESPONSE_TIME <= now) {
                        toClose.add(connection);
                    }
                }
            }
        }
        for (Connection connection : toClose) {
            server.logger.fine("closing connection past its time limit");
            server.reqConnections.remove(connection);
            server.responseConnections.remove(connection);
            server.allConnections.remove(connection);
            connection.close();
        }
    }
}
