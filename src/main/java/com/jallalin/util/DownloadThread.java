/*
 * Downloads one byte range of a URL on its own thread and writes it into the target file at that
 * range's own offset, so instances with different partIndex values fill separate regions of one
 * file. Parts are numbered from 1 and each spans partSize bytes. The callback gets one message, on
 * completion or on any exception. isFinished and getDownloadedBytes let callers read this part's
 * progress.
 */
package com.jallalin.util;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.URL;
import java.net.URLConnection;

/**
 * 下载线程
 */
public class DownloadThread extends Thread {

	private static final String TAG = DownloadThread.class.getSimpleName();

	private URL url;
	private File targetFile;
	private int partIndex;
	private int partSize;
	private boolean finished = false;
	private int downloadedBytes = 0;
	private DownloadCallback callback;

	public DownloadThread(URL url, File targetFile, int partSize, int partIndex, DownloadCallback callback) {
		this.url = url;
		this.targetFile = targetFile;
		this.partIndex = partIndex;
		this.partSize = partSize;
		this.callback = callback;
	}

	@Override
	public void run() {

		BufferedInputStream bis = null;
		RandomAccessFile raf = null;

		try {
			URLConnection con = url.openConnection();
			con.setAllowUserInteraction(true);
			// Parts are 1-based and the HTTP Range end is inclusive: partSize 1000 with partIndex
			// 2 requests bytes 1000-1999.
			int startPos = partSize * (partIndex - 1);// 开始位置
			int endPos = partSize * partIndex - 1;// 结束位置
			con.setRequestProperty("Range", "bytes=" + startPos + "-" + endPos);
			System.out.println(Thread.currentThread().getName() + "  bytes=" + startPos + "-" + endPos);

			byte[] buf = new byte[1024];

			bis = new BufferedInputStream(con.getInputStream());

			// 随机写文件的时候从哪个位置开始写
			raf = new RandomAccessFile(targetFile, "rwd");
			// Seeking to startPos puts this part's bytes at the same offset they hold in the
			// remote resource.
			raf.seek(startPos);

			int len;
			// downloadedBytes grows per chunk written, so if an exception stops the loop it still
			// holds the partial count.
			while ((len = bis.read(buf, 0, 1024)) != -1) {
				raf.write(buf, 0, len);
				downloadedBytes += len;
			}
			finished = true;
			callback.onResult("完成");
		} catch (IOException e) {
			callback.onResult(DownloadMessages.ERROR);
			e.printStackTrace();
		} catch (Exception e) {
			callback.onResult(DownloadMessages.ERROR);
			e.printStackTrace();
		} finally {
			// Each stream is closed in its own try, so a failure closing one still lets the other
			// close.
			try {
				if (bis != null) {
					bis.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}

			try {
				if (raf != null) {
					raf.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public final boolean isFinished() {
		return finished;
	}

	public final int getDownloadedBytes() {
		return downloadedBytes;
	}
}
