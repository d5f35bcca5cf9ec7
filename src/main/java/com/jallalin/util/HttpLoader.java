/*
 * Fetches a zipped template into the app cache directory on a background thread and answers the
 * local path of a file or folder inside it. run checks for the template folder under a class-wide
 * lock. Only when the folder is absent does download ask for the size with a HEAD request, presize
 * the zip, and split it among PARTS DownloadThread workers that report back through onResult. It
 * then joins them and unzips. Any failure sets the shared failed flag, so run deletes the partial
 * folder and answers DownloadMessages.ERROR instead.
 */
package com.jallalin.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 模板缓存：模板 NAME 解压在应用缓存目录的 NAME 目录下，没有时先分段下载 模板/NAME.zip
 */
public final class HttpLoader implements Runnable, DownloadCallback {

	/**
	 * 下载分段数，每段一个 DownloadThread
	 */
	static final int PARTS = 3;

	final String name;
	/**
	 * Path inside the template folder that is appended to the answer; it is empty when the whole
	 * folder is asked for.
	 */
	final String path;
	final DownloadCallback callback;
	/**
	 * Set by a thrown exception, by an unusable HEAD answer or by any part reporting ERROR; it is
	 * read after all parts have joined.
	 */
	boolean failed = false;

	HttpLoader(String name, String path, DownloadCallback callback) {
		this.name = name;
		this.path = path;
		this.callback = callback;
	}

	/**
	 * 在后台交给 cb 模板 name 的本地目录，失败时为 DownloadMessages.ERROR
	 */
	public static void load(String name, DownloadCallback cb) {
		new Thread(new HttpLoader(name, "", cb)).start();
	}

	/**
	 * cache://NAME/path：在后台交给 cb 模板 NAME 中 path 的本地文件
	 */
	public static void load(URI cacheUri, DownloadCallback cb) {
		new Thread(new HttpLoader(cacheUri.getHost(), cacheUri.getPath(), cb)).start();
	}

	public static void remove(String name) {
		delete(new File(cacheDir(), name));
	}

	static File cacheDir() {
		return ContextHolder.getContext().getCacheDir();
	}

	private static void delete(File file) {
		// Children go first because File.delete removes only empty directories; listFiles gives
		// null for a plain or missing file, which ends the recursion.
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				delete(child);
			}
		}
		file.delete();
	}

	@Override
	public final void run() {
		File folder = new File(cacheDir(), name);
		// 同一时间只下载一个模板，之后的调用直接使用已缓存的目录
		synchronized (HttpLoader.class) {
			if (!folder.isDirectory()) {
				try {
					download();
				} catch (Exception e) {
					e.printStackTrace();
					failed = true;
				}
				// Removing the folder on failure makes a later call download again instead of
				// finding an incomplete directory.
				if (failed) {
					delete(folder);
					callback.onResult(DownloadMessages.ERROR);
					return;
				}
			}
		}
		callback.onResult(new File(folder, path).getPath());
	}

	private void download() throws Exception {
		URL url = new URL(ContextHolder.getProvider().getServerUrl() + "template/" + name + ".zip");
		HttpURLConnection con = (HttpURLConnection) url.openConnection();
		con.setRequestMethod("HEAD");
		// A non-200 answer or an unknown length of -1 leaves a value of zero or less, which counts
		// as failure.
		int length = con.getResponseCode() == HttpURLConnection.HTTP_OK ? con.getContentLength() : -1;
		con.disconnect();
		if (length <= 0) {
			failed = true;
			return;
		}

		File zip = new File(cacheDir(), name + ".zip");
		RandomAccessFile raf = new RandomAccessFile(zip, "rwd");
		raf.setLength(length);
		raf.close();
		try {
			// Rounds up so the parts cover the whole file: a length of 10 gives partSize 4, and
			// three parts of 4 span 12 bytes.
			int partSize = (length + PARTS - 1) / PARTS;
			DownloadThread[] threads = new DownloadThread[PARTS];
			for (int i = 0; i < PARTS; i++) {
				threads[i] = new DownloadThread(url, zip, partSize, i + 1, this);
				threads[i].start();
			}
			for (DownloadThread thread : threads) {
				thread.join();
			}
			if (!failed) {
				unzip(zip);
			}
		} finally {
			// The zip is removed whether or not unpacking succeeded; only the unpacked folder
			// stays in the cache.
			zip.delete();
		}
	}

	private void unzip(File zip) throws Exception {
		ZipFile zipFile = new ZipFile(zip);
		try {
			byte[] buf = new byte[1024];
			for (Enumeration<? extends ZipEntry> entries = zipFile.entries(); entries.hasMoreElements();) {
				ZipEntry entry = entries.nextElement();
				if (entry.isDirectory()) {
					continue;
				}
				// Entry names are resolved against the cache directory, not the template folder,
				// so run finds its NAME folder only through the archive's own entry paths.
				File target = FileUtils.resolveFile(cacheDir().getPath(), entry.getName());
				InputStream in = zipFile.getInputStream(entry);
				OutputStream out = new FileOutputStream(target);
				int len;
				while ((len = in.read(buf)) != -1) {
					out.write(buf, 0, len);
				}
				out.close();
				in.close();
			}
		} finally {
			zipFile.close();
		}
	}

	/**
	 * 各段下载的结果
	 */
	@Override
	public final void onResult(String result) {
		// Parts report here from their own threads; any answer other than ERROR leaves failed
		// unchanged.
		if (DownloadMessages.ERROR.equals(result)) {
			failed = true;
		}
	}
}
