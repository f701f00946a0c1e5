/*
 * Holds only a private log tag taken from the class name.
 */
package com.ads.core;

public class AdLogTags {
	
	private static final String TAG = AdLogTags.class.getSimpleName();

}
