/*
 * A dialog whose whole view tree is built in onCreate from fields set by chained setters. The
 * layout is an optional title, the content, a divider, then a row with one equal-width button per
 * btnText entry, split by thin dividers. show undoes leftover exit-animation state,
 * onAttachedToWindow plays the enter animation, and dismiss plays the exit animation before really
 * closing, with isDismissing guarding against overlapping exits. Appearance setters take effect
 * only before the first show, because onCreate runs once; listeners and animations are read when
 * used.
 */
package com.ws.base.widget.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ws.base.widget.dialog.animation.BaseAnimatorSet;

/**
 * 标题 + 内容 + 一排按钮(按 btnText 的个数, 默认两个)的对话框, 视图在代码里构建.
 * 按钮 i 点击时回调 setOnBtnClickL 的第 i 个监听; 没有监听时直接关闭.
 */
public class NormalDialog extends Dialog {

    /**
     * Fixed title text; only its visibility can be set.
     */
    private final String title = "温馨提示";
    private boolean isTitleShow = true;
    private String content = "";
    private int contentGravity = Gravity.CENTER_VERTICAL;
    private int contentTextColor = Color.parseColor("#383838");
    private float contentTextSize = 17f;
    private int bgColor = Color.WHITE;
    private float cornerRadius = 3;
    private int dividerColor = Color.parseColor("#DCDCDC");
    private String[] btnTexts = {"取消", "确定"};
    private float[] btnTextSizes = {15f, 15f};
    private int[] btnTextColors = {Color.parseColor("#8a000000"), Color.parseColor("#8a000000")};
    private int btnPressColor = Color.parseColor("#E3E3E3");
    private float widthScale = 0.88f;
    private boolean dimEnabled = true;
    private BaseAnimatorSet showAnim;
    private BaseAnimatorSet dismissAnim;
    /**
     * Empty by default, so every button just dismisses until listeners are set.
     */
    private OnBtnClickL[] btnClickLs = new OnBtnClickL[0];

    /**
     * Set in onCreate and null before the first show, which is why show, dismiss and the enter
     * animation check it.
     */
    private LinearLayout root;
    /**
     * True while the exit animation plays, so further dismiss calls do nothing.
     */
    private boolean isDismissing;

    public NormalDialog(Context context) {
        super(context);
    }

    public NormalDialog isTitleShow(boolean isTitleShow) {
        this.isTitleShow = isTitleShow;
        return this;
    }

    public NormalDialog content(String content) {
        this.content = content;
        return this;
    }

    public NormalDialog contentGravity(int contentGravity) {
        this.contentGravity = contentGravity;
        return this;
    }

    public NormalDialog contentTextColor(int contentTextColor) {
        this.contentTextColor = contentTextColor;
        return this;
    }

    public NormalDialog dimEnabled(boolean dimEnabled) {
        this.dimEnabled = dimEnabled;
        return this;
    }

    public NormalDialog bgColor(int bgColor) {
        this.bgColor = bgColor;
        return this;
    }

    /** 圆角(dp) */
    public NormalDialog cornerRadius(float cornerRadius) {
        this.cornerRadius = cornerRadius;
        return this;
    }

