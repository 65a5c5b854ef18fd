/*
 * Converts between bytes and lowercase hexadecimal text, two digits per byte. Parsing accepts
 * either case, and any other character throws IllegalArgumentException.
 */
package com.zalsavel.ce.mobile.common.util;

public class HexUtil {
	
	public static int hexDigitValue(char hexDigit) {
		if (hexDigit >= '0' && hexDigit <= '9') { 
			return (hexDigit - '0');
		}else if (hexDigit >= 'A' && hexDigit <= 'F'){
			return (hexDigit - 'A' + 0xa);
		}else if (hexDigit >= 'a' && hexDigit <= 'f'){
			return (hexDigit - 'a' + 0xa);
		}else {
			throw new IllegalArgumentException("invalid hex digit '" + hexDigit + "'");
		}
	}
	
	public static String toHexString(byte[] b) {
		StringBuffer sb = new StringBuffer(b.length * 2);
		for (int i = 0; i < b.length; i++) {
			// pad single-digit values with a leading zero
			if ((b[i] & 0xff) < 0x10){
				sb.append("0");
			}
			
			sb.append(Long.toString(b[i] & 0xff, 0x10));
		}
		return sb.toString();
	}
	
	public static byte[] fromHexString(String s){
		int stringLength = s.length();
		byte[] b = new byte[(stringLength + 1) /2];
		
		int loopStart = 0;
		
		// An odd-length string gets an implicit leading zero. For "abc", b[0]=0x0a comes from 'a',
		// then the loop starts at index 1 with j=1 and packs "bc" into b[1]=0xbc.
		if (stringLength % 2 == 1) {
			b[0] = (byte) hexDigitValue(s.charAt(0));
			loopStart = 1;
		}
		
		for (int i = loopStart, j = (i == 0) ? 0 : 1; i < stringLength; i += 2, j++) {
			
			int highNibble = hexDigitValue(s.charAt(i)) << 4;
			int lowNibble  = hexDigitValue(s.charAt(i+1));
			b[j] = (byte) (highNibble | lowNibble);
		}
		return b;
	}
	
}
