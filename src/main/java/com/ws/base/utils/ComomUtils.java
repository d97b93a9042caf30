/*
 * Static helpers: an MD5 hex digest, a click throttle that remembers the last accepted click for
 * the whole process, a preset two-button confirm dialog that always closes after the caller's
 * callback, and one loading-HUD slot that showProgress fills and hideProgress empties. The click
 * time and the HUD are static, so every caller shares them.
 */
package com.ws.base.utils;

import android.content.Context;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.Gravity;

import com.ws.base.widget.dialog.NormalDialog;
import com.ws.base.widget.dialog.OnBtnClickL;
import com.ws.base.widget.dialog.animation.BounceEnter.BounceTopEnter;
import com.ws.base.widget.dialog.animation.SlideExit.SlideTopExit;
import com.ws.base.widget.progressbar.KProgressHUD;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 常用工具: MD5, 防连点, 确认对话框, 加载进度
 */
public class ComomUtils {

    /** 上一次被放行的点击时间 (SystemClock.elapsedRealtime), -1 表示还没有点击 */
    private static long lastClickTime = -1;

    /** showProgress 创建的进度框, hideProgress 关闭它 */
    private static KProgressHUD progress;

    private ComomUtils() {
    }

    /**
     * 字符串(UTF-8)的 MD5, 32 位小写十六进制
     */
    public static String md5(String str) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder(32);
            for (byte b : digest) {
                // Masking with 0xff keeps the byte unsigned, so -1 prints as "ff"; the 16 digest
                // bytes give 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            // MD5 and UTF-8 are always available, so this only turns the checked exceptions into
            // an unchecked one.
            throw new IllegalStateException(e);
        }
    }

    /**
     * 距上一次放行的点击不足 time 毫秒时返回 true (这次点击应被忽略); 否则记下本次时间并返回 false
     */
    public static boolean isFastClick(long time) {
        // elapsedRealtime is monotonic, so changing the wall clock cannot widen or shrink the
        // window.
        long now = SystemClock.elapsedRealtime();
        // With time 500 and a click accepted at 1000, a click at 1300 gives 300 < 500 and is
        // rejected without moving lastClickTime, so the window counts from the last accepted
        // click, not the last attempt.
        if (lastClickTime >= 0 && now - lastClickTime < time) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    /**
     * 两个按钮的确认对话框(未显示). 按钮先回调 left / right (可为 null), 再关闭对话框
     */
    public static NormalDialog getDialog(Context context, String leftBtnText, String rightBtnText, String content,
                                         final OnBtnClickL left, final OnBtnClickL right) {
        final NormalDialog dialog = new NormalDialog(context);
        dialog.isTitleShow(false)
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
                .dismissAnim(new SlideTopExit());
        dialog.setCanceledOnTouchOutside(true);
        // NormalDialog does not close itself when a button has a listener, so each wrapper runs
        // the caller's callback, skipped when null, and then dismisses.
        dialog.setOnBtnClickL(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                if (left != null) {
                    left.onBtnClick();
                }
                dialog.dismiss();
            }
        }, new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                if (right != null) {
                    right.onBtnClick();
                }
                dialog.dismiss();
            }
        });
        return dialog;
    }

    /**
     * 同 getDialog, 并立即显示
     */
    public static NormalDialog showDialog(Context context, String leftBtnText, String rightBtnText, String content,
                                          OnBtnClickL left, OnBtnClickL right) {
        NormalDialog dialog = getDialog(context, leftBtnText, rightBtnText, content, left, right);
        dialog.show();
        return dialog;
    }

    /**
     * 带文字的加载进度框(未显示, 调用方 show()), 替换之前的那个
     */
    public static KProgressHUD showProgress(Context context, String text) {
        // Dismisses and drops any earlier HUD so only one is tracked.
        hideProgress();
        progress = KProgressHUD.create(context)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel(text)
                .setCancellable(false)
                .setCanceledOnTouchOutside(false);
        return progress;
    }

    /**
     * 关闭 showProgress 的进度框
     */
    public static void hideProgress() {
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
        // Cleared even when the HUD was not showing, so a later call never dismisses a stale one.
        progress = null;
    }
}
