/*
 * Runs at most one download per url, each on its own thread. A Task streams the response into a
 * partial file, reports progress, blocks while the shared pause flag is set, and moves the file
 * into place on success. The tasks map is the shared state: cancel removes an entry before
 * stopping its Task, and a finishing Task removes only its own entry. Callbacks run on the
 * download thread.
 */
package com.obmebex.gdx.net.download;

import com.badlogic.gdx.Gdx;
import com.obmebex.gdx.net.http.HttpClientFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 文件下载管理：每个 url 一个后台线程，把文件保存到本地存储（Gdx.files.local）的 path。
 * 下载中的文件先写到 path + ".download"，完成后改名；取消或失败时删除。
 */
public class DownloadManager {

	private static DownloadManager instance;

	private final OkHttpClient client = HttpClientFactory.createClient(null);
	private final Map<String, Task> tasks = new ConcurrentHashMap<String, Task>();
	private final Object pauseLock = new Object();
	/**
	 * Volatile so download threads see pause at once; resume also clears it under pauseLock so a
	 * waiting thread can't miss the notify.
	 */
	private volatile boolean paused = false;

	public static synchronized DownloadManager getInstance() {
		if (instance == null) {
			instance = new DownloadManager();
		}
		return instance;
	}

	public void download(String url, String path, DownloadCallback callback) {
		Task task = new Task(url, path, callback);
		// A url that is already mapped keeps its running Task; the new callback is dropped and
		// never called.
		if (tasks.putIfAbsent(url, task) != null) {
			return;
		}
		new Thread(task, "download").start();
	}

	/** 是否有该 url 的下载任务 */
	public boolean contains(String url) {
		return tasks.containsKey(url);
	}

	public boolean isRunning() {
		return !tasks.isEmpty();
	}

	public void cancel(String url) {
		Task task = tasks.remove(url);
		if (task != null) {
			task.cancel();
		}
	}

	public void cancelAll() {
		for (String url : tasks.keySet()) {
			cancel(url);
		}
	}

	/** 暂停所有下载 */
	public void pause() {
		// Takes effect after the current chunk, because each Task checks waitWhilePaused only
		// after writing one.
		paused = true;
	}

	public void resume() {
		synchronized (pauseLock) {
			paused = false;
			pauseLock.notifyAll();
		}
	}

	private void waitWhilePaused(Task task) throws InterruptedException {
		synchronized (pauseLock) {
			// Loops to survive spurious wakeups; a cancelled Task leaves even while paused, so it
			// can clean up.
			while (paused && !task.cancelled) {
				pauseLock.wait();
			}
		}
	}

	private class Task implements Runnable {

		private final String url;
		private final String path;
		private final DownloadCallback callback;
		private volatile boolean cancelled = false;
		private volatile Call call;

		Task(String url, String path, DownloadCallback callback) {
			this.url = url;
			this.path = path;
			this.callback = callback;
		}

		void cancel() {
			cancelled = true;
			// call stays null until run creates it; run checks cancelled right after, so a cancel
			// that lands in between still stops the request.
			if (call != null) {
				call.cancel();
			}
			synchronized (pauseLock) {
				pauseLock.notifyAll();
			}
		}

		@Override
		public void run() {
			File file = Gdx.files.local(path).file();
			File partial = new File(file.getPath() + ".download");
			Response response = null;
			try {
				call = client.newCall(new Request.Builder().url(url).build());
				if (cancelled) {
					call.cancel();
				}
				response = call.execute();
				if (!response.isSuccessful()) {
					// finish runs before the callbacks, so contains(url) is already false and a
					// callback can start a new download of the same url.
					finish();
					callback.onError(url);
					callback.onFailed(url, new IOException("http status " + response.code() + ": " + url));
					return;
				}
				// Is -1 when the server sends no length, and is passed on as total to onProgress.
				long total = response.body().contentLength();
				long done = 0;
				if (partial.getParentFile() != null) {
					partial.getParentFile().mkdirs();
				}
				InputStream in = response.body().byteStream();
				OutputStream out = new FileOutputStream(partial);
				try {
					byte[] buffer = new byte[8192];
					int n;
					// A cancel stops the loop at the next chunk; if it also cancelled the call,
					// read throws instead and the catch handles it.
					while (!cancelled && (n = in.read(buffer)) != -1) {
						out.write(buffer, 0, n);
						done += n;
						callback.onProgress(url, total, done);
						waitWhilePaused(this);
					}
				} finally {
					out.close();
				}
				if (cancelled) {
					cancelled();
					return;
				}
				// Removes any older copy first, since renameTo may fail when the target exists.
				file.delete();
				if (!partial.renameTo(file)) {
					throw new IOException("cannot move download to " + file);
				}
				finish();
				callback.onSuccess(url);
				callback.onComplete(path);
			} catch (Exception e) {
				// A cancelled call makes execute or read throw, so a cancel also lands here and is
				// reported as onCancel, not as a failure.
				if (cancelled) {
					cancelled();
				} else {
					partial.delete();
					finish();
					callback.onFailure(url, e);
					callback.onFailed(url, e);
				}
			} finally {
				if (response != null) {
					response.close();
				}
			}
		}

		private void cancelled() {
			new File(Gdx.files.local(path).file().getPath() + ".download").delete();
			finish();
			callback.onCancel(path);
		}

		/** 从任务表移除（仅当表中仍是本任务） */
		private void finish() {
			tasks.remove(url, this);
		}
	}
}
