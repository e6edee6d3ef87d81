package com.ixmerex.tdz.shadows;

import android.app.TabActivity;

import org.robolectric.annotation.Implements;

/** Takes the place of Robolectric's TabActivity shadow, whose getTabHost is a new, detached one. */
@SuppressWarnings("deprecation")
@Implements(TabActivity.class)
public class RealTabActivity extends RealActivityGroup {
}
