package com.fendatra;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

import com.brasanix.service.KcGiveActivity;

/**
 * 网页中的下载链接交给浏览器下载
 */
public class DownloadClient implements DownloadListener {
	final KcGiveActivity activity;

	public DownloadClient(KcGiveActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
			long contentLength) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
}
