package com.fendatra;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.quadalor.base.KcCoreService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Timer;

/**
 * 升级包下载:后台线程下载文件,计时器每秒通过handler刷新进度,下载完成后打开安装
 */
public class TransferManager {
	private Context context;
	private ProgressDialog progressDialog;
	private File saveFile;
	Timer timer;
	int maxSize = 0;
	int downloadedSize = 0;

	Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1: // 下载进度
				progressDialog.setMax(maxSize);
				progressDialog.setProgress(downloadedSize);
				break;
			case 0: // 下载完成,打开安装
				progressDialog.dismiss();
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.fromFile(saveFile), "application/vnd.android.package-archive");
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
				break;
			case 2: // 下载失败
				progressDialog.dismiss();
				Toast.makeText(context, "下载失败,请稍后再试", Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};

	public TransferManager(Context context) {
		this.context = context;
	}

	public void download(String url, boolean overwrite) {
		progressDialog = new ProgressDialog(context);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setMessage("正在下载,请稍候...");
		progressDialog.setCancelable(false);
		progressDialog.show();
		new TransferMonitorThread(this, url, overwrite, false).start();
	}

	void startTransfer(String path, boolean overwrite, boolean uploading) {
		String fileRoot = KcCoreService.isSdCardMounted() ? AppConfig.dataDirectory
				: context.getFilesDir().getPath() + File.separator;
		new File(fileRoot).mkdirs();
		saveFile = new File(fileRoot + path.substring(path.lastIndexOf("/") + 1));
		try {
			if (saveFile.exists() && overwrite) {
				saveFile.delete();
			}
			HttpURLConnection con = (HttpURLConnection) new URL(path).openConnection();
			InputStream input = con.getInputStream();
			int length = con.getContentLength();
			if (length > 0) {
				maxSize = length;
			}
			OutputStream out = new FileOutputStream(saveFile);
			byte[] buffer = new byte[4 * 1024];
			int len;
			while ((len = input.read(buffer)) != -1) {
				out.write(buffer, 0, len);
				downloadedSize += len;
			}
			out.close();
			input.close();
			con.disconnect();
			if (maxSize == 0) {
				maxSize = downloadedSize;
			}
		} catch (Exception e) {
			e.printStackTrace();
			timer.cancel();
			handler.sendEmptyMessage(2);
		}
	}
}
