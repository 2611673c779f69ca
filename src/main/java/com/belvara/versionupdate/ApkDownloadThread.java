/*
 * Downloads an APK over HTTP to external storage, reports its size and progress to a Handler,
 * checks that the archive's package name and signatures match the running app, and then opens the
 * system installer. run() sets the order: downloadFile posts what=0 with "max" before reading and
 * what=1 with "total" while copying, hasInstalledSignature compares the signature sets, and
 * installApk sends an ACTION_VIEW intent. The context must be an Activity, because run() casts it
 * in order to finish it once the installer is started. Errors are only printed.
 */
package com.belvara.versionupdate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.HashSet;

public class ApkDownloadThread extends Thread {
	private Context context;
	private String url = "";
	private String fileName = "";
	private Handler handler;

	public ApkDownloadThread(Context context, String url, Handler handler) {
		this.context = context;
		this.url = url;
		this.handler = handler;
		fileName = url.substring(url.lastIndexOf("/") + 1);
	}

	/**
	 * Returns null without opening a connection when external storage is not mounted; otherwise
	 * writes to the root of external storage, overwriting any file with the same name.
	 */
	private File downloadFile(String urlStr, String fileName) throws IOException {
		File file = null;
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			URL url = new URL(urlStr);
			HttpURLConnection connection = (HttpURLConnection)url.openConnection();
			connection.setConnectTimeout(5000);
			Message message = new Message();
			Bundle bundle = new Bundle();
			// The length is read and posted before getInputStream, so the receiver can size its
			// progress bar before any "total" message arrives.
			bundle.putInt("max", connection.getContentLength());
			message.setData(bundle);
			message.what = 0;
			handler.sendMessage(message);
			InputStream inputStream = connection.getInputStream();
			file = new File(Environment.getExternalStorageDirectory(), fileName);
			FileOutputStream fileOutputStream = new FileOutputStream(file);
			BufferedInputStream bufferedInput = new BufferedInputStream(inputStream);
			int len;
			int downloaded = 0;
			long startTime = System.currentTimeMillis();
			byte[] buffer = new byte[1024];
			while ((len = bufferedInput.read(buffer)) != -1) {
				fileOutputStream.write(buffer, 0, len);
				// The count is cumulative, so each progress message carries all bytes so far, not
				// the size of the last chunk.
				downloaded += len;
				// Report progress once the download has run longer than 500 ms
				if (System.currentTimeMillis() - startTime > 500) {
					Message progressMessage = new Message();
					Bundle progressBundle = new Bundle();
					progressBundle.putInt("total", downloaded);
					progressMessage.setData(progressBundle);
					progressMessage.what = 1;
					handler.sendMessage(progressMessage);
				}
			}
			fileOutputStream.close();
			bufferedInput.close();
			inputStream.close();
		}
		return file;
	}

	/**
	 * Accepts the archive only if it parses, names this app's package and has the same set of
	 * signatures as the installed app; set comparison ignores order. Any lookup failure gives
	 * false.
	 */
	private boolean hasInstalledSignature(File file) {
		PackageManager packageManager = context.getPackageManager();
		PackageInfo archiveInfo = packageManager.getPackageArchiveInfo(
				file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
		if (archiveInfo == null || archiveInfo.signatures == null
				|| !context.getPackageName().equals(archiveInfo.packageName)) {
			return false;
		}
		try {
			Signature[] installed = packageManager.getPackageInfo(
					context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
			return installed != null && installed.length > 0
					&& new HashSet<Signature>(Arrays.asList(installed))
							.equals(new HashSet<Signature>(Arrays.asList(archiveInfo.signatures)));
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	protected void installApk(File file) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file),
				"application/vnd.android.package-archive");
		context.startActivity(intent);
	}
	
	@Override
	public void run() {
		try {
			File file = downloadFile(url, fileName);
			// A null file from unmounted storage skips the check. A mismatched file is deleted
			// before the throw, so the catch only logs and no install starts.
			if (file != null && !hasInstalledSignature(file)) {
				file.delete();
				throw new IOException("Downloaded package does not match the installed application signature");
			}
			// Waits 3 seconds before starting the installer.
			sleep(3000);
			installApk(file);
			((Activity) context).finish();
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.run();
	}
}
