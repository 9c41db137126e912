/*
 * A BaseRes subtype that adds nothing, for answers with no extra data.
 */
package com.lorlanex.android.account.response;

import com.lorlanex.android.platform.server.BaseRes;

public class UserBaseRes extends BaseRes {
}
