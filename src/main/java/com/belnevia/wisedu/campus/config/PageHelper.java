/*
 * Static helpers that open screens and media pickers from whichever BaseActivity is in the
 * foreground. Home navigation is moved onto the main thread and skipped when HomeActivity is
 * already on top, while login replaces the whole task. The camera and picker methods register a
 * CallActivityResult on the foreground activity before starting the child activity. When the
 * result arrives, they append file paths to the caller's list and then run the caller's callback.
 */
package com.belnevia.wisedu.campus.config;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.chinark.apppickimagev3.ui.MultiImageSelectorActivity;
import com.module.basis.comm.publicclazz.CallActivityResult;
import com.module.basis.ui.activity.BaseActivity;
import com.module.basis.util.file.FileUtils;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.plus.ui.home.HomeActivity;
import com.belnevia.wisedu.todayschool.view.activity.LoginWebActivity;
import com.belnevia.wisedu.user.activity.PicutreSelectorActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class PageHelper {

    /**
     * Both branches end in doOpenHomePageAction. A call made on the main thread navigates at once,
     * and any other call posts the same work to the main thread.
     */
    public static void openHomePage(){
        if(UIUtils.isRunInMainThread()){
            doOpenHomePageAction();
        }else{
            UIUtils.runInMainThread(new Runnable() {
                @Override
                public void run() {
                    doOpenHomePageAction();
                }
            });

        }
    }

    /**
     * NEW_TASK is needed because the start uses the application context rather than an activity.
     * CLEAR_TASK removes the existing activities so the login page is the only one left in the
     * task.
     */
    public static void openLoginPage(){
        Intent intent = new Intent(UIUtils.getContext(), LoginWebActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        UIUtils.getContext().startActivity(intent);
    }


    /**
     * Does nothing when the foreground activity is already a HomeActivity. Otherwise CLEAR_TOP
     * brings an existing home instance forward and finishes the activities above it, instead of
     * stacking a second one.
     */
    private static void doOpenHomePageAction() {
        BaseActivity activity = BaseActivity.getForegroundActivity();
        if(!(activity instanceof HomeActivity)){
            Intent intent = new Intent(activity,getMainPageClass());
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
        }
    }


    /**
     * Single place that decides the main page class; SystemBootManager also builds its home intent
     * from it.
     */
    public static Class getMainPageClass(){
        return HomeActivity.class;
    }

    private final static int REQUEST_CAMERA = 100;
    /**
     * Launches only when some app can handle ACTION_IMAGE_CAPTURE, and otherwise shows a toast.
     * The target is a new MediaStore row whose DATA column points at a fresh timestamped path.
     * That Uri is passed as EXTRA_OUTPUT so the camera writes the full image there.
     */
    public static void openCamera(final List<String> bag, final Runnable callBackAction) {
        final BaseActivity activity = BaseActivity.getForegroundActivity();
        final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if(intent.resolveActivity(activity.getPackageManager()) != null){
            final File mTmpFile = createTmpFile();
            ContentValues contentValues = new ContentValues(1);
            contentValues.put(MediaStore.Images.Media.DATA, mTmpFile.getAbsolutePath());
            final Uri uri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            activity.setCallActivityResult(new CallActivityResult() {
                @Override
                public void onActivityResult(int requestCode, int resultCode, Intent data) {
                    // A path is added only when the result is RESULT_OK and the camera actually
                    // wrote the file, so an OK result with nothing saved leaves bag unchanged.
                    if(requestCode == REQUEST_CAMERA && resultCode == Activity.RESULT_OK){
                        if(mTmpFile != null && mTmpFile.exists()){
                            //发送结果
                            bag.add(mTmpFile.getAbsolutePath());
                        }
                    }
                    // A cancelled or failed capture writes no file, so its store row goes too.
                    if(requestCode == REQUEST_CAMERA && uri != null && !mTmpFile.exists()){
                        activity.getContentResolver().delete(uri, null, null);
                    }
                    // The callback runs for every result delivered to this handler, whatever its
                    // request or result code.
                    if(callBackAction != null){
                        callBackAction.run();
                    }
                }
            });
            activity.startActivityForResult(intent,REQUEST_CAMERA);
        }else{
            UIUtils.showToastSafe(UIUtils.getString(R.string.msg_no_camera));
        }

    }

    /**
     * Only builds a path and does not create the file. It uses DCIM/Camera on mounted external
     * storage and the app cache directory otherwise. Names use the yyyyMMdd_HHmmss pattern, so two
     * calls within the same second produce the same path.
     */
    private static File createTmpFile() {
        if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
            File pic = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new java.util.Date());
            String filePath = pic.getAbsolutePath()+"/Camera"+ File.separator+"IMG_"+timeStamp+".jpg";
            File f = new File(filePath);
            return f;
        }else{
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new java.util.Date());
            String appCachePath = FileUtils.getCacheDirectory(UIUtils.getContext(),true,true).getPath();
            appCachePath = appCachePath + File.separator + timeStamp + ".jpg";
            File f = new File(appCachePath);
            return f;
        }

    }

    /**
     * Request code shared by openPhoto and openAblum; each of their handlers checks it.
     */
    private final static int OPEN_PHOTO_INTENT = 9999;
    /**
     * The handler is registered before the selector starts. The selector returns the chosen paths
     * under the select_result extra, and a null list adds nothing. Unlike openCamera, the callback
     * runs only on RESULT_OK with this request code.
     */
    public static void openPhoto(int limit, final List<String> bag, final Runnable callBackAction) {
        BaseActivity activity = BaseActivity.getForegroundActivity();
        activity.setCallActivityResult(new CallActivityResult() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent intent) {
                if(resultCode == Activity.RESULT_OK &&requestCode == OPEN_PHOTO_INTENT){
                    List<String> paths = intent.getStringArrayListExtra("select_result");

                    if(null!=paths){
                        bag.addAll(paths);
                    }
                    if(callBackAction != null){
                        callBackAction.run();
                    }
                }
            }
        });
        Intent intent = new Intent(activity, MultiImageSelectorActivity.class);

        // 是否显示调用相机拍照
        intent.putExtra("show_camera", false);

        // 最大可选择图片数量
        intent.putExtra("max_select_count", limit);

        // 选择模式
        intent.putExtra("select_count_mode", 1);
        activity.startActivityForResult(intent,OPEN_PHOTO_INTENT);
    }

    /**
     * Same flow as openPhoto, but it opens PicutreSelectorActivity and also passes needVideo under
     * the needvideo extra. Results come back through the same select_result key and
     * OPEN_PHOTO_INTENT code.
     */
    public static void openAblum(boolean needVideo, int limit, final List<String> bag, final Runnable callBackAction) {
        BaseActivity activity = BaseActivity.getForegroundActivity();
        activity.setCallActivityResult(new CallActivityResult() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent intent) {
                if(resultCode == Activity.RESULT_OK &&requestCode == OPEN_PHOTO_INTENT){
                    List<String> paths = intent.getStringArrayListExtra("select_result");

                    if(null!=paths){
                        bag.addAll(paths);
                    }
                    if(callBackAction != null){
                        callBackAction.run();
                    }
                }
            }
        });
        Intent intent = new Intent(activity, PicutreSelectorActivity.class);

        // 是否显示调用相机拍照
        intent.putExtra("show_camera", false);

        // 最大可选择图片数量
        intent.putExtra("max_select_count", limit);

        // 选择模式
        intent.putExtra("select_count_mode", 1);

        //是否需要视频文件
        intent.putExtra("needvideo", needVideo);
        activity.startActivityForResult(intent,OPEN_PHOTO_INTENT);
    }
}
