package com.solvefen.adpps.unity.util;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;

import com.orhanobut.logger.Logger;

public class DialogHelper {

	public interface Callback {
		void onPositive();
		void onNegative();
	}

	public enum DialogType {
		SPLASH_LOADING,
		EXIT_ALERT
	}

	@NonNull
	private Dialog dialog;
	@NonNull
	private DialogType dialogType;
	@NonNull
	private Callback callback;

	public DialogHelper(@NonNull Context context, @NonNull DialogType type) {
		dialogType = type;
		dialog = createDialog(context, type);
		callback = new Callback() {
			@Override
			public void onPositive() {
			}

			@Override
			public void onNegative() {
			}
		};
	}

	private Dialog createDialog(Context context, DialogType type) {
		Dialog rDialog = null;
		try {
			switch(type) {
				case EXIT_ALERT:
					AlertDialog.Builder builder = new AlertDialog.Builder(context);
					builder.setMessage("Do you want to Exit?").setCancelable(false)
							.setPositiveButton("YES", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int id) {
									try {
										//Exit application
										if (callback != null) callback.onPositive();
									} catch (java.lang.ClassCastException e) {
										Logger.e("Dialog error", e);
										dialog.cancel();
										if (callback != null) callback.onNegative();
									}
								}
							})
							.setNegativeButton("NO", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int id) {
									//Cancel dialog
									if (DialogHelper.this.dialog != null && DialogHelper.this.dialog.isShowing()) dialog.cancel();
									if (callback != null) callback.onNegative();
								}
							});
					rDialog = builder.create();
					break;
				case SPLASH_LOADING:
					rDialog = new ProgressDialog(context);
					((ProgressDialog) rDialog).setIndeterminate(true);
					((ProgressDialog) rDialog).setMessage("Loading...");
					rDialog.setCancelable(false);
					break;
				default:
					rDialog = null;
					break;
			}
		} catch (Exception e) {
			if (LogUtils.getInstance().getListener() != null) LogUtils.getInstance().getListener().onLog(e);
		}
		return (rDialog == null)? new Dialog(context): rDialog;
	}

	public void setCallback(Callback callback) {
		this.callback = callback;
	}

	public void show() {
		try {
			if (dialog != null) {
				dialog.show();
			} else {
				Logger.e("Dialogo no especificado");
			}
		} catch (Exception e) {
			if (LogUtils.getInstance().getListener() != null) LogUtils.getInstance().getListener().onLog(e);
		}
	}

	public void dismiss() {
		try {
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			} else {
				Logger.e("Dialogo no especificado");
			}
		} catch (Exception e) {
			if (LogUtils.getInstance().getListener() != null) LogUtils.getInstance().getListener().onLog(e);
		}
	}
}
