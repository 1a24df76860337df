/*
 * Connects a WebView to its hosting activity: page titles and load progress go to the activity
 * when it is an AppServiceActivity or OverviewServiceActivity, JavaScript alerts become toasts,
 * and geolocation needs a yes or no from the user. A page's file request, whether through one of
 * the untagged openFileChooser overloads or through onShowFileChooser, stores the WebView callback
 * in a public field and opens an action sheet offering the camera or the album. The camera or
 * picker is started by the activity, so the chosen files come back to it; the pending callbacks
 * and camera file are left in public fields for it to read. Cancelling the sheet, or refusing the
 * camera permission, answers the request with null.
 */
package com.belnevia.wisedu.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.bigkoo.pickerview.actionsheet.ActionSheetDialog;
import com.belnevia.widget.utils.permission.PermissionHelper;
import com.belnevia.wisedu.todayschool.view.activity.AppServiceActivity;
import com.belnevia.wisedu.todayschool.view.activity.OverviewServiceActivity;
import com.belnevia.wisedu.user.activity.PicutreSelectorActivity;
import com.belnevia.wisedu.user.utils.CropUtil;
import com.belnevia.wisedu.widget.CpdailyToast;

import java.io.File;
import java.util.Map;

public class OpenFileWebChromeClient extends WebChromeClient {

    /**
     * Pending callback from the openFileChooser overloads; it takes a single Uri.
     */
    public ValueCallback<Uri> mFilePathCallback;
    /**
     * Pending callback from onShowFileChooser; it takes an array of Uris.
     */
    public ValueCallback<Uri[]> mFilePathCallbacks;

    /**
     * Activity used for dialogs, toasts and startActivityForResult, and checked by type to reach
     * the title and progress methods.
     */
    Activity mContext;
    /**
     * Temporary file for the camera to write to; it is replaced only after the camera permission
     * is granted.
     */
    public File mCameraFile;
    /**
     * Both album launches below pass REQUEST_MUTI_FILE_PICKER, for single as well as multiple
     * selection.
     */
    public static final int REQUEST_FILE_PICKER = 1;
    public static final int REQUEST_MUTI_FILE_PICKER = 2;

    /**
     * Set only by onShowFileChooser, so for requests from the openFileChooser overloads it stays
     * null unless an earlier onShowFileChooser set it.
     */
    private WebChromeClient.FileChooserParams mFileChooserParams;

    /**
     * The title and titles arguments are ignored; only the activity is kept.
     */
    public OpenFileWebChromeClient(Activity context, TextView title, Map<String, String> titles) {
        this.mContext = context;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        // The title argument is not passed on; the activity fetches the title itself, and any
        // other activity type is ignored.
        if (mContext instanceof AppServiceActivity) {
            ((AppServiceActivity) mContext).getWebTitle();
        } else if (mContext instanceof OverviewServiceActivity) {
            ((OverviewServiceActivity) mContext).getWebTitle();
        }
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // Values 1 to 99 move the wave progress, so 45 calls setWaveProgress(45); a value of 0
        // does nothing.
        if (newProgress > 0 && newProgress < 100) {
            if (mContext instanceof AppServiceActivity) {
                ((AppServiceActivity) mContext).setWaveProgress(newProgress);
            } else if (mContext instanceof OverviewServiceActivity) {
                ((OverviewServiceActivity) mContext).setWaveProgress(newProgress);
            }
        }
        // Only exactly 100 closes the wave.
        if (newProgress == 100) {
            if (mContext instanceof AppServiceActivity) {
                ((AppServiceActivity) mContext).closeWaveProgress();
            } else if (mContext instanceof OverviewServiceActivity) {
                ((OverviewServiceActivity) mContext).closeWaveProgress();
            }
        }
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        CpdailyToast.warnToast(mContext, message);
        // Returning true suppresses WebView's own alert dialog, and the message is shown as a
        // toast instead; the alert is answered so that the page's script goes on.
        result.confirm();
        return true;
    }

    public void openFileChooser(ValueCallback<Uri> valueCallback) {
        mFilePathCallback = valueCallback;
        showSheetDialog();
    }

    public void openFileChooser(ValueCallback valueCallback, String acceptType) {
        mFilePathCallback = valueCallback;
        showSheetDialog();
    }

