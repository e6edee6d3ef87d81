package com.ixmerex.tdz.shadows;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Takes the place of Robolectric's own TabHost shadow, which only records tabs, so that the real
 * TabHost starts each tab's activity. MainActivity's tabs need this and the four below, in tests
 * and in the start alike.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {
}
