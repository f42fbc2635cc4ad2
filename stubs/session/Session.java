// Stand-in for the TLS session type of the HTTP exchange API that the app's merged FileBrowserHelper
// declares (an abstract getter). Plain: no member is called.
package session;

/** The secure session of an HTTP exchange. */
public interface Session {
}
