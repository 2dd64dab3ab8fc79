/*
 * Opens the picture selector library for a single camera shot or gallery pick and turns its
 * LocalMedia results into File objects for the caller. Both open methods configure the selector
 * with the shared GlideImageEngine. toFiles then maps each result to a file path, preferring the
 * compressed copy and resolving content URIs through the ContentResolver. Only the first resulting
 * file reaches PictureCallback.onPicked, and cancelling calls onCancel2.
 */
package app.callback;

import android.app.Activity;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.raltavik.tinkme.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PictureHelper {
    public static PictureHelper instance;

    /**
     * The PictureHelper argument is not read; each LocalMedia yields one File, in input order.
     */
    public static List toFiles(PictureHelper picHelper, List results, ContentResolver contentResolver) {
        ArrayList files = new ArrayList();
        Iterator iterator = results.iterator();
        while (iterator.hasNext()) {
            LocalMedia result = (LocalMedia) iterator.next();
            String mediaPath = null;
            // The condition reduces to isCompressed(): a compressed result always uses the
            // compressed copy, whether cut or not; otherwise the original path is used.
            if ((result.isCompressed() || result.isCut() && result.isCompressed())) {
                mediaPath = result.getCompressPath();
            } else {
                mediaPath = result.getPath();
            }

            File file = null;
            if (PictureMimeType.isContent(mediaPath) && !result.isCut() && !result.isCompressed()) {
                Uri uri = Uri.parse(mediaPath);
                Cursor data = contentResolver.query(uri, new String[]{"_data"}, null, null, null);
                data.moveToFirst();
                String path = data.getString(data.getColumnIndex("_data"));
                data.close();
                file = new File(path);
            } else {
                file = new File(mediaPath);
            }

            files.add(file);
        }

        return files;
    }

    /**
     * Creates the instance on first call; there is no locking around the check.
     */
    public static PictureHelper getInstance() {
        if (null == instance) {
            instance = new PictureHelper();
        }

        return instance;
    }

    public void openCamera2(Activity activity, PictureCallback callback) {
        int resId = R.style.picture_default_style;
        // Camera capture saved as PNG with the shared Glide engine. Compression is not switched on
        // here, so toFiles normally takes the original path.
        PictureSelector.create(activity)
                .openCamera(PictureMimeType.ofImage())
                .theme(resId)  // 外部样式
                .imageEngine(GlideImageEngine.getInstance())   // 外部图片加载引擎
                .minimumCompressSize(380)
                .isSingleDirectReturn(true)
                .isAndroidQTransform(true)
                .synOrAsy(true)
                .selectionMode(1)
                .setLanguage(2)
                .imageFormat(".png")
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        List files = PictureHelper.toFiles(PictureHelper.this, result, activity.getContentResolver());
                        // Only the first file is passed on; any further items in the result are
                        // dropped.
                        callback.onPicked((File) ((ArrayList) files).get(0));
                    }

                    @Override
                    public void onCancel() {
                        callback.onCancel2();
                    }
                });
    }

    public void openGallery2(Activity activity, PictureCallback callback) {
        int resId = R.style.picture_default_style;
        // Gallery pick showing four columns, with compression enabled at quality 80. toFiles takes
        // the compressed path whenever the library marks a result as compressed.
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .theme(resId)  // 外部样式
                .imageEngine(GlideImageEngine.getInstance())   // 外部图片加载引擎
                .imageSpanCount(4)  // 每行Grid显示个数
                .minimumCompressSize(380)  // 小于 380kb 的图片不压缩
                .compressQuality(80)  // 图片压缩后输出质量 0~ 100
                .isSingleDirectReturn(true) // 单选且裁剪后直接返回
                .isAndroidQTransform(true)
                .isCompress(true)  // 是否压缩
                .selectionMode(1)
                .setLanguage(2)   // 设置语言
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        List files = PictureHelper.toFiles(PictureHelper.this, result, activity.getContentResolver());
                        callback.onPicked((File) ((ArrayList) files).get(0));
                    }

                    @Override
                    public void onCancel() {
                        callback.onCancel2();
                    }
                });
    }

    public interface PictureCallback {
        void onPicked(File file);

        void onCancel2();
    }
}
