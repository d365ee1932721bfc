package com.nortenix.android_girlywallpapers.mvvm.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.widget.TextView;

import com.nortenix.android_girlywallpapers.R;
import com.nortenix.android_girlywallpapers.utils.Constant;

/**
 * Shows one legal page, chosen by its key (dmca, privacy_policy, term_of_use or
 * legal_disclaimer), from the HTML file of the same name in the assets. Back closes it.
 */
public class WebViewActivity extends AppCompatActivity {
    private static final String KEY_PAGE = "KEY_PAGE";

    public static Intent getIntent(Context context, String page) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(KEY_PAGE, page);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        String page = getIntent().getStringExtra(KEY_PAGE);
        // The title is the label of the settings row that opened the page.
        int titleId = getPageTitle(page);
        if (titleId != 0) {
            TextView titleTv = findViewById(R.id.tv_web_title);
            titleTv.setText(titleId);
        }
        WebView webView = findViewById(R.id.web_view);
        webView.loadUrl("file:///android_asset/" + page + ".html");
    }

    @StringRes
    private static int getPageTitle(String page) {
        if (Constant.SETTINGS_TYPE_DMCA.equals(page)) {
            return R.string.menu_dmca;
        } else if (Constant.SETTINGS_TYPE_PRIVACY_POLICY.equals(page)) {
            return R.string.main_activity_menu_disclaimer;
        } else if (Constant.SETTINGS_TYPE_TERM_OF_USE.equals(page)) {
            return R.string.menu_terms_of_user;
        } else if (Constant.SETTINGS_TYPE_LEGAL_DISCLAIMER.equals(page)) {
            return R.string.title_legal_disclaimer;
        }
        return 0;
    }
}
