/*
 * Formats with two decimals in the US locale, so 3.456 becomes "3.46" and the separator is always
 * a dot.
 */
package com.welbelix.fusionsdk.util;

import java.util.Locale;

public final class NumberFormatUtil {
	
	public static String formatTwoDecimals(double amount){
		return String.format(Locale.US, "%.2f", amount);
	}
}
