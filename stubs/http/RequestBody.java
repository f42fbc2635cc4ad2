// Stand-in for the request body type of the HTTP exchange API that the app's merged FileBrowserHelper
// declares (an abstract getter). Plain: no member is called.
package http;

/** The body of an HTTP request. */
public interface RequestBody {
}
