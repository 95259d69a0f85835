/*
 * Hashes strings to lowercase hex MD5. hash digests the string's bytes in the platform default
 * charset and passes the 16-byte result through toHex, which gives 32 characters.
 */
package com.ixvonex.sdk.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Util {
	/** 
	 * Returns the lowercase hex MD5 of the string, or null if it is empty.
	 */
	public static final String hash(String source)
	{
		String digest = null;
		MessageDigest md = null;
		if (!isEmpty(source)) {
			try {
				md = MessageDigest.getInstance("MD5");
			} catch (NoSuchAlgorithmException e) {}
			md.update(source.getBytes());
			digest = toHex(md.digest());
		}
		return digest;
	}
	
	public static final boolean isEmpty(String sequence) {
		if (sequence == null || "".equals(sequence))
			return true;
		return false;
	}
	
	public static final String toHex(byte[] data) {
		StringBuffer sb = new StringBuffer(data.length << 1);

		for (int i=0; i < data.length; i++) {
			// Bytes below 0x10 get a leading zero so that each byte yields two digits; the 0xFF
			// mask turns signed bytes positive, so -1 prints as ff and 10 as 0a.
			if ((data[i] & 0xFF) < 0x10)
				sb.append("0");
			sb.append(Long.toString(data[i] & 0xFF, 16));
		}

		return sb.toString();
	}

}
