package brivelin.app.media;

import static org.junit.Assert.assertEquals;

import android.widget.SeekBar;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Download speed settings: fewer than two threads turns chunking off; more turns it back on. */
@RunWith(RobolectricTestRunner.class)
public class ThreadSeekListenerTest {
    @Test
    public void threadCountDrivesTheChunkSetting() {
        android.content.Context context = RuntimeEnvironment.getApplication();
        TextView label = new TextView(context);
        SeekBar chunks = new SeekBar(context);
        chunks.setMax(1000);
        ThreadSeekListener listener = new ThreadSeekListener(label, chunks);

        chunks.setProgress(500);
        listener.onProgressChanged(null, 1, true);
        assertEquals("No. of threads: 1", label.getText().toString());
        assertEquals(0, chunks.getProgress());

        listener.onProgressChanged(null, 4, true);
        assertEquals(200, chunks.getProgress());

        chunks.setProgress(700);
        listener.onProgressChanged(null, 5, true);
        assertEquals(700, chunks.getProgress());
    }
}
