/*
 * Reads text as UTF-8. readStream drains a stream in 2048-char chunks and closes it even when
 * reading fails. readAsset applies readStream to an asset and returns null on any I/O error.
 */
package app.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;

public class StreamUtils {

	public static String readStream(InputStream is) throws IOException {
		Writer writer = new StringWriter();

		char[] buffer = new char[2048];

		try {
			Reader reader = new BufferedReader(new InputStreamReader(is, "utf-8"));
			int n;
			while ((n = reader.read(buffer)) != -1) {
				writer.write(buffer, 0, n);
			}
		} finally {
			is.close();
		}
		return writer.toString();
	}
	
	public static String readAsset(Context context, String file){
		try {
			InputStream is = context.getResources().getAssets().open(file);
			return readStream(is);
		} catch (IOException e) {
			// The failure is only printed, so callers must handle the null return.
			e.printStackTrace();
		}
		return null;
	}
}
