package com.fendatra;

import com.brasanix.service.KcGiveActivity;

/**
 * 转赠/商城网页中的下载链接交给浏览器下载,同 HtmlDownloadListener
 */
public class DownloadClient extends HtmlDownloadListener {

	public DownloadClient(KcGiveActivity activity) {
		super(activity);
	}
}
