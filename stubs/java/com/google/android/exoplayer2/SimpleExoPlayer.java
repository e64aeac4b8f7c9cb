// Stand-in for ExoPlayer's SimpleExoPlayer: nothing is decoded. prepare() only fetches the source's
// playlist off the main thread and then reports "ready" or an error to the listeners on the main
// thread. stop() and release() cancel anything still pending.
package com.google.android.exoplayer2;

import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.source.MediaSource;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SimpleExoPlayer implements ExoPlayer {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<Player.EventListener> listeners = new CopyOnWriteArrayList<Player.EventListener>();
    private boolean playWhenReady;
    private boolean released;
    /** Bumped by every prepare, stop and release; an answer for an older value is dropped. */
    private int generation;

    SimpleExoPlayer() {
    }

    @Override
    public void prepare(final MediaSource mediaSource) {
        if (released) {
            return;
        }
        final int preparedGeneration = ++generation;
        Thread loader = new Thread(new Runnable() {
            @Override
            public void run() {
                Exception failure = null;
                try {
                    mediaSource.checkPlayable();
                } catch (Exception e) {
                    failure = e;
                }
                final Exception cause = failure;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        deliver(preparedGeneration, cause);
                    }
                });
            }
        }, "SimpleExoPlayer-prepare");
        loader.setDaemon(true);
        loader.start();
    }

    private void deliver(int preparedGeneration, Exception cause) {
        for (Player.EventListener listener : listeners) {
            if (released || preparedGeneration != generation) {
                return;
            }
            if (cause == null) {
                // Straight to READY, with no BUFFERING state first as in ExoPlayer.
                listener.onPlayerStateChanged(playWhenReady, STATE_READY);
            } else {
                listener.onPlayerError(new ExoPlaybackException("Source error: " + cause, cause));
            }
        }
    }

    @Override
    public void addListener(Player.EventListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        // Unlike ExoPlayer, no onPlayerStateChanged follows this change.
        this.playWhenReady = playWhenReady;
    }

    @Override
    public void stop() {
        generation++;
    }

    @Override
    public void release() {
        released = true;
        generation++;
    }
}
