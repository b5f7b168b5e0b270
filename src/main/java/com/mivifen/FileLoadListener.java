package com.mivifen;

public abstract class FileLoadListener {

	/**
	 * 下载进度更新
	 * 
	 * @param progress
	 * @param total
	 * @param done
	 */
	public void onProgressUpdate(long progress, long total, boolean done) {

	}

	public void onFail() {

	}

	/**
	 * 文件、图片下载完成
	 * 
	 * @param filePath
	 *            文件保存路径。
	 */
	public void onImgOrFileSuccess(String filePath) {

	}
}
