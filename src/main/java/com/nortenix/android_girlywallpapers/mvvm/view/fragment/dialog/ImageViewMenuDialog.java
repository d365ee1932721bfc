/*
 * Shows a bottom-sheet menu of report reasons for one image, with a header row that shows the
 * image id. The caller sets the click and dismiss listeners, then calls show with the id. Creating
 * the dialog runs initView, which attaches the stored click listener to every row. The show
 * listener writes the id into the header once the dialog is visible.
 */
package com.nortenix.android_girlywallpapers.mvvm.view.fragment.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import com.nortenix.android_girlywallpapers.R;

public class ImageViewMenuDialog extends BaseBottomSheetDialogFragment {

    private View.OnClickListener mOnClickListener;
    private View.OnClickListener mOnDismissListener;

    private TextView mCancelAndId;
    private TextView mSexuallyExplicit;
    private TextView mOffensive;
    private TextView mNotOfPublicInterest;
    private TextView mBadQuality;
    private TextView mCopyrighted;
    private int imageId;


    public static ImageViewMenuDialog newInstance() {
        return new ImageViewMenuDialog();
    }

    /**
     * Each row gets the listener held at this moment, so setOnMenuItemClickListener must be called
     * before the dialog is created; a later call does not reach the rows.
     */
    @Override
    public void initView(View view) {
        mCancelAndId = view.findViewById(R.id.tv_cancel_and_id);
        mCancelAndId.setOnClickListener(mOnClickListener);
        mSexuallyExplicit = view.findViewById(R.id.tv_sexually_explicit);
        mSexuallyExplicit.setOnClickListener(mOnClickListener);
        mOffensive = view.findViewById(R.id.tv_offensive);
        mOffensive.setOnClickListener(mOnClickListener);
        mNotOfPublicInterest = view.findViewById(R.id.tv_not_of_public_interest);
        mNotOfPublicInterest.setOnClickListener(mOnClickListener);
        mBadQuality = view.findViewById(R.id.tv_bad_quality);
        mBadQuality.setOnClickListener(mOnClickListener);
        mCopyrighted = view.findViewById(R.id.tv_copyrighted);
        mCopyrighted.setOnClickListener(mOnClickListener);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog= super.onCreateDialog(savedInstanceState);

        dialog.setOnShowListener(new DialogInterface.OnShowListener() {//show 后再修改
            @Override
            public void onShow(DialogInterface dialog) {
                mCancelAndId.setText(getString(R.string.image_id,imageId));
            }
        });
        return dialog;
    }



    @Override
    public void onDismiss(DialogInterface dialog) {
        if (mOnDismissListener != null) {
            // The dismiss callback reuses the click-listener type and is passed a null view.
            mOnDismissListener.onClick(null);
        }
        super.onDismiss(dialog);
    }

    public void setOnDismissListener(View.OnClickListener onDismissListener) {
        mOnDismissListener = onDismissListener;
    }

    public void setOnMenuItemClickListener(View.OnClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
    }

    public void show(FragmentManager fragmentManager, String tag, int imageId) {
        try {
            // The id is stored before the add transaction so that onShow can read it. Committing
            // after the host's state has been saved throws IllegalStateException, which is caught,
            // so the menu is simply not shown.
            this.imageId = imageId;
            fragmentManager.beginTransaction().add(this, tag).commit();
        } catch (IllegalStateException e) {
        }
    }

    @Override
    protected int providerLayout() {
        return R.layout.dialog_image_view;
    }
}
