/*
 * Uploads a bitmap through NetworkRequest and reports the outcome through two LiveData fields: on
 * either response the upload dialog is hidden and then whether the upload succeeded is posted. It
 * also sends at most one settings_upload analytics event per instance.
 */
package com.nortenix.android_girlywallpapers.mvvm.viewmodel;

import android.arch.lifecycle.MutableLiveData;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.nortenix.android_girlywallpapers.http.NetworkRequest;

import okhttp3.ResponseBody;

public class UploadImageViewModel extends BaseViewModel {
    public MutableLiveData<Boolean> uploadDialogVisibity;
    public MutableLiveData<Boolean> isUploadSu;
    private boolean isResponseOperationEvent = false;

    public UploadImageViewModel(){
        uploadDialogVisibity = new MutableLiveData<>();
        isUploadSu = new MutableLiveData<>();
    }
    public void uploadImage(Bitmap bitmap) {
        NetworkRequest.uploadImage(bitmap, new NetworkRequest.NetworkRequestListener() {
            @Override
            public void onErrorResponse(String err) {
                //uploadError
                uploadDialogVisibity.setValue(false);
                isUploadSu.setValue(false);

            }

            @Override
            public void onResponse(ResponseBody response) {
                //uploadSu
                uploadDialogVisibity.setValue(false);
                isUploadSu.setValue(true);

            }
        });
    }

    /**
     * Only the first call on this instance sends the event; the flag is never cleared here, so
     * later calls are ignored.
     */
    public void sendAnalysisData(String upload_confirm) {
        if (isResponseOperationEvent){
            return;
        }
        isResponseOperationEvent = true;
        Bundle params = new Bundle();
        params.putCharSequence("upload_confirm",upload_confirm);
        fireBaseMessage("settings_upload",params);
    }
}
