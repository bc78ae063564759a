// Stand-in for exomedia 4's OnPreparedListener (not served; see VideoView).
package com.devbrackets.android.exomedia.listener;

public interface OnPreparedListener {
    void onPrepared();
}
