package com.cymenex.link.mobile.guangg.util;

import com.cymenex.link.mobile.StringDecoder;

public class StringUtils {
	public static boolean isEmpty(CharSequence text){
		return text == null || text.equals("") || text.equals(StringDecoder.decode(""));
	}
}
