package com.ixmerex.tdz.shadows;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;

/** Takes the place of Robolectric's TabSpec shadow, which only records indicator and content. */
@Implements(TabHost.TabSpec.class)
public class RealTabSpec {
}
