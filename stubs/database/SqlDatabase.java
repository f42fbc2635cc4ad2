// Stand-in for WorkManager internals (work-runtime is not in the build: the merged code calls minified members no served version has; it comes wholly from stubs/), under the name the merged code uses. Plain: only the members that the app's merged classes call.
package database;

import java.util.concurrent.locks.ReentrantLock;

/** A database with nested transactions. */
public class SqlDatabase {
    private final ReentrantLock lock = new ReentrantLock();
    private int successful;

    public void beginTransaction() {
        lock.lock();
    }

    public void setTransactionSuccessful() {
        successful++;
    }

    public void endTransaction() {
        lock.unlock();
    }

    public void assertNotSuspendingTransaction() {
    }
}
