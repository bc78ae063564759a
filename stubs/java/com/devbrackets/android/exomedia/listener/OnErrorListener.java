// Stand-in for exomedia 4's OnErrorListener (not served; see VideoView).
package com.devbrackets.android.exomedia.listener;

public interface OnErrorListener {
    boolean onError(Exception e);
}
