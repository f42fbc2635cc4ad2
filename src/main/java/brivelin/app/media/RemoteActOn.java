/*
 * Full-screen activity that draws edge to edge, keeps the screen on and hides the system bars. One
 * view's click goes to a listener built with code 14 and this activity.
 */
package brivelin.app.media;

import android.os.Bundle;
import android.view.Window;

import androidx.activity.EdgeToEdge;
import compat.HostActivity;
import brivelin.app.lee.fileqwert.FileqwertFolderActivityQw;

public class RemoteActOn extends HostActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        EdgeToEdge.enable(this);
        super.onCreate(savedInstanceState);
        setContentView(2131558600);
        getWindow().addFlags(128);
        findViewById(2131362786).setOnClickListener(new com.google.android.material.datepicker.j(14, this));
        Window window = getWindow();
        FileqwertFolderActivityQw.configureInsetsController(window);
        // 3846 combines the fullscreen, hide-navigation, layout and immersive-sticky flags, so the
        // bars stay hidden until swiped in.
        window.getDecorView().setSystemUiVisibility(3846);
    }
}
