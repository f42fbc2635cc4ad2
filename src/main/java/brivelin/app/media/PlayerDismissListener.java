/*
 * Cleans up a player when its dialog closes, detaching it from the PlayerView before releasing it,
 * so the view never keeps a released player.
 */
package brivelin.app.media;

import android.content.DialogInterface;

import androidx.media3.ui.PlayerView;

import androidx.media3.common.Player;

/**
 * Both references are captured at construction; one listener pairs one view with one player.
 */
public final class PlayerDismissListener implements DialogInterface.OnDismissListener {
    public final PlayerView playerView;
    public final Player player;

    public PlayerDismissListener(PlayerView playerView, Player player) {
        this.playerView = playerView;
        this.player = player;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        PlayerView playerView = this.playerView;
        playerView.onPause();
        // Clearing the view's player first stops it from rendering from or controlling the player
        // that is released next.
        playerView.setPlayer(null);
        Player player = this.player;
        player.release();
        player.clearMediaItems();
    }
}
