/*
 * Stand-in for the coordinate server behind http://map.../gpsapi.php?lat=..&lng=.. that the
 * app asks to turn a GPS (WGS-84) point into the map's BD-09 point. It answers
 * {"baidu":"{\"lat\":\"..\",\"lng\":\"..\"}"} as the app parses it. The app reaches it through
 * the http.proxyHost / http.proxyPort settings pointed at 127.0.0.1, with its URLs unchanged.
 */
package stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class CoordinateServer {

	private static HttpServer server;

	/** Starts the server once on a free loopback port and points the HTTP proxy settings at it. */
	public static synchronized void startAsProxy() throws IOException {
		if (server == null) {
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
			server.createContext("/gpsapi.php", exchange -> {
				Map<String, String> query = new HashMap<>();
				for (String pair : exchange.getRequestURI().getRawQuery().split("&")) {
					String[] kv = pair.split("=", 2);
					query.put(kv[0], kv.length > 1 ? kv[1] : "");
				}
				double[] bd = toBd09(Double.parseDouble(query.get("lat")), Double.parseDouble(query.get("lng")));
				String inner = "{\\\"lat\\\":\\\"" + bd[0] + "\\\",\\\"lng\\\":\\\"" + bd[1] + "\\\"}";
				byte[] body = ("{\"baidu\":\"" + inner + "\"}").getBytes(StandardCharsets.UTF_8);
				exchange.getResponseHeaders().set("Content-Type", "application/json");
				exchange.sendResponseHeaders(200, body.length);
				try (OutputStream out = exchange.getResponseBody()) {
					out.write(body);
				}
			});
			server.start();
		}
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
	}

	/** WGS-84 to GCJ-02 (the national offset), then GCJ-02 to BD-09. */
	static double[] toBd09(double lat, double lng) {
		double gLat = lat;
		double gLng = lng;
		if (lng > 72.004 && lng < 137.8347 && lat > 0.8293 && lat < 55.8271) {
			double a = 6378245.0;
			double ee = 0.00669342162296594323;
			double dLat = offsetLat(lng - 105.0, lat - 35.0);
			double dLng = offsetLng(lng - 105.0, lat - 35.0);
			double radLat = lat / 180.0 * Math.PI;
			double magic = 1 - ee * Math.sin(radLat) * Math.sin(radLat);
			double sqrtMagic = Math.sqrt(magic);
			gLat = lat + (dLat * 180.0) / ((a * (1 - ee)) / (magic * sqrtMagic) * Math.PI);
			gLng = lng + (dLng * 180.0) / (a / sqrtMagic * Math.cos(radLat) * Math.PI);
		}
		double xPi = Math.PI * 3000.0 / 180.0;
		double z = Math.sqrt(gLng * gLng + gLat * gLat) + 0.00002 * Math.sin(gLat * xPi);
		double theta = Math.atan2(gLat, gLng) + 0.000003 * Math.cos(gLng * xPi);
		return new double[] { z * Math.sin(theta) + 0.006, z * Math.cos(theta) + 0.0065 };
	}

	private static double offsetLat(double x, double y) {
		double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
		ret += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
		ret += (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0;
		ret += (160.0 * Math.sin(y / 12.0 * Math.PI) + 320 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
		return ret;
	}

	private static double offsetLng(double x, double y) {
		double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
		ret += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
		ret += (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0;
		ret += (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
		return ret;
	}
}
