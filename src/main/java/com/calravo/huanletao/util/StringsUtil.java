/*
 * Turns a dotted version string into one integer, so two versions compare with plain < and >.
 */
package com.calravo.huanletao.util;

public class StringsUtil {
	/**
	 * The taobao version as one comparable number: "4.2.1" gives 40201; parts that are not
	 * numbers count as 0.
	 */
	public static int compareTaoVersion(String version) {
		int result = 0;
		String[] parts = version == null ? new String[0] : version.split("\\.");
		for (int i = 0; i < 3; i++) {
			int part = 0;
			try {
				part = i < parts.length ? Integer.parseInt(parts[i].trim()) : 0;
			} catch (NumberFormatException e) {
			}
			result = result * 100 + part;
		}
		return result;
	}
}
