/*
 * Handles the result of a version check. An ignored version, an unknown type or a failed check
 * goes straight to the subclass's toNext, while update types 1 and 2 show a dialog that cannot be
 * cancelled. Type 1 lets the user ignore this version, which is stored under a preferences key
 * that isIgnore reads back, or start the update; type 2 offers only the update. The update dialog
 * reports back through onPure, where only the value 1 continues to toNext.
 */
package cn.galdeRex.app.extra;

import android.view.Gravity;
import android.view.View;

import cn.galdeRex.app.StoneApp;
import cn.galdeRex.app.bean.VersionBean;
import cn.galdeRex.app.task.Async;
import cn.galdeRex.app.utils.SharedPreferencesUtil;
import cn.galdeRex.app.widget.MessageDialog;
import cn.galdeRex.app.widget.UpdateDialog;

/**
 * 版本更新回调
 */
public abstract class VersionTaskBack extends Async.TaskBack<VersionBean> implements UpdateDialog.pureListener {
	protected SharedPreferencesUtil spu = SharedPreferencesUtil.getInstance();

	@Override
	public void onPure(int what) {
		if (what == 1) {
			toNext();
		}
	}

	public boolean isIgnore(final VersionBean result) {
		// With nothing stored, the default is 0, so a result whose versionCode is 0 counts as
		// ignored.
		int ignoreVersion = spu.get("MPIGNORE_VERSIONM", 0);
		if (ignoreVersion == result.versionCode) {// 已忽略改版本
			toNext();
			return true;
		}
		return false;
	}

	/**
	 * 跳转下一页
	 */
	public abstract void toNext();

	@Override
	public void onSuccess(final VersionBean result) {

		if (isIgnore(result)) {
			return;
		}

		final MessageDialog dialog = new MessageDialog(StoneApp.getActivityTop());
		// Back presses and outside touches are both off, so a shown dialog closes only through its
		// buttons.
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		switch (result.type) {
			case 1:// 非强制更新
				dialog.setTitle("发现新版本：V" + result.versionName);
				dialog.setMessage(result.versionDesc, Gravity.LEFT);
				dialog.setButton1("不再提示此版本", new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						spu.put("MPIGNORE_VERSIONM", result.versionCode);
						dialog.dismiss();
						toNext();
					}
				});
				dialog.setButton2("立刻升级", new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						UpdateDialog dg = UpdateDialog.getUpdateDialog(StoneApp.getActivityTop(), false, result.url, result.md5, VersionTaskBack.this);
						dg.show();
						dialog.dismiss();
					}
				});
				dialog.show();
				break;
			case 2:// 强制更新
				dialog.setTitle("发现新版本：V" + result.versionName);
				dialog.setMessage(result.versionDesc, Gravity.LEFT);
				dialog.setButton1("立刻升级", new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						UpdateDialog dg = UpdateDialog.getUpdateDialog(StoneApp.getActivityTop(), true, result.url, result.md5, VersionTaskBack.this);
						dg.show();
						dialog.dismiss();
					}
				});
				dialog.show();
				break;
			default:
				toNext();
				break;
		}
	}

	@Override
	public void onFailed(int err, String msg) {
		toNext();
	}

}
