package com.ant.liao;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the GIF view library of the same name, which is not to be had here: a plain view in
 * the layout where the loading animation would play; a() and a(f) set it up and change nothing.
 */
public class GifView extends View {

	public GifView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void a() {
	}

	public void a(f type) {
	}
}
