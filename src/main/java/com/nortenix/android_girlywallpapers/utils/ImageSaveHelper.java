/*
 * Saves a remote image as a screen-sized JPEG in the app's save directory, and maps image type
 * codes to display names. save builds an Observable that does its work on the io scheduler: it
 * calls downloadImage, which blocks on a Glide bitmap request, and that in turn calls saveBitmap
 * to write the file. A single path or status string then reaches onNext on the main thread.
 * getImageTypeName is independent and reads string resources from the application instance.
 */
package com.nortenix.android_girlywallpapers.utils;

import android.graphics.Bitmap;
import android.support.annotation.IntRange;
import android.util.DisplayMetrics;

import com.bumptech.glide.request.FutureTarget;
import com.nortenix.android_girlywallpapers.R;
import com.nortenix.android_girlywallpapers.app.TICKApplication;
import com.nortenix.android_girlywallpapers.widget.GlideApp;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.ExecutionException;

public class ImageSaveHelper {

    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static ImageSaveHelper mInstance;

    private ImageSaveHelper() {

    }

    public static ImageSaveHelper getInstance() {
        if (mInstance == null) {
            mInstance = new ImageSaveHelper();
        }
        return mInstance;
    }

    /**
     * onNext receives one of three strings: the absolute path of the new file, "exit" when a file
     * for this id already exists, or "error" when the download or compression fails. Both
     * callbacks run on the main thread.
     */
    public void save(final String url, final int id, Consumer<String> onNext, Consumer<Throwable> onError) {
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                // A subscriber that has already disposed triggers no download, and the else branch
                // signals an error instead.
                if (!e.isDisposed()) {
                    // The file name depends only on id, so id 42 always maps to "42.jpg" in the
                    // save directory; this is how an earlier save is detected.
                    File imgFile = new File(FileUtil.getSaveImageDir(), id + ".jpg");
                    if (!imgFile.exists()) {
                        if (downloadImage(url, imgFile)) {
                            e.onNext(imgFile.getAbsolutePath());
                        } else {
                            // A partly written file would pass for a saved one on the next try.
                            imgFile.delete();
                            e.onNext("error");
                        }
                    } else {
                        // 图片存在
                        e.onNext("exit");
                    }
                    // On every path through the non-disposed branch, exactly one onNext comes
                    // before this completion.
                    e.onComplete();
                } else {
                    e.onError(new Throwable("download error"));
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onNext, onError);
    }

    /**
     * Requests the bitmap centre-cropped to the display size in pixels, so a 1080x1920 screen
     * yields a 1080x1920 bitmap. target.get() blocks until Glide finishes, so this must run off
     * the main thread, as save arranges. An interruption or load failure is passed to
     * LogUtil.logI, printed as a stack trace, and turns into false.
     */
    private boolean downloadImage(String url, File img) {
        DisplayMetrics dm = TICKApplication.getInstance().getResources().getDisplayMetrics();
        int picHeight = dm.heightPixels;
        int picWidth = dm.widthPixels;

        FutureTarget<Bitmap> target = GlideApp.with(TICKApplication.getInstance())
                .asBitmap()
                .load(url)
                .centerCrop()
                .submit(picWidth, picHeight);
        try {
            return saveBitmap(target.get(), img);
        } catch (InterruptedException e) {
            LogUtil.logI("ImageSaveHelper downloadImage:" + e.getMessage());
            e.printStackTrace();
        } catch (ExecutionException e) {
            LogUtil.logI("ImageSaveHelper downloadImage:" + e.getMessage());
            e.printStackTrace();
        }
        return false;
    }

    /**
     * A null bitmap returns false without touching the file. Otherwise the file is created or
     * truncated before the recycled check, so a recycled bitmap leaves an empty file and returns
     * false, which makes save delete it.
     */
    private boolean saveBitmap(Bitmap bitmap, File img) {
        if (null == bitmap) {
            return false;
        }
        BufferedOutputStream bos = null;
        try {
            bos = new BufferedOutputStream(new FileOutputStream(img), 8 * 1024);

            if (bitmap.isRecycled()) {
                throw new IOException("Bitmap is recycled!");
            }

            // Uses JPEG quality 90 of 100. True is returned only when compress reports success.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, bos);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing in finally flushes the 8 KB buffer to disk and releases the file on every
            // path, including after an IOException.
            try {
                if (bos != null) {
                    bos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return false;
    }

    /**
     * Writes two lowercase hex digits per byte. For example, {0x0A, 0xFF} gives "0aff": 0x0A
     * becomes "a" and is padded to "0a". The & 0xFF stops sign extension, which would otherwise
     * turn byte -1 into "ffffffff".
     */
    private static String bytesToHexString(byte[] src) {
        StringBuilder stringBuilder = new StringBuilder("");
        for (byte b : src) {
            int v = b & 0xFF;
            String hv = Integer.toHexString(v);
            if (hv.length() == 1) {
                stringBuilder.append(0);
            }
            stringBuilder.append(hv);
        }
        return stringBuilder.toString();
    }

    /**
     * IMAGE_TYPE_CATEGORIES and any value matching no case both resolve to the categories name.
     */
    public static String getImageTypeName(@IntRange(from = 0, to = 4) int type) {
        int nameId;
        switch (type) {
            case Constant.IMAGE_TYPE_DAILY:
                nameId = R.string.image_type_daily;
                break;
            case Constant.IMAGE_TYPE_HOT:
                nameId = R.string.image_type_hot;
                break;
            case Constant.IMAGE_TYPE_FEATURED:
                nameId = R.string.image_type_featured;
                break;
            case Constant.IMAGE_TYPE_LIKED:
                nameId = R.string.image_type_liked;
                break;
            case Constant.IMAGE_TYPE_CATEGORIES:
            default:
                nameId = R.string.image_type_categories;
                break;
        }
        return TICKApplication.getInstance().getString(nameId);
    }
}
