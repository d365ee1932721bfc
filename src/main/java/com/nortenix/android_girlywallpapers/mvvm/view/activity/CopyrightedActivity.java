/*
 * Reads a reason and an image id from the intent that the static getIntent builds, shows both in
 * two text views, and wires the send and cancel buttons to this activity's onClick. Send passes
 * the same two strings to HttpRepository.report. The activity then closes after either a reply or
 * an error, whether or not the server reported success.
 */
package com.nortenix.android_girlywallpapers.mvvm.view.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.nortenix.android_girlywallpapers.R;
import com.nortenix.android_girlywallpapers.http.HttpRepository;
import com.nortenix.android_girlywallpapers.http.RequestData;
import com.nortenix.android_girlywallpapers.http.SuConsumer;
import com.nortenix.android_girlywallpapers.utils.ToastUtil;

import io.reactivex.functions.Consumer;

/**
 * The copyright claim for one wallpaper: shows the reason and the image id, and on confirm sends
 * the report, toasts the result and closes.
 */
public class CopyrightedActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * getIntent and onCreate must use these same keys, or the extras come back null.
     */
    private static final String KEY_ACTION = "KEY_ACTION";
    private static final String KEY_IMAGE_ID = "KEY_IMAGE_ID";

    private String mAction;
    private String mImageId;

    /**
     * A static helper that only builds the launch intent; onCreate reads it back through the
     * framework's no-argument getIntent.
     */
    public static Intent getIntent(String action, String imageId, Context context) {
        Intent intent = new Intent(context, CopyrightedActivity.class);
        intent.putExtra(KEY_ACTION, action);
        intent.putExtra(KEY_IMAGE_ID, imageId);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_copyrighted);
        // A missing extra leaves its field null, and send then passes that null to report.
        mAction = getIntent().getStringExtra(KEY_ACTION);
        mImageId = getIntent().getStringExtra(KEY_IMAGE_ID);

        TextView reasonTv = findViewById(R.id.tv_copyright_reason);
        reasonTv.setText(getString(R.string.copyright_claim_reason, mAction));
        TextView imageIdTv = findViewById(R.id.tv_copyright_image_id);
        imageIdTv.setText(getString(R.string.copyright_claim_image_id, mImageId));
        findViewById(R.id.btn_copyright_send).setOnClickListener(this);
        findViewById(R.id.btn_copyright_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both buttons share this listener, and the view id picks the action; any other view is
        // ignored.
        switch (v.getId()) {
            case R.id.btn_copyright_send:
                send();
                break;
            case R.id.btn_copyright_cancel:
                finish();
                break;
            default:
                break;
        }
    }

    @SuppressLint("CheckResult")
    private void send() {
        // The reply arrives in acceptValue; onComplete adds nothing.
        HttpRepository.getInstance().report(mAction, mImageId).
                subscribe(new SuConsumer<RequestData<String>>() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void acceptValue(RequestData<String> stringRequestData) {
                        // Only the exact status "success" counts as sent. Any other status,
                        // including null, shows the failure toast, because equals is called on the
                        // literal.
                        if ("success".equals(stringRequestData.status)) {
                            ToastUtil.showCenterToastShort(CopyrightedActivity.this, R.string.send_success_name);
                        } else {
                            ToastUtil.showCenterToastShort(CopyrightedActivity.this, R.string.send_faliure_name);
                        }
                        finish();
                    }
                },
                new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A network or parsing error also shows the failure toast and closes the
                        // screen, like an unsuccessful reply.
                        ToastUtil.showCenterToastShort(CopyrightedActivity.this, R.string.send_faliure_name);
                        finish();
                    }
                });
    }
}
