/*
 * Performs GET requests on one shared OkHttpClient. Each call blocks its thread, so on Android it
 * must run off the main thread. try-with-resources closes the response.
 */
package com.example.bailing.util;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class MyOkhttp {

	private static final OkHttpClient client = new OkHttpClient();

	/**
	 * 同步 GET 请求，返回响应内容；网络异常或非 2xx 响应时返回 null
	 */
	public static String get(String url) {
		Request request = new Request.Builder().url(url).build();
		try (Response response = client.newCall(request).execute()) {
			return response.isSuccessful() ? response.body().string() : null;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}
}
