/*
 * Displays a numeric grade as white text on a background chosen by the grade's range. When
 * inflated from XML, init reads two optional dimension attributes into leftHeight and leftWidth,
 * which stay -1 when absent. Each setGrade call resets gravity, padding and text color, then picks
 * the text and background.
 */
package com.ws.wuse.widget.grade;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.ws.base.utils.ScreenUtils;
import com.ws.wuse.R;

public class GradeView extends TextView {
    /**
     * 左边的高
     */
    private int leftHeight = -1;

    /**
     * 左边的宽
     */
    private int leftWidth = -1;

    /**
     * This constructor skips init, so both dimension fields keep their default of -1.
     */
    public GradeView(Context context) {
        super(context);
    }

    public GradeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public GradeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        // defStyle is passed as the default style attribute and 0 as the default style resource.
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.gradeView, defStyle, 0);

        if (null == a) {
            return;
        }

        // getIndexCount covers only attributes actually set, so any attribute left out of XML
        // keeps its -1 default.
        final int attributeSize = a.getIndexCount();

        for (int i = 0; i < attributeSize; i++) {
            int attrId = a.getIndex(i);

            switch (attrId) {
                case R.styleable.gradeView_left_height:
                    // getDimensionPixelSize converts the XML value, such as dp, into whole pixels.
                    leftHeight = a.getDimensionPixelSize(attrId, -1);
                    break;
                case R.styleable.gradeView_left_width:
                    leftWidth = a.getDimensionPixelSize(attrId, -1);
                    break;
                default:
                    break;
            }
        }
        // recycle returns the TypedArray to the framework's pool, so every read must happen before
        // this line.
        a.recycle();
    }

    public void setGrade(int grade) {
        // Gravity, padding and color are set on every call, so the view looks the same whatever
        // state it was in before.
        setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        setPadding(ScreenUtils.dp2px(getContext().getApplicationContext(), 2), 0, ScreenUtils.dp2px(getContext().getApplicationContext(), 2), 0);
        setTextColor(Color.WHITE);
        if (grade < 50) {
            // Negative grades get the level0 background and any previous text is cleared.
            if (grade < 0) {
                setText("");
                setBackgroundResource(R.drawable.icon_grade_level0);//无等级
            } else {
                // A single-digit grade gets two trailing spaces, so 7 becomes "7  ", and right
                // gravity moves the digit left.
                setText(String.valueOf(grade) + (grade < 10 ? "  " : ""));
                setBackgroundResource(R.drawable.icon_grade_level1);// 0-49
            }
        } else if (grade < 80) {
            setText(String.valueOf(grade));
            setBackgroundResource(R.drawable.icon_grade_level2);// 50-79
        } else if (grade < 100) {
            setText(String.valueOf(grade));
            setBackgroundResource(R.drawable.icon_grade_level3); // 80-99
        } else if (grade < 120) {
            setText(String.valueOf(grade));
            setBackgroundResource(R.drawable.icon_grade_level4);// 100-119
        } else if (grade < 130) {
            setText(String.valueOf(grade));
            setBackgroundResource(R.drawable.icon_grade_level4);// 120-129
        } else if (grade < 140) {
            setText(String.valueOf(grade));
            setBackgroundResource(R.drawable.icon_grade_level4);// 130-139
        } else {
            setText(String.valueOf(grade));
            setBackgroundResource(R.drawable.icon_grade_level4);// 140+
        }
        // Requests a redraw so the new text and background appear.
        invalidate();
    }
}