    public NormalDialog dividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
        return this;
    }

    /** 按钮文字, 从左到右; 个数即按钮个数 */
    public NormalDialog btnText(String... btnTexts) {
        this.btnTexts = btnTexts;
        return this;
    }

    /** 按钮文字大小(sp), 从左到右 */
    public NormalDialog btnTextSize(float... btnTextSizes) {
        this.btnTextSizes = btnTextSizes;
        return this;
    }

    public NormalDialog btnTextColor(int... btnTextColors) {
        this.btnTextColors = btnTextColors;
        return this;
    }

    public NormalDialog btnPressColor(int btnPressColor) {
        this.btnPressColor = btnPressColor;
        return this;
    }

    /** 对话框宽度占屏幕宽度的比例 */
    public NormalDialog widthScale(float widthScale) {
        this.widthScale = widthScale;
        return this;
    }

    public NormalDialog showAnim(BaseAnimatorSet showAnim) {
        this.showAnim = showAnim;
        return this;
    }

    public NormalDialog dismissAnim(BaseAnimatorSet dismissAnim) {
        this.dismissAnim = dismissAnim;
        return this;
    }

    /** 按钮监听, 从左到右 */
    public void setOnBtnClickL(OnBtnClickL... btnClickLs) {
        this.btnClickLs = btnClickLs;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        Context context = getContext();
        // E.g. a 1080 px wide screen with widthScale 0.88 gives 950.4, truncated to a 950 px
        // dialog.
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;

        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(bgColor);
        bg.setCornerRadius(dp(cornerRadius));
        root.setBackground(bg);

        if (isTitleShow) {
            TextView tvTitle = new TextView(context);
            tvTitle.setText(title);
            tvTitle.setTextColor(Color.parseColor("#61AEDC"));
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22f);
            tvTitle.setGravity(Gravity.CENTER_VERTICAL);
            tvTitle.setPadding(dp(20), dp(15), dp(20), dp(5));
            root.addView(tvTitle, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        TextView tvContent = new TextView(context);
        tvContent.setText(content);
        tvContent.setTextColor(contentTextColor);
        tvContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, contentTextSize);
        tvContent.setGravity(contentGravity);
        tvContent.setMinHeight(dp(68));
        tvContent.setPadding(dp(15), dp(10), dp(15), dp(10));
        root.addView(tvContent, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        View line = new View(context);
        line.setBackgroundColor(dividerColor);
        root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        LinearLayout btnBar = new LinearLayout(context);
        btnBar.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < btnTexts.length; i++) {
            if (i > 0) {
                View vLine = new View(context);
                vLine.setBackgroundColor(dividerColor);
                btnBar.addView(vLine, new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            // Width 0 with weight 1 splits the bar equally among the buttons whatever their text
            // length; each button is 45 dp high.
            btnBar.addView(createButton(i), new LinearLayout.LayoutParams(0, dp(45), 1));
        }
        root.addView(btnBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        setContentView(root, new ViewGroup.LayoutParams((int) (screenWidth * widthScale), ViewGroup.LayoutParams.WRAP_CONTENT));

        Window window = getWindow();
        // A transparent window background lets the rounded corners of the root background show.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout((int) (screenWidth * widthScale), ViewGroup.LayoutParams.WRAP_CONTENT);
        if (dimEnabled) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }

    private TextView createButton(final int index) {
        TextView btn = new TextView(getContext());
        // btnTexts sets the button count; buttons with no matching size or color keep the TextView
        // defaults.
        btn.setText(btnTexts[index]);
        btn.setGravity(Gravity.CENTER);
        if (index < btnTextSizes.length) {
            btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, btnTextSizes[index]);
        }
        if (index < btnTextColors.length) {
            btn.setTextColor(btnTextColors[index]);
        }
        StateListDrawable selector = new StateListDrawable();
        // The pressed state is added first because a StateListDrawable uses the first matching
        // entry, and the empty state set matches everything.
        selector.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(btnPressColor));
        selector.addState(new int[]{}, new ColorDrawable(Color.TRANSPARENT));
        btn.setBackground(selector);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A listener replaces the default close, so the dialog stays open unless the
                // listener dismisses it.
                if (index < btnClickLs.length && btnClickLs[index] != null) {
                    btnClickLs[index].onBtnClick();
                } else {
                    dismiss();
                }
            }
        });
        return btn;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (showAnim != null && root != null) {
            // The enter animation is played with a null listener, while the exit animation's
            // listener is what closes the dialog.
            showAnim.listener(null).playOn(root);
        }
    }

    @Override
    public void show() {
        // Cleared so that a dismiss after this show can start its own exit animation.
        isDismissing = false;
        // The root is reused across shows because onCreate runs only once, so state left by the
        // previous exit animation has to be undone before it reappears.
        if (root != null) {
            // 上一次退场动画留下的位移和透明度
            BaseAnimatorSet.reset(root);
        }
        super.show();
    }

    /**
     * 有退场动画时先播放, 播完再关闭
     */
    @Override
    public void dismiss() {
        // With no exit animation, no built view, or a dialog not showing, it closes at once.
        if (dismissAnim == null || root == null || !isShowing()) {
            super.dismiss();
            return;
        }
        if (isDismissing) {
            return;
        }
        isDismissing = true;
        // The real close is deferred to the end of the exit animation through superDismiss.
        dismissAnim.listener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                superDismiss();
            }
        }).playOn(root);
    }

    private void superDismiss() {
        // Clearing the flag before closing lets the next show and dismiss cycle animate again.
        isDismissing = false;
        super.dismiss();
    }

    private int dp(float dp) {
        // Rounds to the nearest pixel, e.g. 45 dp at density 3 is 135 px.
        return (int) (dp * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }
}
