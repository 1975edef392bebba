/*
 * Builds Android AlertDialogs for information messages, item lists, network errors and retry
 * prompts, and shows each one at once. Every method first checks whether the context is an
 * Activity that is finishing. If it is, the method returns null without showing anything, so
 * callers must handle a null dialog; any other kind of context skips the check. Otherwise the
 * method configures an AlertDialog.Builder, creates the dialog, decides whether a touch outside
 * cancels it, shows it and returns it so the caller can dismiss it later. The overloads differ in
 * which buttons they add and in who handles the clicks.
 */
package com.norreno.zyt.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.norreno.zyt.R;

/**
 * 显示对话的工具类
 *
 */
public final class AlertUtils {
    /**
     * Shortcut to the three-argument overload with touch-outside cancelling turned on; the only
     * button is OK, and it just dismisses the dialog.
     */
    public static AlertDialog showAlert(Context context, String content) {
        return showAlert(context, content, true);
    }

    /**
     * @param context
     * @param content
     * @param bsetCanceledOnTouchOutside 是否触发外部点击取消，true:是 false:否
     * @return
     */
    public static AlertDialog showAlert(Context context, String content, boolean bsetCanceledOnTouchOutside) {
        // A finishing Activity is about to lose its window, so the method returns null instead of
        // showing a dialog on it; a non-Activity context goes straight to the builder.
        if (context instanceof Activity) {
            Activity mActivity = (Activity) context;
            if (mActivity.isFinishing()) {
                return null;
            }
        }


        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // The title is always the fixed information string resource, and content becomes the
        // message body.
        builder.setTitle(R.string.alert_title_information);
        builder.setMessage(content);
        builder.setNegativeButton(R.string.alert_ok,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        AlertDialog alert = builder.create();
        // This is set on the created dialog, not on the builder. With false, tapping outside does
        // nothing, but the back key still cancels because cancelable is left at its default.
        alert.setCanceledOnTouchOutside(bsetCanceledOnTouchOutside);
        alert.show();

        return alert;
    }

    /**
     * List variant: content becomes the title and items fill the body. checkClickListener receives
     * the index of the tapped row as which, so tapping the second entry passes 1. A touch outside
     * always cancels this dialog.
     */
    public static AlertDialog showAlert(Context context, String content, CharSequence[] items, DialogInterface.OnClickListener checkClickListener) {

        if (context instanceof Activity) {
            Activity mActivity = (Activity) context;
            if (mActivity.isFinishing()) {
                return null;
            }
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(content);
        builder.setItems(items, checkClickListener);
        builder.setNegativeButton(R.string.alert_ok,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        AlertDialog alert = builder.create();
        alert.setCanceledOnTouchOutside(true);
        alert.show();
        return alert;
    }

    /**
     * 网络错误显示对话框
     *
     * @param context
     * @param content
     * @param networkclickListener
     * @param bsetCanceledOnTouchOutside
     * @return
     */
    public static AlertDialog showAlert(Context context, String content,
                                        DialogInterface.OnClickListener networkclickListener, boolean bsetCanceledOnTouchOutside) {

        if (context instanceof Activity) {
            Activity mActivity = (Activity) context;
            if (mActivity.isFinishing()) {
                return null;
            }
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.alert_title_information);
        builder.setMessage(content);
        // The caller's listener is the OK button's only handler. AlertDialog closes itself after a
        // button click, so the listener does not need to dismiss, and a null listener simply
        // closes the dialog.
        builder.setNegativeButton(R.string.alert_ok, networkclickListener);
        AlertDialog alert = builder.create();
        alert.setCanceledOnTouchOutside(bsetCanceledOnTouchOutside);
        alert.show();


        return alert;
    }

    /**
     * 带“不再提醒”按钮的提示，点击后在偏好设置中记录
     *
     * @param context
     * @param content
     * @return
     */
    public static AlertDialog showNetWorkAlert(final Context context, String content) {

        if (context instanceof Activity) {
            Activity mActivity = (Activity) context;
            if (mActivity.isFinishing()) {
                return null;
            }
        }

        // The preference key is read from a string resource into a final local so that the
        // positive-button closure below can capture it.
        final String bKey=context.getResources().getString(com.norreno.zyt.R.string.preferences_wifi);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.alert_title_information);
        builder.setMessage(content);
        builder.setNegativeButton(R.string.alert_close,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.setPositiveButton("不再提醒",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Stores true under that key through PreferencesUtils before closing. This
                        // method does not read the flag itself, so it shows the dialog whatever
                        // value is stored; skipping the alert is up to the caller.
                        PreferencesUtils.putBoolean(context, bKey, true);
                        dialog.dismiss();
                    }
                });
        AlertDialog alert = builder.create();
        alert.setCanceledOnTouchOutside(true);
        alert.show();


        return alert;
    }

    /**
     * 网络错误显示对话框
     *
     * @param context
     * @param content
     * @param cancellistener
     * @return
     */
    public static AlertDialog showAlert(Context context, String content,
                                        DialogInterface.OnClickListener Retrylistener,
                                        DialogInterface.OnClickListener cancellistener,
                                        boolean bsetCanceledOnTouchOutside) {

        if (context instanceof Activity) {
            Activity mActivity = (Activity) context;
            if (mActivity.isFinishing()) {
                return null;
            }
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.alert_title_information);
        builder.setMessage(content);
        // Close is the negative button and Retry the positive one. Both handlers come from the
        // caller, and either can be null because the dialog closes itself after any button click.
        builder.setNegativeButton(R.string.alert_close, cancellistener);
        builder.setPositiveButton(R.string.alert_Retry, Retrylistener);
        AlertDialog alert = builder.create();
        alert.setCanceledOnTouchOutside(bsetCanceledOnTouchOutside);
        alert.show();


        return alert;
    }


    /**
     * 网络错误显示对话框
     *
     * @param context
     * @param content
     * @param cancellistener
     * @return
     */
    public static AlertDialog showAlert(Context context, String content,
                                        DialogInterface.OnClickListener oklistener,
                                        DialogInterface.OnClickListener Retrylistener,
                                        DialogInterface.OnClickListener cancellistener,
                                        boolean bsetCanceledOnTouchOutside) {

        if (context instanceof Activity) {
            Activity mActivity = (Activity) context;
            if (mActivity.isFinishing()) {
                return null;
            }
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.alert_title_information);
        builder.setMessage(content);
        // Three buttons: Cancel is negative, Retry is neutral and OK is positive. Each has its own
        // caller-supplied listener, so the caller can tell the choices apart by listener or by the
        // which value.
        builder.setNegativeButton(R.string.alert_cancel, cancellistener);
        builder.setNeutralButton(R.string.alert_Retry, Retrylistener);
        builder.setPositiveButton(R.string.alert_ok, oklistener);
        AlertDialog alert = builder.create();
        alert.setCanceledOnTouchOutside(bsetCanceledOnTouchOutside);
        alert.show();

        return alert;
    }


}
