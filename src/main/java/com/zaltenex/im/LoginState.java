package com.zaltenex.im;

public enum LoginState {
	/**
	 * 连接失败、或断开连接
	 */
	Broken,
	/**
	 * 登录中
	 */
	Logining,
	/**
	 * 登录成功
	 */
	Logined;

	/**
	 * 根据CPP返回的登录状态的int code值生成对应的enum状态值
	 * 状态值必须保持一致，否则判断逻辑错误
	 * @param code
	 * @return
	 */
	public static LoginState fromCode(int code) {
		// Ordinals happen to match (0, 1, 2), but the mapping is explicit, so reordering constants
		// is harmless. Unknown codes give Broken.
		if (code == 1) {
			return Logining;
		} else if (code == 2) {
			return Logined;
		}
		return Broken;
	}
}
