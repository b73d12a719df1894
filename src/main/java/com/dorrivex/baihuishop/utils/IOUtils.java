/*
 * Stream helpers: one closes a stream quietly and reports whether that worked, the other drains a
 * stream into a byte array.
 */
package com.dorrivex.baihuishop.utils;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

public class IOUtils {
	/**
	 * 关闭流，失败时返回false
	 */
	public static boolean close(Closeable io) {
		if (io != null) {
			try {
				io.close();
			} catch (IOException e) {
				e.printStackTrace();
				return false;
			}
		}
		// A null stream counts as closed, so true means either closed or nothing to close.
		return true;
	}

	/**
	 * 读取流中的全部字节
	 */
	public static byte[] getByteArrayFromInputStream(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len;
		// Reads up to 1 KB per pass until end of stream. The stream is left open for the caller to
		// close.
		while ((len = in.read(buffer)) != -1) {
			out.write(buffer, 0, len);
		}
		return out.toByteArray();
	}
}
