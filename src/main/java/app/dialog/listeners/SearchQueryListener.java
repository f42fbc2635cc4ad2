/*
 * Searches on every change of the search text in FileqwertFolderActivitySearchQw. Input is ignored
 * with an alert until searchActive is set. An empty query clears the list and the stored query.
 * Any other query is stored in queryText, the progress bar is shown, and a DispatchTask is queued
 * on the primary executor.
 */
package app.dialog.listeners;

import android.view.View;
import android.widget.SearchView;

import helpers.ChunkRequester;
import app.runnable.DispatchTask;
import brivelin.app.lee.fileqwert.FileqwertFolderActivitySearchQw;
import brivelin.app.media.AppHelper;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;

public final class SearchQueryListener implements SearchView.OnQueryTextListener {
    
    public final FileqwertFolderActivitySearchQw activity;
    
    public SearchQueryListener(FileqwertFolderActivitySearchQw activity) {
        this.activity = activity;
    }
    
    @Override
    public final boolean onQueryTextChange(String newText) {
        // Check if search is ready
        if (!activity.searchActive) {
            // Returning false while not ready leaves the text change unhandled by this listener.
            ChunkRequester.showAlert(activity, "Alert", 
                "Search not ready, please wait for a second or more...");
            return false;
        }
        
        // For example, "  PhoTo " becomes "photo" before it is stored or searched.
        final String trimmedQuery = newText.trim().toLowerCase();
        
        // Empty query clears the results
        if (trimmedQuery.equals("")) {
            activity.progressBar.setVisibility(View.GONE);
            // Clearing queryText along with the list leaves no stale query behind once the box is
            // emptied.
            activity.queryText = null;
            
            activity.browserState.setItems(new ArrayList<>());
            activity.browserState.notifyDataSetChanged();
            
        } else {
            // Non-empty query - run the search in the background
            activity.queryText = trimmedQuery;
            activity.progressBar.setVisibility(View.VISIBLE);
            
            ExecutorService executor = 
                AppHelper.getPrimaryExecutor();
            // A new task is queued on each text change. queryText always holds the newest query,
            // which is passed to the task along with the activity and launchOptions.
            Runnable searchTask = new DispatchTask(
                28,
                activity,
                trimmedQuery,
                activity.launchOptions,
                false
            );
            ((ThreadPoolExecutor) executor).execute(searchTask);
        }
        
        return true;
    }
    
    @Override
    public final boolean onQueryTextSubmit(String query) {
        // Returning false leaves submission to SearchView's default handling, since results
        // already follow each change.
        return false;
    }
}
