// Stand-in for exomedia 4's ScaleType (not served; see VideoView): only the value the app uses.
package com.devbrackets.android.exomedia.core.video.scale;

public enum ScaleType {
    FIT_XY
}
