// Stand-in for exomedia 4's OnCompletionListener (not served; see VideoView).
package com.devbrackets.android.exomedia.listener;

public interface OnCompletionListener {
    void onCompletion();
}
