package com.ant.liao;

/**
 * Stand-in for the GIF view library's image type (see GifView): how a GIF would be shown.
 */
public enum f {
	COVER
}
