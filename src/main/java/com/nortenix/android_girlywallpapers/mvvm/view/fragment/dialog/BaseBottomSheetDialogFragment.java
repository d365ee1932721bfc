/*
 * Builds a bottom-sheet dialog from a layout that each subclass supplies, then hands the inflated
 * view to initView so the subclass can wire it. onCreateDialog inflates and attaches the view and
 * captures the sheet's BottomSheetBehavior. onStart runs after the dialog exists and uses that
 * behavior to open the sheet fully expanded.
 */
package com.nortenix.android_girlywallpapers.mvvm.view.fragment.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.View;

public abstract class BaseBottomSheetDialogFragment extends BottomSheetDialogFragment {
    protected BottomSheetBehavior<View> mBehavior;
    private BottomSheetDialog mDialog;

    public BottomSheetDialog getBottomDialog() {
        return mDialog;
    }

    protected View mDialogView;


    @Override
    public void onStart() {
        super.onStart();
        mBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mDialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        mDialogView = View.inflate(getContext(), providerLayout(), null);
        mDialog.setContentView(mDialogView);
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(true);
        // The behavior belongs to the sheet container that becomes the content view's parent, so
        // this call must come after setContentView.
        mBehavior = BottomSheetBehavior.from((View) mDialogView.getParent());
        initView(mDialogView);
        return mDialog;
    }

    public void initView(View dialogView) {

    }

    protected abstract int providerLayout();
}
