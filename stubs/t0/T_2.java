// Stand-in (plain) for an obfuscated library internal that the merged brivelin/app/media/CallbackAdapter.kt names: media3's PlayerMessage.Target (k = handleMessage).
package t0;

import androidx.media3.exoplayer.PlayerMessage;

public interface T_2 extends PlayerMessage.Target {
    void k(int messageType, Object message);

    @Override
    default void handleMessage(int messageType, Object message) {
        k(messageType, message);
    }
}
