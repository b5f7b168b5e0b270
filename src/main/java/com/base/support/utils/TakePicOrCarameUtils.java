/*
 * An empty utility class that holds only a private log tag.
 */
package com.base.support.utils;

public class TakePicOrCarameUtils {
	private static final String TAG = "TakePicOrCarameUtils.class";
}
