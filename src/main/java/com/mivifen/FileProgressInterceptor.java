/*
 * OkHttp interceptor that sets a fixed loginName header on every outgoing request and swaps the
 * response body for a ProgressResponseBody. The listener passed to the constructor then receives
 * byte counts as that body is read; HttpDownManager installs it when building its client.
 */
package com.mivifen;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 该类用来添加登录名请求头，并包装响应体以统计下载进度
 * 
 */
public class FileProgressInterceptor implements Interceptor {

	private static final Charset UTF8 = Charset.forName("UTF-8");

	FileLoadListener fileLoadListener;

	public FileProgressInterceptor(FileLoadListener fileLoadListener) {

		this.fileLoadListener = fileLoadListener;
	}

	@Override
	public Response intercept(Interceptor.Chain chain) throws IOException {
		Request request = chain.request();
		request = request
				.newBuilder()
				.method(request.method(), request.body())
				.header("loginName", "demo_user")
				.build();
		// 发送自己的请求，获得自己的响应
		Response response = chain.proceed(request);
		// Progress is reported later, as the caller reads this wrapped body, not at the moment
		// intercept returns.
		return response
				.newBuilder()
				.body(new HttpDownManager.ProgressResponseBody(response
						.body(), fileLoadListener)).build();
	}

}
