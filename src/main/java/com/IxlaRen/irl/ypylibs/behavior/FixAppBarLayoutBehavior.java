package com.IxlaRen.irl.ypylibs.behavior;

import android.support.design.widget.AppBarLayout;

/**
 * The app bar's scrolling behaviour, set in code on the main screen's app bar.
 */
public class FixAppBarLayoutBehavior extends AppBarLayout.Behavior {
}
