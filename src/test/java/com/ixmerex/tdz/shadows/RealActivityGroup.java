package com.ixmerex.tdz.shadows;

import android.app.ActivityGroup;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/** Takes the place of Robolectric's ActivityGroup shadow, whose getCurrentActivity is faked. */
@Implements(ActivityGroup.class)
public class RealActivityGroup extends ShadowActivity {
}
