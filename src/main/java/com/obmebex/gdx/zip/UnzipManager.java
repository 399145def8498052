/*
 * Extracts a zip archive on a new background thread into the directory that holds it and reports
 * to an UnzipListener. unzip sets the shared volatile flags; the thread then runs extract, clears
 * running, and reports completion, cancellation or failure. cancel only sets a flag, which extract
 * checks before each entry.
 */
package com.obmebex.gdx.zip;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 解压管理：在后台线程把 zip 解压到 zip 所在的目录，同一时间只解压一个文件
 */
public class UnzipManager {

	private static UnzipManager instance;

	private volatile boolean running = false;
	private volatile boolean cancelled = false;

	public static synchronized UnzipManager getInstance() {
		if (instance == null) {
			instance = new UnzipManager();
		}
		return instance;
	}

	public boolean isRunning() {
		return running;
	}

	/** 取消正在进行的解压 */
	public void cancel() {
		cancelled = true;
	}

	/** zipPath: zip 文件的绝对路径 */
	public void unzip(final String zipPath, final UnzipListener listener) {
		running = true;
		// Cleared on each start, so a cancel made before unzip has no effect on this run.
		cancelled = false;
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					boolean done = extract(zipPath, listener);
					running = false;
					if (done) {
						// Listener callbacks run on the unzip thread, not on the caller's.
						listener.onComplete(zipPath);
					} else {
						listener.onCancel(zipPath);
					}
				} catch (Exception e) {
					running = false;
					listener.onFailed(zipPath, e);
				}
			}
		}, "unzip").start();
	}

	/** 返回 false 表示被取消 */
	private boolean extract(String zipPath, UnzipListener listener) throws IOException {
		File zip = new File(zipPath);
		File target = zip.getAbsoluteFile().getParentFile();
		ZipFile zipFile = new ZipFile(zip);
		try {
			int total = zipFile.size();
			int count = 0;
			byte[] buffer = new byte[8192];
			Enumeration<? extends ZipEntry> entries = zipFile.entries();
			while (entries.hasMoreElements()) {
				if (cancelled) {
					return false;
				}
				ZipEntry entry = entries.nextElement();
				File file = new File(target, entry.getName());
				String targetPath = target.getCanonicalPath();
				String filePath = file.getCanonicalPath();
				// Rejects an entry whose canonical path falls outside the target directory, e.g. a
				// name with ../ segments.
				if (!filePath.equals(targetPath) && !filePath.startsWith(targetPath + File.separator)) {
					throw new IOException("Invalid zip entry: " + entry.getName());
				}
				if (entry.isDirectory()) {
					file.mkdirs();
				} else {
					file.getParentFile().mkdirs();
					InputStream in = zipFile.getInputStream(entry);
					OutputStream out = new FileOutputStream(file);
					try {
						int n;
						while ((n = in.read(buffer)) != -1) {
							out.write(buffer, 0, n);
						}
					} finally {
						out.close();
						in.close();
					}
				}
				count++;
				// Percent of entries done: entry 3 of 8 gives 37. An empty zip never reaches this
				// line, so total is never 0 here.
				listener.onProgress(zipPath, count * 100 / total);
			}
			return true;
		} finally {
			zipFile.close();
		}
	}
}
