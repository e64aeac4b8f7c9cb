// Stand-in for ExoMedia: told when playback fails; returns true when the error was handled.
package com.devbrackets.android.exomedia.listener;

public interface OnErrorListener {

    boolean onError(Exception e);
}
