package httpserver;

/**
 * Posted by an exchange once its response is written; the selector loop then closes, parks or
 * reuses the connection.
 */
public final class ServerEvent {
    public final ExchangeData exchange;

    public ServerEvent(ExchangeData exchange) {
        this.exchange = exchange;
    }
}
