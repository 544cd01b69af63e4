// Stand-in for B4A's OkHttp library, handing on to the JDK's HttpURLConnection. The setting
// b4a.http.hostmap ("host=http://base;host2=http://base2") sends requests for those hosts to
// the given bases, so that a local server can stand in for them.
package anywheresoftware.b4h.okhttp;

import anywheresoftware.b4a.BA;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;

public class OkHttpClientWrapper {
	private String eventName;

	public void Initialize(String eventName) {
		this.eventName = eventName.toLowerCase(BA.cul);
	}
	static String mapped(String url) {
		String map = System.getProperty("b4a.http.hostmap", "");
		for (String pair : map.split(";")) {
			String[] kv = pair.split("=", 2);
			if (kv.length == 2 && url.matches("https?://" + java.util.regex.Pattern.quote(kv[0]) + "([/?].*)?"))
				return kv[1] + url.substring(url.indexOf(kv[0]) + kv[0].length());
		}
		return url;
	}
	/** Sends the request on another thread; raises <event>_responsesuccess(response, taskId) or
	 * <event>_responseerror(response, reason, statusCode, taskId). */
	public void Execute(final BA ba, final OkHttpRequest request, final int taskId) {
		new Thread() {
			public void run() {
				OkHttpResponse response = new OkHttpResponse();
				try {
					HttpURLConnection c = (HttpURLConnection) new URL(mapped(request.url)).openConnection();
					response.connection = c;
					c.setConnectTimeout(request.timeout);
					c.setReadTimeout(request.timeout);
					for (java.util.Map.Entry<String, String> h : request.headers.entrySet())
						c.setRequestProperty(h.getKey(), h.getValue());
					if (request.body != null) {
						c.setRequestMethod("POST");
						c.setDoOutput(true);
						c.setFixedLengthStreamingMode(request.length);
						OutputStream out = c.getOutputStream();
						anywheresoftware.b4a.objects.streams.File.Copy2(request.body, out);
					}
					int code = c.getResponseCode();
					if (code / 100 == 2) {
						ba.raiseEventFromDifferentThread(null, null, taskId, eventName + "_responsesuccess", false, new Object[] {response, taskId});
						return;
					}
					InputStream err = c.getErrorStream();
					String reason = err == null ? c.getResponseMessage() : new String(err.readAllBytes(), "UTF-8");
					ba.raiseEventFromDifferentThread(null, null, taskId, eventName + "_responseerror", false, new Object[] {response, reason, code, taskId});
				} catch (IOException e) {
					ba.raiseEventFromDifferentThread(null, null, taskId, eventName + "_responseerror", false, new Object[] {response, e.toString(), -1, taskId});
				}
			}
		}.start();
	}

	public static class OkHttpRequest {
		String url;
		InputStream body;
		long length;
		int timeout = 30000;
		final LinkedHashMap<String, String> headers = new LinkedHashMap<String, String>();

		public void InitializeGet(String url) {
			this.url = url;
		}
		public void InitializePost(String url, InputStream body, long length) {
			this.url = url;
			this.body = body;
			this.length = length;
		}
		public void SetHeader(String name, String value) {
			headers.put(name, value);
		}
		public void SetContentType(String type) {
			headers.put("Content-Type", type);
		}
		public void setTimeout(int ms) {
			timeout = ms;
		}
	}
	public static class OkHttpResponse {
		HttpURLConnection connection;

		public long getContentLength() {
			return connection.getContentLengthLong();
		}
		/** Copies the body to out on another thread, then raises <event>_streamfinish(success, taskId). */
		public void GetAsynchronously(final BA ba, String eventName, final OutputStream out, boolean closeWhenDone, final int taskId) {
			final String event = eventName.toLowerCase(BA.cul) + "_streamfinish";
			new Thread() {
				public void run() {
					boolean success = true;
					try {
						// closeWhenDone is ignored in this stub, so out stays open after the copy;
						// the real library closes the output stream when that flag is true.
						anywheresoftware.b4a.objects.streams.File.Copy2(connection.getInputStream(), out);
					} catch (IOException e) {
						success = false;
					}
					connection.disconnect();
					ba.raiseEventFromDifferentThread(null, null, taskId, event, false, new Object[] {success, taskId});
				}
			}.start();
		}
	}
}
