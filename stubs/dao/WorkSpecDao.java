// Stand-in for WorkManager internals (work-runtime is not in the build: the merged code calls minified members no served version has; it comes wholly from stubs/), under the name the merged code uses. Plain: only the members that the app's merged classes call.
package dao;

import androidx.work.impl.model.WorkSpec;

/** The WorkSpec table. */
public interface WorkSpecDao {
    WorkSpec getWorkSpec(String id);

    void insert(WorkSpec spec);
}
