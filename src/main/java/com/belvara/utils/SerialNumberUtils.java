/*
 * Builds a 16-digit serial number from the current time as yyMMddHHmmss followed by four random
 * digits 0–9. Two calls within the same second collide only if all four random digits also match.
 */
package com.belvara.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

public class SerialNumberUtils {
	/**
	 * 生成由当前时间和四位随机数字组成的流水号
	 */
	public static String generateSerialNumber() {
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyMMddHHmmss");
		String sNowTime = dateFormat.format(new Date(System.currentTimeMillis()));
		String suffix = "";
		Random random = new Random();
		for (int i = 0; i < 4; i++) {
			suffix += String.valueOf(random.nextInt(10));
		}
		return sNowTime + suffix;
	}
}
