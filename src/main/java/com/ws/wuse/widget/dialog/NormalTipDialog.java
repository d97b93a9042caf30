/*
 * Builder collects the texts and listeners, and create hands the builder itself to the private
 * constructor. onCreate builds the whole view in code on first show: a white card with 8 dp
 * corners, an optional title, the message, a hairline, and a row of one or two buttons. The window
 * is then centred and sized to 80% of the screen width.
 */
package com.ws.wuse.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ws.wuse.R;

/**
 * 居中的提示框：可选标题、一段提示文字，下面一个或两个按钮（左/右）。用 Builder 建：
 * new NormalTipDialog.Builder(context).setTitle(..).setMessage(..).setRightButton(..).create().show()
 * 按钮的监听收到 DialogInterface.BUTTON_NEGATIVE（左）或 BUTTON_POSITIVE（右）；没给监听的按钮只关掉对话框。
 */
public class NormalTipDialog extends Dialog {

    /**
     * Read only in onCreate, so builder changes made after create but before the first show still
     * appear.
     */
    private final Builder builder;

    private NormalTipDialog(Builder builder) {
        super(builder.context, R.style.dialog_hint);
        this.builder = builder;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        // Sizes below are in dp times density: 20 dp padding at density 2.0 is 40 px.
        float density = context.getResources().getDisplayMetrics().density;

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(8 * density);
        root.setBackground(bg);

        int pad = (int) (20 * density);
        // A null or empty title adds no view, so the message becomes the top element.
        if (!TextUtils.isEmpty(builder.title)) {
            TextView title = new TextView(context);
            title.setText(builder.title);
            title.setTextSize(17);
            title.setTextColor(Color.parseColor("#1c0e28"));
            title.setTypeface(Typeface.DEFAULT_BOLD);
            title.setGravity(Gravity.CENTER);
            title.setPadding(pad, pad, pad, 0);
            root.addView(title);
        }
        TextView message = new TextView(context);
        // The message view is always added, even when no message was set.
        message.setText(builder.message);
        message.setTextSize(15);
        message.setTextColor(Color.parseColor("#666666"));
        message.setGravity(Gravity.CENTER);
        message.setPadding(pad, pad, pad, pad);
        root.addView(message);

        View line = new View(context);
        line.setBackgroundColor(Color.parseColor("#e5e5e5"));
        // The hairline is 1 px at any density, not 1 dp.
        root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        int buttonHeight = (int) (45 * density);
        if (builder.leftText != null) {
            // Zero width with weight 1 splits the row evenly between two buttons, or gives one
            // button the full width.
            buttons.addView(button(builder.leftText, "#666666", builder.leftListener, BUTTON_NEGATIVE),
                    new LinearLayout.LayoutParams(0, buttonHeight, 1));
        }
        // The divider appears only between two buttons.
        if (builder.leftText != null && builder.rightText != null) {
            View divider = new View(context);
            divider.setBackgroundColor(Color.parseColor("#e5e5e5"));
            buttons.addView(divider, new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        if (builder.rightText != null) {
            buttons.addView(button(builder.rightText, "#a25fe3", builder.rightListener, BUTTON_POSITIVE),
                    new LinearLayout.LayoutParams(0, buttonHeight, 1));
        }
        root.addView(buttons);

        setContentView(root);
        getWindow().setGravity(Gravity.CENTER);
        // For example, an 80% width on a 1080 px wide screen gives 864 px.
        getWindow().setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.8f),
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * When a listener is given, the dialog stays open unless the listener dismisses it; only a
     * button without a listener closes it here.
     */
    private TextView button(String text, String color, final DialogInterface.OnClickListener listener, final int which) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setTextSize(16);
        button.setTextColor(Color.parseColor(color));
        button.setGravity(Gravity.CENTER);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(NormalTipDialog.this, which);
                } else {
                    dismiss();
                }
            }
        });
        return button;
    }

    /**
     * Setters may be called in any order. Each create call returns a new dialog sharing this same
     * builder.
     */
    public static class Builder {
        private final Context context;
        private String title;
        private String message;
        private String leftText;
        private String rightText;
        private DialogInterface.OnClickListener leftListener;
        private DialogInterface.OnClickListener rightListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * A null text means no left button; setRightButton works the same for the right one.
         */
        public Builder setLeftButton(String text, DialogInterface.OnClickListener listener) {
            this.leftText = text;
            this.leftListener = listener;
            return this;
        }

        public Builder setRightButton(String text, DialogInterface.OnClickListener listener) {
            this.rightText = text;
            this.rightListener = listener;
            return this;
        }

        public NormalTipDialog create() {
            return new NormalTipDialog(this);
        }
    }
}
