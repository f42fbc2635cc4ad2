// Stand-in for Play billing client internals (not served in the version the code calls), under the name the merged code uses. Plain: only the members that the app's merged classes call.
package adloading;

/** Options of a billing client load. */
public class AdLoadOptions {
}
