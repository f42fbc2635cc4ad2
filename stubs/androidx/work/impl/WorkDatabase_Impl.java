// Stand-in for WorkManager internals (work-runtime is not in the build: the merged code calls minified members no served version has; it comes wholly from stubs/). Plain: only the members that the app's merged classes call.
package androidx.work.impl;

import java.util.HashMap;
import java.util.Map;

import androidx.work.impl.model.WorkSpec;
import dao.WorkProgressDao;
import dao.WorkSpecDao;
import model.WorkProgress;
import model.WorkProgressInserter;

/** The WorkManager database, kept in memory. */
public class WorkDatabase_Impl extends WorkDatabase {
    private final Map<String, WorkSpec> specs = new HashMap<>();
    private final Map<String, WorkProgress> progress = new HashMap<>();
    private final WorkSpecDao specDao = new WorkSpecDao() {
        @Override
        public WorkSpec getWorkSpec(String id) {
            synchronized (specs) {
                return specs.get(id);
            }
        }

        @Override
        public void insert(WorkSpec spec) {
            synchronized (specs) {
                specs.put(spec.id, spec);
            }
        }
    };
    private final WorkProgressDao progressDao = new WorkProgressDao(this, (WorkProgressInserter) item -> {
        synchronized (progress) {
            progress.put(item.workSpecId, item);
        }
    });

    @Override
    public WorkSpecDao n() {
        return specDao;
    }

    @Override
    public WorkProgressDao m() {
        return progressDao;
    }
}
