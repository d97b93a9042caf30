/*
 * Base view delegate that inflates a root layout once and caches child views by id. It offers
 * toast, confirm-dialog and progress helpers tied to the hosting activity. create must run before
 * get, setOnClickListener, getActivity or the toast helpers, since they all read rootView.
 * Subclasses supply the layout id and initWidget.
 */
package com.ws.wuse.ui.comom;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ws.base.frame.view.IDelegate;
import com.ws.base.widget.dialog.NormalDialog;
import com.ws.base.widget.dialog.OnBtnClickL;
import com.ws.base.widget.dialog.animation.BounceEnter.BounceTopEnter;
import com.ws.base.widget.dialog.animation.SlideExit.SlideTopExit;
import com.ws.base.widget.progressbar.KProgressHUD;
import com.ws.wuse.app.WSApp;

public abstract class AppDelegate implements IDelegate {
    /**
     * Maps view id to the found view and is filled lazily by bindView. A found view is looked up
     * in the tree only once.
     */
    protected final SparseArray<View> mViews;
    protected View rootView;
    private KProgressHUD progress;
    private NormalDialog dialog;

    public AppDelegate(){
        mViews=new SparseArray<View>();
        rootView=null;
    }

    @Override
    public void create(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int rootLayoutId=getRootLayoutId();
        // A later create call keeps and reuses the view tree inflated first, ignoring the new
        // inflater and container.
        if (rootView==null) {
            rootView = inflater.inflate(rootLayoutId, container, false);
        }
    }

    public abstract int getRootLayoutId();

    @Override
    public abstract void initWidget();

    @Override
    public void onDestroy() {

    }

    public <T extends View> T get(int id) {
        return bindView(id);
    }

    private <T extends View> T bindView(int id) {
        // The cast is unchecked, so requesting the wrong view type fails only where the caller
        // uses the result.
        T view=(T) mViews.get(id);
        if (view==null){
            view=(T) rootView.findViewById(id);
            mViews.put(id,view);
        }
        return view;
    }

    public void setOnClickListener(View.OnClickListener listener,int... ids){
        if (ids==null)
            return;
        // Every id must exist in the root layout; otherwise get returns null and this call throws.
        for (int id : ids) {
           get(id).setOnClickListener(listener);
        }
    }

    public <T extends FragmentActivity> T getActivity() {
        // The cast relies on the root view having been inflated with a FragmentActivity context.
        return (T) rootView.getContext();
    }

    public Context getContext() {
        // This is the application context, unlike getActivity, which comes from the root view.
        return WSApp.getInstance().getApplicationContext();
    }

    public void showToast(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            com.ws.base.utils.T.showShort(rootView.getContext(), msg);
        }
    }

    public void showToast(int msgId) {
        com.ws.base.utils.T.showShort(rootView.getContext(), msgId);
    }

    @Override
    public View getRootView() {
        return rootView;
    }

    @Override
    public int getOptionsMenuId() {
        return 0;
    }

    @Override
    public Toolbar getToolbar() {
        return null;
    }

    public void showDialog(String leftBtnText, String rightBtnText, String content, final OnBtnClickL left, final OnBtnClickL right) {
        // Only one dialog is tracked; an open one is dismissed before the field is replaced.
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = new NormalDialog(getActivity());
        dialog.isTitleShow(false)
                .dimEnabled(false)
                .bgColor(Color.parseColor("#ffffff"))
                .cornerRadius(5)
                .content(content)
                .contentGravity(Gravity.CENTER)
                .contentTextColor(Color.parseColor("#272727"))
                .dividerColor(Color.parseColor("#272727"))
                .btnText(leftBtnText, rightBtnText)
                .btnTextSize(15.5f, 15.5f)
                .btnTextColor(Color.parseColor("#0079fd"), Color.parseColor("#0079fd"))
                .btnPressColor(Color.parseColor("#2B2B2B"))
                .widthScale(0.85f)
                .showAnim(new BounceTopEnter())
                .dismissAnim(new SlideTopExit())
                .show();
        dialog.setCanceledOnTouchOutside(true);
        // If setting the handlers throws, the exception is printed and the dialog stays shown
        // without them.
        try {
            // Each wrapper runs the caller's callback when one was given, then dismisses the
            // dialog unless the activity is finishing.
            dialog.setOnBtnClickL(new OnBtnClickL() {
                @Override
                public void onBtnClick() {
                    if (left != null) {
                        left.onBtnClick();
                    }
                    if (!getActivity().isFinishing()) {
                        dialog.dismiss();
                    }
                }
            }, new OnBtnClickL() {
                @Override
                public void onBtnClick() {
                    if (right != null) {
                        right.onBtnClick();
                    }
                    if (!getActivity().isFinishing()) {
                        dialog.dismiss();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void showProgress(String text) {
        // Each call creates a new HUD and overwrites the field, so hideProgress can only dismiss
        // the latest one.
        progress = KProgressHUD.create(getActivity())
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel(text)
                .setCancellable(true)
                .setCanceledOnTouchOutside(false)
                .show();
    }

    public void hideProgress() {
        // Does nothing when no HUD was created or the last one is no longer showing.
        if(progress != null && progress.isShowing()) {
            progress.dismiss();
        }
    }

}
