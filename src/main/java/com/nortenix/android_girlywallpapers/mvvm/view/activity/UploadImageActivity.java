/*
 * Keeps one chosen picture as a Bitmap, filled in onActivityResult from either the gallery or the
 * camera and shown in the preview. Submit sets the ViewModel's uploadDialogVisibity and calls
 * uploadImage. subscribeUi observes that flag to show or dismiss a single progress dialog, and
 * observes isUploadSu to show the result dialog. Each picker starts only after its runtime
 * permission is granted; a refusal shows a dialog whose button opens the app's settings screen.
 * Every dialog is made on first use and then reused.
 */
package com.nortenix.android_girlywallpapers.mvvm.view.activity;

import android.app.Activity;
import android.app.Dialog;
import android.arch.lifecycle.Observer;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.nortenix.android_girlywallpapers.R;
import com.nortenix.android_girlywallpapers.mvvm.viewmodel.UploadImageViewModel;
import com.nortenix.android_girlywallpapers.utils.DialogHelper;
import com.nortenix.android_girlywallpapers.utils.PermissionsHelper;
import com.nortenix.android_girlywallpapers.utils.ToastUtil;

import io.reactivex.functions.Consumer;

import java.io.IOException;
import java.io.InputStream;

/**
 * Lets the user pick a picture from the gallery or take one with the camera, shows it, and uploads
 * it with a progress dialog, ending in a success or a failure dialog.
 */
public class UploadImageActivity extends AdsActivity<UploadImageViewModel> implements View.OnClickListener {
    /**
     * These codes tell the two results apart in onActivityResult, so they must differ.
     */
    private static final int REQUEST_GALLERY = 1;
    private static final int REQUEST_CAMERA = 2;

    private ImageView mPreviewIv;
    /**
     * Stays null until a picture loads, and upload refuses to start while it is null. A later
     * failed pick returns before this field is set, so the earlier picture is kept.
     */
    private Bitmap mBitmap;
    private Dialog mUploadProgressDialog;
    private Dialog mCameraPermissionDialog;

    @Override
    public int providerLayoutId() {
        return R.layout.activity_upload_image;
    }

    @Override
    protected Class<UploadImageViewModel> providerViewModel() {
        return UploadImageViewModel.class;
    }

    /**
     * Used by the base getPermissionDialog, which creates it once, when storage access is refused.
     */
    @Override
    public Dialog providerPermissionDialog() {
        return DialogHelper.createPermissionDialog(this, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                gotoStorageSetting();
            }
        });
    }

    /**
     * The camera counterpart of providerPermissionDialog; its button opens the same settings
     * screen.
     */
    private Dialog getCameraPermissionDialog() {
        if (mCameraPermissionDialog == null) {
            mCameraPermissionDialog = DialogHelper.createCameraPermissionDialog(this, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    gotoStorageSetting();
                }
            });
        }
        return mCameraPermissionDialog;
    }

    /**
     * A single instance, so that show and dismiss from the observer act on the same dialog.
     */
    private Dialog getUploadProgressDialog() {
        if (mUploadProgressDialog == null) {
            mUploadProgressDialog = DialogHelper.createUploadProgressDialog(this);
        }
        return mUploadProgressDialog;
    }

    @Override
    protected void initView() {
        mPreviewIv = findViewById(R.id.iv_upload_preview);
        findViewById(R.id.btn_upload_gallery).setOnClickListener(this);
        findViewById(R.id.btn_upload_camera).setOnClickListener(this);
        findViewById(R.id.btn_upload_submit).setOnClickListener(this);
    }

    @Override
    protected void subscribeUi() {
        // super registers the toast observers. mViewModel is already set here, because the base
        // class creates it before calling subscribeUi.
        super.subscribeUi();
        mViewModel.uploadDialogVisibity.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean visible) {
                // Null or false both hide the dialog, and the null check avoids unboxing a null
                // Boolean.
                if (visible != null && visible) {
                    getUploadProgressDialog().show();
                } else {
                    getUploadProgressDialog().dismiss();
                }
            }
        });
        mViewModel.isUploadSu.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean isSu) {
                // A null result counts as a failure.
                showUploadResult(isSu != null && isSu);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_upload_gallery:
                pickFromGallery();
                break;
            case R.id.btn_upload_camera:
                takePhoto();
                break;
            case R.id.btn_upload_submit:
                upload();
                break;
            default:
                break;
        }
    }

    private void pickFromGallery() {
        PermissionsHelper.requestPermissions(this, new Consumer<Boolean>() {
            @Override
            public void accept(Boolean granted) {
                if (granted) {
                    // ACTION_PICK on the external images uri, limited to image types, returns the
                    // chosen picture's content uri in the result's data.
                    Intent intent = new Intent(Intent.ACTION_PICK);
                    intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    startActivityForResult(intent, REQUEST_GALLERY);
                } else {
                    getPermissionDialog().show();
                }
            }
        });
    }

    private void takePhoto() {
        PermissionsHelper.requestCameraPermissions(this, new Consumer<Boolean>() {
            @Override
            public void accept(Boolean granted) {
                if (granted) {
                    // Without an output uri the camera app returns the photo as a bitmap extra.
                    startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
                } else {
                    getCameraPermissionDialog().show();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty result is ignored silently and keeps any earlier picture.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        Bitmap bitmap = null;
        // The gallery returns a content uri, which is read through the content resolver.
        // decodeStream gives null for data it cannot decode, and that ends at the failure toast.
        if (requestCode == REQUEST_GALLERY && data.getData() != null) {
            try {
                InputStream in = getContentResolver().openInputStream(data.getData());
                bitmap = BitmapFactory.decodeStream(in);
                in.close();
            } catch (IOException | SecurityException e) {
                // bitmap stays null: the failure toast below tells the user.
            }
        } else if (requestCode == REQUEST_CAMERA && data.getExtras() != null) {
            // Without an output uri, the camera's "data" extra holds only a small thumbnail, so
            // that small image is what gets previewed and uploaded.
            bitmap = (Bitmap) data.getExtras().get("data");
        }
        // For example, picking a file that is not an image leaves bitmap null: the toast shows and
        // mBitmap keeps its earlier value.
        if (bitmap == null) {
            ToastUtil.showCenterToastShort(this, R.string.upload_image_load_failure);
            return;
        }
        mBitmap = bitmap;
        mPreviewIv.setImageBitmap(mBitmap);
    }

    private void upload() {
        if (mBitmap == null) {
            ToastUtil.showCenterToastShort(this, R.string.upload_image_choose_first);
            return;
        }
        // The analytics event is sent before the progress dialog is shown. Only a later false or
        // null value of uploadDialogVisibity hides that dialog again.
        mViewModel.sendAnalysisData("upload");
        mViewModel.uploadDialogVisibity.setValue(true);
        mViewModel.uploadImage(mBitmap);
    }

    /**
     * After a success the dialog's button closes this screen; after a failure it only closes the
     * dialog, so the user can try again.
     */
    private void showUploadResult(final boolean isSu) {
        // The title and the message are both chosen by the same result flag.
        DialogHelper.createUploadSuDialog(this,
                isSu ? R.string.upload_image_success_title : R.string.upload_image_failure_title,
                isSu ? R.string.upload_image_success_message : R.string.upload_image_failure_message,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (isSu) {
                            finish();
                        }
                    }
                }).show();
    }
}
