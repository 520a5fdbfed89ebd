package com.game.hytc.skd;

/**
 * 游戏java调用c 接口
 *
 */
public class GameJ2C {
	static {
		// Loaded in the static initializer so the native library is bound before any native method
		// below runs.
		System.loadLibrary("cocos2dcpp");
	}
	
	/**
	 * 提交数据
	 * @param packet 数据包
	 * @param payType 支付类型
	 */
    public static native void inserPLog(final String packet,final int payType);
	/**
	 * Closes the game's pay overlay for the given pay index; it must be called on the GL thread.
	 */
	public static native void closePayUI(final int gamePayIdx);
	/**
	 * 打开支付窗口 用于非支付成功的其他类型交易
	 */
	public static native void openPayWithUrl();

	/**
	 * 第三方登录结果处理
	 * @param type 登录渠道
	 * @param name
	 * @param uid
	 */
    public static native void thirdPartyLoginResultHandler(final String type, String name, String uid);

	/**
	 * 上传订单数据
	 */
	public static native void uploadData();

	//音乐回调
	public static native void updateGameSound(int isopen);


	// 视频广告回调
	public static native void videoAdReward();

}
