/*
 * Builds and shows a centred loading box: a spinning icon above an optional text label, in a
 * window with a transparent background and no dimming. The setters chain and store their values.
 * Cancel settings go straight to the inner dialog. Style and label are read only when the dialog
 * first builds its view in onCreate, so they must be set before the first show. show and dismiss
 * check isShowing, so calling either again does nothing. The spinner starts rotating whenever it
 * is attached to a window and stops when it is detached.
 */
package com.ws.base.widget.progressbar;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ws.base.R;

/**
 * 居中的加载提示框: 转圈图标 + 文字 (布局 R.layout.kprogresshud_hud)
 */
public class KProgressHUD {

    /**
     * Only one style exists, and onCreate adds the spinner view for it.
     */
    public enum Style {
        /** 不确定进度的转圈 */
        SPIN_INDETERMINATE
    }

    /**
     * Created in the constructor, so cancel settings reach it at once, while style and label wait
     * for onCreate.
     */
    private final ProgressDialog mProgressDialog;
    private final Context mContext;
    private Style mStyle = Style.SPIN_INDETERMINATE;
    private String mLabel;

    public KProgressHUD(Context context) {
        mContext = context;
        mProgressDialog = new ProgressDialog(context);
    }

    public static KProgressHUD create(Context context) {
        return new KProgressHUD(context);
    }

    public KProgressHUD setStyle(Style style) {
        mStyle = style;
        return this;
    }

    /** 转圈下方的文字, null 时不显示 */
    public KProgressHUD setLabel(String label) {
        mLabel = label;
        return this;
    }

    /** 返回键能否关闭 */
    public KProgressHUD setCancellable(boolean isCancellable) {
        mProgressDialog.setCancelable(isCancellable);
        return this;
    }

    public KProgressHUD setCanceledOnTouchOutside(boolean cancel) {
        mProgressDialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public KProgressHUD show() {
        if (!isShowing()) {
            mProgressDialog.show();
        }
        return this;
    }

    public boolean isShowing() {
        return mProgressDialog.isShowing();
    }

    public void dismiss() {
        if (mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    private class ProgressDialog extends Dialog {

        ProgressDialog(Context context) {
            super(context);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // The no-title feature has to be requested before setContentView, or the window
            // feature request fails.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            super.onCreate(savedInstanceState);
            setContentView(R.layout.kprogresshud_hud);
            Window window = getWindow();
            // The transparent background lets only the layout's own box show. FLAG_DIM_BEHIND with
            // dimAmount 0 leaves the screen behind undimmed.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.dimAmount = 0f;
            window.setAttributes(layoutParams);

            ViewGroup container = (ViewGroup) findViewById(R.id.container);
            if (mStyle == Style.SPIN_INDETERMINATE) {
                // A 48 dp square spinner; on a density-3 screen size is 144 px.
                int size = (int) (48 * mContext.getResources().getDisplayMetrics().density);
                container.addView(new SpinView(mContext), new FrameLayout.LayoutParams(size, size));
            }
            TextView labelText = (TextView) findViewById(R.id.label);
            // A null label sets the text view to GONE so it takes no space; an empty string still
            // leaves it visible.
            if (mLabel != null) {
                labelText.setText(mLabel);
                labelText.setVisibility(TextView.VISIBLE);
            } else {
                labelText.setVisibility(TextView.GONE);
            }
        }
    }

    /**
     * 旋转的 kprogresshud_spinner 图标
     */
    private static class SpinView extends ImageView implements Indeterminate {
        /**
         * Time for one full turn in ms; the default is one turn per second.
         */
        private long mDuration = 1000;

        SpinView(Context context) {
            super(context);
            setImageResource(R.drawable.kprogresshud_spinner);
        }

        @Override
        public void setAnimationSpeed(float newSpeed) {
            // A speed of 2 gives 500 ms per turn. A spin that is already running is started again
            // so the new duration takes effect.
            mDuration = (long) (1000 / newSpeed);
            if (getAnimation() != null) {
                startSpin();
            }
        }

        @Override
        protected void onAttachedToWindow() {
            super.onAttachedToWindow();
            // Spinning starts each time the view enters a window, so a re-shown dialog spins
            // again.
            startSpin();
        }

        @Override
        protected void onDetachedFromWindow() {
            // Ends the endlessly repeating rotation once the view leaves the window.
            clearAnimation();
            super.onDetachedFromWindow();
        }

        private void startSpin() {
            // Rotates from 0 to 360 degrees about the view's centre (half its own width and
            // height) at constant speed, repeating forever.
            RotateAnimation rotate = new RotateAnimation(0, 360,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotate.setDuration(mDuration);
            rotate.setRepeatCount(Animation.INFINITE);
            rotate.setInterpolator(new LinearInterpolator());
            startAnimation(rotate);
        }
    }
}
