/*
 * Builds a GET URL from the configured address with sl, tl and q query parameters, reads the whole
 * body as UTF-8 and always disconnects. Only status 200 counts as an answer.
 */
package lib.translate.common.text;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Asks the translation service for a translation over HTTP. Its address is the system property
 * translator.url.
 */
public final class Translator {
	private static final String DEFAULT_URL = "http://localhost:8080/translate";

	private Translator() {
	}

	/**
	 * Blocks until the service answers, so it is called off the main thread. An error reply or
	 * an I/O error throws.
	 */
	public static String translate(String text, String from, String to) throws IOException {
		// Read on every call, so a change to the property takes effect with the next request.
		String address = System.getProperty("translator.url", DEFAULT_URL);
		// Only the text is URL-encoded; from and to go in unchanged.
		URL url = new URL(address + "?sl=" + from + "&tl=" + to + "&q=" + URLEncoder.encode(text, "UTF-8"));
		HttpURLConnection connection = (HttpURLConnection) url.openConnection();
		try {
			// HttpURLConnection follows redirects by default, so after a 307 reply this is the
			// status of the final target.
			int status = connection.getResponseCode();
			if (status != HttpURLConnection.HTTP_OK) {
				throw new IOException("Translation service answered " + status);
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int len;
			while ((len = in.read(buffer)) != -1) {
				body.write(buffer, 0, len);
			}
			in.close();
			return body.toString("UTF-8");
		} finally {
			connection.disconnect();
		}
	}
}
