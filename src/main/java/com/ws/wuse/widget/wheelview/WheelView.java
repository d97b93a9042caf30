/*
 * Draws a vertical picker column and turns touches into a selected index. setData/setDefault set
 * the state (items, selected, dragOffset). onDraw places every row relative to selected plus the
 * live dragOffset. onTouchEvent updates dragOffset during a drag and, on release, converts either
 * the drag or the tap position into a new index. select clamps that index, clears the drag and
 * notifies the listener only on a real change.
 */
package com.ws.wuse.widget.wheelview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.ws.wuse.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 竖直滚轮选择器：一列文字，中间两条线之间的是选中项。上下拖动松手后停在最近的一项；点上/下面的项直接选中它。
 * 属性（R.styleable.WheelView）：unitHeight 每行高，itemNumber 可见行数，normal/selected TextColor、TextSize，
 * lineColor、lineHeight 选中框的线，isEnable 是否可拖动。
 */
public class WheelView extends View {

    /**
     * This is the height of one row in pixels. All position math steps in units of it.
     */
    private int unitHeight;
    /**
     * This is the number of rows visible at once, used only to size the view in onMeasure.
     */
    private int itemNumber = 5;
    private int normalTextColor = Color.parseColor("#999999");
    private float normalTextSize;
    private int selectedTextColor = Color.parseColor("#1c0e28");
    private float selectedTextSize;
    private int lineColor = Color.parseColor("#e5e5e5");
    private float lineHeight;
    private boolean isEnable = true;

    private final List<String> items = new ArrayList<>();
    /**
     * This is the index into items of the row at the centre when no drag is active. It is 0 for
     * empty data.
     */
    private int selected;
    /** 拖动中的位移（像素），正数表示列表往下移 */
    private float dragOffset;
    private float downY, lastY;
    private boolean dragging;
    private final int touchSlop;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnSelectListener onSelectListener;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        // Defaults: rows are 40dp, text is 14sp/16sp and lines are 1dp, all converted to pixels.
        // Attributes may override each one.
        unitHeight = (int) (40 * density);
        normalTextSize = 14 * scaledDensity;
        selectedTextSize = 16 * scaledDensity;
        lineHeight = density;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.WheelView);
            unitHeight = a.getDimensionPixelSize(R.styleable.WheelView_unitHeight, unitHeight);
            itemNumber = a.getInt(R.styleable.WheelView_itemNumber, itemNumber);
            normalTextColor = a.getColor(R.styleable.WheelView_normalTextColor, normalTextColor);
            normalTextSize = a.getDimension(R.styleable.WheelView_normalTextSize, normalTextSize);
            selectedTextColor = a.getColor(R.styleable.WheelView_selectedTextColor, selectedTextColor);
            selectedTextSize = a.getDimension(R.styleable.WheelView_selectedTextSize, selectedTextSize);
            lineColor = a.getColor(R.styleable.WheelView_lineColor, lineColor);
            lineHeight = a.getDimension(R.styleable.WheelView_lineHeight, lineHeight);
            isEnable = a.getBoolean(R.styleable.WheelView_isEnable, isEnable);
            a.recycle();
        }
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(lineColor);
        linePaint.setStrokeWidth(lineHeight);
    }

    /** 设置数据，选中第一项 */
    public void setData(List<String> data) {
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        selected = 0;
        dragOffset = 0;
        invalidate();
    }

    /** 选中第 index 项（越界时不变） */
    public void setDefault(int index) {
        if (index >= 0 && index < items.size()) {
            selected = index;
            dragOffset = 0;
            invalidate();
        }
    }

    /** 选中项的文字，没有数据时为空串 */
    public String getSelectedText() {
        return items.isEmpty() ? "" : items.get(selected);
    }

    /** 文字 text 在数据里的下标，不在时为 -1 */
    public int getSelectedIndex(String text) {
        return items.indexOf(text);
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.onSelectListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: unitHeight 80px and itemNumber 5 request 400px plus padding. resolveSize then
        // lets an exact or smaller parent size win.
        int height = resolveSize(unitHeight * itemNumber + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        for (int i = 0; i < items.size(); i++) {
            // Example: height 400 gives centerY 200. With selected 3, row 4 sits at 280 plus
            // dragOffset.
            float y = centerY + (i - selected) * unitHeight + dragOffset;
            // Rows more than one row beyond either edge are skipped. Partly visible rows are still
            // drawn.
            if (y < -unitHeight || y > getHeight() + unitHeight) {
                continue;
            }
            // Only a row within half a row of the centre uses the selected style. This means the
            // highlight moves to whichever row is under the centre during a drag.
            boolean inCenter = Math.abs(y - centerY) < unitHeight / 2f;
            textPaint.setColor(inCenter ? selectedTextColor : normalTextColor);
            textPaint.setTextSize(inCenter ? selectedTextSize : normalTextSize);
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            // The baseline is shifted by half the ascent plus descent, so the text is vertically
            // centred on y.
            canvas.drawText(items.get(i), centerX, y - (fm.ascent + fm.descent) / 2f, textPaint);
        }
        float top = centerY - unitHeight / 2f;
        float bottom = centerY + unitHeight / 2f;
        canvas.drawLine(0, top, getWidth(), top, linePaint);
        canvas.drawLine(0, bottom, getWidth(), bottom, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With dragging disabled or no items, touches get plain View handling and no selection
        // changes.
        if (!isEnable || items.isEmpty()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = event.getY();
                dragging = false;
                // The parent is kept from taking over the gesture, such as a surrounding list that
                // would scroll vertically.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(event.getY() - downY) > touchSlop) {
                    // 从按下的位置算起，列表跟手
                    dragging = true;
                }
                if (dragging) {
                    // 不能拖出第一项、最后一项之外
                    float max = selected * unitHeight;
                    float min = -(items.size() - 1 - selected) * unitHeight;
                    dragOffset = Math.max(min, Math.min(max, dragOffset + event.getY() - lastY));
                    lastY = event.getY();
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                int index;
                if (dragging) {
                    // A downward drag moves to earlier items. Example: dragOffset -130 with
                    // unitHeight 80 gives round(-1.625) = -2, so selected 1 becomes index 3.
                    index = selected - Math.round(dragOffset / unitHeight);
                } else {
                    // 点击：选中点到的那一行
                    index = selected + Math.round((event.getY() - getHeight() / 2f) / unitHeight);
                }
                select(index);
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture still snaps to the nearest row, so the wheel never stays
                // between rows.
                select(selected - Math.round(dragOffset / unitHeight));
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void select(int index) {
        // The index is clamped to the data, so a tap beyond the last row selects the last one.
        // With no items this yields -1, but touch handling returns earlier in that case.
        index = Math.max(0, Math.min(items.size() - 1, index));
        boolean changed = index != selected;
        selected = index;
        dragOffset = 0;
        dragging = false;
        invalidate();
        // The listener fires only when the index actually changes. Snapping back to the same row
        // is silent.
        if (changed && onSelectListener != null) {
            onSelectListener.onSelect(selected, items.get(selected));
        }
    }

    /**
     * 选中项变化时回调
     */
    public interface OnSelectListener {
        void onSelect(int index, String text);
    }
}
