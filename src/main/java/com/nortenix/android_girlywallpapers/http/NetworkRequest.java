/*
 * Uploads a bitmap to a fixed URL as a JPEG inside a multipart form, off the main thread through
 * an AsyncTask. The background step compresses the image and posts it with a shared client traced
 * by Firebase Performance. onPostExecute then runs on the main thread and reports either an error
 * message or the response body to the listener. The private constructor keeps the class
 * static-only.
 */
package com.nortenix.android_girlywallpapers.http;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.support.annotation.IntDef;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.nortenix.android_girlywallpapers.utils.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class NetworkRequest {
    /**
     * Constrained by the NetStatus IntDef below, which lint checks only at source level.
     */
    static final int Net_Status_ERROR = -1;
    static final int Net_Status_OK = 1;

    @IntDef({Net_Status_OK,Net_Status_ERROR})
    @Retention(RetentionPolicy.SOURCE)
    @interface NetStatus{}


    private static final String TAG = "NetworkRequest";
    private static final String UPLOAD_PARAM = "userfile";
    private static final MediaType MEDIA_TYPE_IMAGE  = MediaType
            .parse("image/*");

    /**
     * Shared by every upload; only the connect timeout is raised, to five minutes, while read and
     * write keep OkHttp's defaults.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(5, TimeUnit.MINUTES)
            .build();

    private NetworkRequest(){}



    public static void uploadImage(final Bitmap bmp, final NetworkRequestListener listener ) {
        final AsyncTask<Void,Void,Response> userPhotoTask = new AsyncTask<Void, Void, Response>() {

            @Override
            protected Response doInBackground(Void... params) {
                Response response = null;

                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                // Quality 100 holds the whole JPEG in memory as one byte array before it becomes
                // form field userfile with file name upload_file.
                bmp.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                RequestBody body = RequestBody
                        .create(MEDIA_TYPE_IMAGE, stream.toByteArray());
                RequestBody requestBody = new MultipartBody.Builder()
                        .setType(MultipartBody.FORM)
                        .addFormDataPart(UPLOAD_PARAM, "upload_file", body)
                        .build();
                Request request = new Request.Builder()
                        .url("http://images.example/userupload")
                        .post(requestBody)
                        .build();
                // On IOException the response stays null, which onPostExecute turns into an Upload
                // error callback.
                try {
                    response = FirebasePerfOkHttpClient.execute(client.newCall(request));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return response;
            }

            @Override
            protected void onPostExecute(Response response) {
                LogUtil.logI( "upload image onPostExecute");
                if(response == null) {
                    LogUtil.logI( "upload image onPostExecute response = null");
                    if (listener != null) listener.onErrorResponse("Upload error");
                    return;
                }

                LogUtil.logI( "upload image onPostExecute response code:" + response.code());
                try {
                    // On a failed status the listener gets the HTTP message and the response is
                    // closed; the IOException thrown next is caught just below and only prints a
                    // stack trace.
                    if (!response.isSuccessful()) {
                        if (listener != null) listener.onErrorResponse(response.message());
                        response.close();

                        throw new IOException("Unexpected code " + response);
                    } else {
                        // On success the body is not closed here, so the listener must read and
                        // close it.
                        if (listener != null) listener.onResponse(response.body());
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }

        };

        // Runs on AsyncTask's default serial executor, so uploads started close together run one
        // after another.
        userPhotoTask.execute();

    }

    public interface NetworkRequestListener {
        void onErrorResponse(String description);

        void onResponse(ResponseBody response);
    }
}
