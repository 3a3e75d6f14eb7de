/*
 * Reports whether a click comes within two seconds of the last accepted click.
 */
package cn.galdeRex.app.utils;

public class OnClickUtils {

	private static long lastClickTime;

	/**
	 * 按钮防止频繁触发时间
	 */
	public synchronized static boolean isFastClick() {
		long time = System.currentTimeMillis();
		// Rejected clicks leave lastClickTime unchanged, so the window counts from the last
		// accepted click.
		if (time - lastClickTime < 2000) {
			return true;
		}
		lastClickTime = time;
		return false;
	}
}