    public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType,
                                String capture) {
        mFilePathCallback = valueCallback;
        showSheetDialog();
    }

    /**
     * Returning true tells WebView that the stored callback will be answered later, by the sheet's
     * cancel path or by the activity.
     */
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
        mFilePathCallbacks = filePathCallback;
        this.mFileChooserParams = fileChooserParams;
        showSheetDialog();
        return true;
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(final String origin,
                                                   final GeolocationPermissions.Callback callback) {
        // Ask the user before granting geolocation to the origin, without remembering the decision
        new AlertDialog.Builder(mContext)
                .setMessage(origin + " 请求获取您的位置信息")
                .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.invoke(origin, true, false);
                    }
                })
                .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.invoke(origin, false, false);
                    }
                })
                .setCancelable(false)
                .show();

        super.onGeolocationPermissionsShowPrompt(origin, callback);
    }

    /**
     * Choosing an album item launches the picker without touching the callbacks; only the cancel
     * listener and a refused camera permission release them here.
     */
    private void showSheetDialog() {
        ActionSheetDialog dialog = new ActionSheetDialog(mContext).builder();
        dialog.setTitle("添加图片");
        dialog.addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                PermissionHelper.request(new PermissionHelper.OnPermissionGrantedListener() {
                    @Override
                    public void onPermissionGranted() {
                        // The file is created only after the permission is granted, so mCameraFile
                        // always belongs to the latest camera launch.
                        mCameraFile = CropUtil.createTmpFile();
                        CropUtil.openCamera(mContext, mCameraFile);
                    }
                }, new PermissionHelper.OnPermissionDeniedListener() {
                    @Override
                    public void onPermissionDenied() {
                        // Without the camera the pending chooser gets no file, so the page can ask
                        // again.
                        releaseFileChooser();
                    }
                }, true, "相机", new String[]{Manifest.permission.CAMERA});
            }
        });

        dialog.addSheetItem("从相册中选择", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onClick(int which) {
                // The album allows one item unless the stored params ask for MODE_OPEN_MULTIPLE; a
                // page input with the multiple attribute takes the else branch and allows up to 9.
                if (mFileChooserParams == null || mFileChooserParams.getMode() != WebChromeClient.FileChooserParams.MODE_OPEN_MULTIPLE) {
                    openAlbum();
                } else {
                    openAlbumHasSelect();
                }
            }
        });

        dialog.setOnDialogCancelListener(new ActionSheetDialog.OnDialogCancelListener() {
            @Override
            public void onCancelClick() {
                releaseFileChooser();
            }
        });

        // With the sheet not cancelable, it is left by choosing an item or its cancel action, and
        // the cancel action releases the pending callback.
        dialog.setCancelable(false);
        dialog.setSheetItems();
        dialog.showDialog();
    }

    private void releaseFileChooser() {
        // Delivering null releases the pending chooser so the page can ask again; clearing the
        // field keeps a later result from reaching a finished request.
        if (mFilePathCallback != null) {
            mFilePathCallback.onReceiveValue(null);
            mFilePathCallback = null;
        }
        if (mFilePathCallbacks != null) {
            mFilePathCallbacks.onReceiveValue(null);
            mFilePathCallbacks = null;
        }
    }

    /**
     * Same extras as openAlbum except select_count_mode 1 and max_select_count 9.
     */
    private void openAlbumHasSelect() {
        Intent intent = new Intent(mContext, PicutreSelectorActivity.class);
        intent.putExtra("show_camera", false);
        intent.putExtra("select_count_mode", 1);
        intent.putExtra("max_select_count", 9);
        intent.putExtra("needvideo", true);
        mContext.startActivityForResult(intent, REQUEST_MUTI_FILE_PICKER);
    }

    /**
     * Starts the picker with select_count_mode 0 and max_select_count 1.
     */
    private void openAlbum() {
        Intent intent = new Intent(mContext, PicutreSelectorActivity.class);
        intent.putExtra("show_camera", false);
        intent.putExtra("select_count_mode", 0);
        intent.putExtra("max_select_count", 1);
        intent.putExtra("needvideo", true);
        mContext.startActivityForResult(intent, REQUEST_MUTI_FILE_PICKER);
    }

}
