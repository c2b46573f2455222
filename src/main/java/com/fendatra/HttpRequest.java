package com.fendatra;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

/**
 * 访问服务器接口的HTTP请求,返回应答内容,失败时返回null
 */
public class HttpRequest {
	/** 连接超时(毫秒) */
	public static int timeout = 10000;

	private final String url;
	private String proxyHost;
	private int proxyPort = -1;

	public HttpRequest(String url) {
		this.url = url;
	}

	public void setProxyHost(String host) {
		proxyHost = host;
	}

	public void setProxyPort(int port) {
		proxyPort = port;
	}

	// GET请求,readTimeout为读取超时
	public String execute(long readTimeout) {
		return send(new HttpGet(url), (int) readTimeout);
	}

	// POST表单数据
	public String post(byte[] data) {
		HttpPost post = new HttpPost(url);
		ByteArrayEntity entity = new ByteArrayEntity(data);
		entity.setContentType("application/x-www-form-urlencoded");
		post.setEntity(entity);
		return send(post, timeout);
	}

	private String send(HttpUriRequest request, int readTimeout) {
		DefaultHttpClient client = new DefaultHttpClient();
		try {
			HttpConnectionParams.setConnectionTimeout(client.getParams(), timeout);
			HttpConnectionParams.setSoTimeout(client.getParams(), readTimeout);
			if (proxyHost != null && proxyPort > 0) {
				client.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, new HttpHost(proxyHost, proxyPort));
			}
			client.setRedirectHandler(new NoRedirectHandler(this));
			HttpResponse response = client.execute(request);
			if (response.getStatusLine().getStatusCode() != 200) {
				return null;
			}
			return EntityUtils.toString(response.getEntity(), "utf-8");
		} catch (Exception e) {
			LogUtil.info("HttpRequest", url + " : " + e);
			return null;
		} finally {
			client.getConnectionManager().shutdown();
		}
	}
}
