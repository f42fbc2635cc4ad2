// Stand-in for WorkManager internals (work-runtime is not in the build: the merged code calls minified members no served version has; it comes wholly from stubs/). Plain: only the members that the app's merged classes call.
package androidx.work.impl;

import dao.WorkProgressDao;
import dao.WorkSpecDao;
import database.SqlDatabase;

/** The WorkManager database. */
public abstract class WorkDatabase extends SqlDatabase {
    /** The WorkSpec table. */
    public abstract WorkSpecDao n();

    /** The WorkProgress table. */
    public abstract WorkProgressDao m();
}
