/*
 * Callback for a download outcome: a saved file, a decoded bitmap, or failure.
 */
package com.mivifen;

import android.graphics.Bitmap;

import java.io.File;

public interface IDownLoadCallBack {

	void onDownLoadSuccess(File file);

	void onDownLoadSuccess(Bitmap data);

	void onDownLoadFailed();

}
