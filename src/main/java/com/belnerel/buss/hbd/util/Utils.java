/*
 * Round-trips a list through Java serialization and Base64 text: ListToString followed by
 * StringToList gives back a list with the same elements. Every element must be Serializable, or
 * writeObject throws.
 */
package com.belnerel.buss.hbd.util;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

/**
 * Stores a list of serializable objects as a Base64 text (the chain's shop list in AppInfo).
 */
public class Utils {
	public static List StringToList(String text) throws IOException, ClassNotFoundException {
		// text must not be null; the line breaks that Base64.DEFAULT adds on encoding are skipped
		// when decoding.
		byte[] bytes = Base64.decode(text.getBytes("UTF-8"), Base64.DEFAULT);
		ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes));
		try {
			return (List) in.readObject();
		} finally {
			in.close();
		}
	}

	public static String ListToString(List list) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(bytes);
		out.writeObject(list);
		// Closing flushes the stream's buffered bytes, so toByteArray has to come after it or the
		// data would be cut short.
		out.close();
		return new String(Base64.encode(bytes.toByteArray(), Base64.DEFAULT), "UTF-8");
	}
}
