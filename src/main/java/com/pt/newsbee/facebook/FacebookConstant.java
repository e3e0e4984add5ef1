/*
 * Gathers three permission names from Constant into the one array that the sign-in code passes
 * along.
 */
package com.pt.newsbee.facebook;

import com.pt.newsbee.config.Constant;

public class FacebookConstant {
	/**
	 * Permissions asked at Facebook sign-in.
	 */
	public static final String[] FACEBOOK_PERMISSION = { Constant.FACEBOOK_PERMISSION_STREAM,
			Constant.FACEBOOK_READ_STREAM, Constant.FACEBOOK_PERMISSION_CHECKIN };
}
