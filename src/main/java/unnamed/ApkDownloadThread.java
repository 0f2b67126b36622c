/*
 * Downloads the plugin APK from the activity's plugin URL into saveDir/umspay.apk on a background
 * thread. It updates the activity's progress and progressMax fields as it goes. It reports through
 * sendDownloadState: 0 at start, 1 after each chunk, 2 on success and -1 on any exception.
 */
package unnamed;

import cn.zhui.client3335973.WeShopPayActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

final class ApkDownloadThread extends Thread {
	private DownloadConfirmListener listener;

	ApkDownloadThread(DownloadConfirmListener listener) {
		this.listener = listener;
	}

	public final void run() {
		try {
			URL url = new URL(WeShopPayActivity.getPluginUrl(listener.activity));
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			InputStream inputStream = conn.getInputStream();
			// getContentLength gives -1 when the server sends no length, and DownloadHandler then
			// shows 0 percent.
			listener.activity.progressMax = conn.getContentLength();
			new File(listener.activity.saveDir).mkdirs();
			File apkFile = new File(listener.activity.saveDir + "/umspay.apk");
			FileOutputStream outputStream = new FileOutputStream(apkFile);
			byte[] buffer = new byte[1024];
			int len = 0;
			listener.activity.progress = 0;
			WeShopPayActivity.sendDownloadState(listener.activity, 0);
			while ((len = inputStream.read(buffer)) != -1) {
				outputStream.write(buffer, 0, len);
				// progress is a running byte count that DownloadHandler turns into a percentage of
				// progressMax.
				listener.activity.progress += len;
				WeShopPayActivity.sendDownloadState(listener.activity, 1);
			}

			inputStream.close();
			outputStream.close();
		} catch (Exception e) {
			e.printStackTrace();
			WeShopPayActivity.sendDownloadState(listener.activity, -1);
			return;
		}
		WeShopPayActivity.sendDownloadState(listener.activity, 2);
	}
}
