// Stand-in for the ExoMedia VideoView: the framework VideoView does the playing; this only adapts
// the ExoMedia prepared/error listeners onto the framework ones.
package com.devbrackets.android.exomedia.ui.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;

import com.devbrackets.android.exomedia.listener.OnErrorListener;
import com.devbrackets.android.exomedia.listener.OnPreparedListener;

public class VideoView extends android.widget.VideoView {

    public VideoView(Context context) {
        super(context);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPreparedListener(final OnPreparedListener listener) {
        if (listener == null) {
            super.setOnPreparedListener((MediaPlayer.OnPreparedListener) null);
            return;
        }
        super.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                listener.onPrepared();
            }
        });
    }

    public void setOnErrorListener(final OnErrorListener listener) {
        if (listener == null) {
            super.setOnErrorListener((MediaPlayer.OnErrorListener) null);
            return;
        }
        super.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Wraps the framework's what/extra codes in a plain Exception, whereas ExoMedia
                // passes the playback error raised by its own player.
                return listener.onError(new Exception("Video playback error (what=" + what + ", extra=" + extra + ")"));
            }
        });
    }
}
