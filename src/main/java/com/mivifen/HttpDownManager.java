/*
 * Builds and caches a Retrofit ApiService whose OkHttp client reports download progress to a
 * FileLoadListener. getInstance keeps one manager and rebuilds it whenever a different listener
 * object is passed. The constructor adds a FileProgressInterceptor to the client, and that
 * interceptor wraps each response in ProgressResponseBody. As the body is read, the forwarding
 * source counts bytes and calls the listener's onProgressUpdate on the thread doing the reading.
 */
package com.mivifen;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.mivifen.listener.ApiService;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class HttpDownManager {
	private volatile static HttpDownManager INSTANCE = null;
	private final Retrofit retrofit;
	private final FileLoadListener fileLoadListener;
	/**
	 * Static and reassigned by every constructor call, so it refers to the service of the most
	 * recently built manager.
	 */
	public static ApiService apiService;
	private static Handler mDelivery;
	String baseUrl = NetUrl.BASEURL;

	private HttpDownManager(final FileLoadListener fileLoadListener) {
		this.fileLoadListener = fileLoadListener;
		mDelivery = new Handler(Looper.getMainLooper());
		// 构造OKhttp
		OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new FileProgressInterceptor(fileLoadListener))
				.build();
		ScalarsConverterFactory factory = ScalarsConverterFactory.create();
		retrofit = new Retrofit.Builder().addConverterFactory(GsonConverterFactory.create(new Gson()))
				.addConverterFactory(factory).addCallAdapterFactory(RxJava2CallAdapterFactory.create()).client(client)
				.baseUrl(baseUrl).build();

		apiService = retrofit.create(ApiService.class);
	}

	/**
	 * 单例模式，首次调用或换了监听时创建
	 */
	public static ApiService getInstance(FileLoadListener fileLoadListener) {
		synchronized (HttpDownManager.class) {
			// Listeners are compared by reference: passing the same object reuses the client,
			// while any other object, even an equal one, rebuilds Retrofit and overwrites the
			// static apiService.
			if (INSTANCE == null || INSTANCE.fileLoadListener != fileLoadListener) {
				INSTANCE = new HttpDownManager(fileLoadListener);
			}
			return INSTANCE.apiService;
		}
	}

	/**
	 * 用来统计下载进度的ResponseBody 继承于ResponseBody，内部有个BufferedSource类型的成员变量桥梁作用，这个桥梁负责读取数据然后监听进度
	 *
	 */
	public static class ProgressResponseBody extends ResponseBody {
		// 实际的待包装响应体
		private final ResponseBody responseBody;
		// 包装完成的BufferedSource
		private BufferedSource bufferedSource;

		private FileLoadListener fileLoadListener;

		/**
		 * 构造函数，赋值
		 * 
		 * @param responseBody
		 *            待包装的完整的响应体
		 */
		public ProgressResponseBody(ResponseBody responseBody, FileLoadListener fileLoadListener) {
			this.responseBody = responseBody;
			this.fileLoadListener = fileLoadListener;
		}

		/**
		 * 重写调用实际的响应体的contentType
		 *
		 * @return MediaType
		 */
		@Override
		public MediaType contentType() {

			return responseBody.contentType();
		}

		/**
		 * 重写调用实际的响应体的contentLength
		 *
		 * @return contentLength
		 */
		@Override
		public long contentLength() {
			return responseBody.contentLength();
		}

		/**
		 * 重写进行包装source
		 *
		 * @return BufferedSource
		 */
		@Override
		public BufferedSource source() {
			// Built once and cached so every caller reads through the same wrapper and a second
			// call does not restart the byte counter.
			if (bufferedSource == null) {
				bufferedSource = Okio.buffer(source(responseBody.source()));
			}
			return bufferedSource;
		}

		private Source source(Source source) {
			return new ForwardingSource(source) {
				// 当前读取字节数
				long totalBytesRead = 0L;

				// Suppose reads return 2048, then 2048, then -1 on a 4096-byte body: the callbacks
				// are (2048, 4096, false), (4096, 4096, false), then (4096, 4096, true);
				// contentLength is -1 when the length is unknown.
				@Override
				public long read(Buffer sink, long byteCount) throws IOException {
					// 实际读取
					long bytesRead = super.read(sink, byteCount);
					// read()返回值是字节数，最后会返回-1
					totalBytesRead += bytesRead != -1 ? bytesRead : 0;
					// 回调进度接口
					sendProgressUpdateCallback(totalBytesRead, responseBody.contentLength(), bytesRead == -1 ? true : false,
							fileLoadListener);
					return bytesRead;
				}

			};
		}

		/**
		 * 直接回调进度
		 * 
		 * @param bytesRead
		 * @param contentLength
		 * @param done
		 * @param fileLoadListener
		 */
		private void sendProgressUpdateCallback(final long bytesRead, final long contentLength, final boolean done,
				final FileLoadListener fileLoadListener) {

			// Runs on whichever thread reads the body, not on the main looper, so a listener that
			// updates UI must switch threads itself.
			fileLoadListener.onProgressUpdate(bytesRead, contentLength, done);

		}

	}
}
