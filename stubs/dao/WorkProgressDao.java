// Stand-in for WorkManager internals (work-runtime is not in the build: the merged code calls minified members no served version has; it comes wholly from stubs/), under the name the merged code uses. Plain: only the members that the app's merged classes call.
package dao;

/** The WorkProgress table: its database and its row inserter. */
public class WorkProgressDao {
    public final Object database;
    public final Object inserter;

    public WorkProgressDao(Object database, Object inserter) {
        this.database = database;
        this.inserter = inserter;
    }
}
