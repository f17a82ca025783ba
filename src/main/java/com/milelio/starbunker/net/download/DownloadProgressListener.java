package com.milelio.starbunker.net.download;

/**
 * 下载监听
 */
public interface DownloadProgressListener {

	/**
	 * 下载进度显示
	 * 
	 * @param size
	 */
    void onDownloadSize(int size);
}
