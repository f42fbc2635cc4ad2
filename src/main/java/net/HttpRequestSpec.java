package net;

/**
 * How the page wants an HTTP call made (MYFBJS interface_http): cookies of the page, extra
 * headers (a HashMap), method, body (data) and the request id the page gets back with the answer.
 */
public final class HttpRequestSpec {
    public Object cookies;
    public Object headers;
    public Object method;
    public Object data;
    public Object id;
}
