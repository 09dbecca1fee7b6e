package com.example.qlibrary.utils;

import android.media.MediaPlayer;

/**
 * One shared player for voice clips: a new clip stops the one playing.
 */
public final class MediaPlayerUtil {
    private static final MediaPlayerUtil INSTANCE = new MediaPlayerUtil();
    private MediaPlayer player;

    public static MediaPlayerUtil getMediaPlayer() {
        return INSTANCE;
    }

    /** Plays the clip at url; onComplete runs on the main thread when it ends or fails. */
    public void player(String url, Runnable onComplete) {
        stopPlay();
        MediaPlayer mp = new MediaPlayer();
        player = mp;
        mp.setOnPreparedListener(MediaPlayer::start);
        mp.setOnCompletionListener(p -> finish(p, onComplete));
        mp.setOnErrorListener((p, what, extra) -> {
            finish(p, onComplete);
            return true;
        });
        try {
            mp.setDataSource(url);
            mp.prepareAsync();
        } catch (Exception e) {
            finish(mp, onComplete);
        }
    }

    private void finish(MediaPlayer p, Runnable onComplete) {
        if (p == player) stopPlay();
        onComplete.run();
    }

    public void stopPlay() {
        if (player == null) return;
        try {
            player.stop();
        } catch (IllegalStateException ignored) {
        }
        player.release();
        player = null;
    }
}
