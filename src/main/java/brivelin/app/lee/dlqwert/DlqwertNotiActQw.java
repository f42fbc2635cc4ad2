/*
 * Forwards to DlqwertActivityQw with the same "intent_dl_id" (-1 when absent) and
 * FLAG_ACTIVITY_REORDER_TO_FRONT, so a running list is brought forward and receives the id in
 * onNewIntent, then finishes itself.
 */
package brivelin.app.lee.dlqwert;

import android.content.Intent;
import android.os.Bundle;

import compat.HostActivity;

public class DlqwertNotiActQw extends HostActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        long selectedDlId = getIntent().getLongExtra("intent_dl_id", -1);
        Intent info = new Intent(this, DlqwertActivityQw.class);
        info.putExtra("intent_dl_id", selectedDlId);
        info.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(info);

        finish();
    }
}
