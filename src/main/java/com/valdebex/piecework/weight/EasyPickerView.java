/*
 * Draws a vertical wheel picker over a list of strings: the current item sits at the centre, and
 * up to two neighbours on each side shrink and fade with distance. A touch drag shifts the items
 * by offsetY and steps curIndex by one each time the drag passes a full itemHeight. It then moves
 * downY so the leftover offset keeps tracking the finger. On release the wheel snaps to an item.
 * The listener hears onScrollChanged on each index change and onScrollFinished once per settle,
 * and moveTo gives the same notifications for a jump made from code.
 */
package com.valdebex.piecework.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 竖直滚轮选择器：当前项大字居中，上下各两项小字变淡；拖动一个条目高度换一项。
 */
public class EasyPickerView extends View {
    private static final int SHOW_COUNT = 2;  //上下各显示两项

    private List<String> dataList = new ArrayList<>();
    private int curIndex = 0;
    /**
     * After each move it stays within one itemHeight of zero, and it is reset to 0 on release, so
     * once the finger lifts curIndex alone names the selection.
     */
    private float offsetY = 0;  //拖动中未满一项的偏移
    private float downY;
    private int itemHeight;
    private float textSize;
    private Paint paint;
    private OnScrollChangedListener onScrollChangedListener;

    public interface OnScrollChangedListener {
        void onScrollChanged(int curIndex);

        void onScrollFinished(int curIndex);
    }

    public EasyPickerView(Context context) {
        this(context, null);
    }

    public EasyPickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EasyPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        // Sizes scale with density: at density 2 an item is 80 px tall and the text is 44 px.
        itemHeight = (int) (40 * density);
        textSize = 22 * density;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setDataList(List<String> dataList) {
        // Keeps the caller's list itself and returns to the first item without notifying the
        // listener.
        this.dataList = dataList;
        curIndex = 0;
        offsetY = 0;
        invalidate();
    }

    public void setOnScrollChangedListener(OnScrollChangedListener onScrollChangedListener) {
        this.onScrollChangedListener = onScrollChangedListener;
    }

    /**
     * 直接跳到 index，不做动画；越界的 index 不处理。
     */
    public void moveTo(int index) {
        if (index < 0 || index >= dataList.size()) {
            return;
        }
        // onScrollChanged fires only on a real index change, but onScrollFinished fires on every
        // in-range call.
        boolean changed = index != curIndex;
        curIndex = index;
        offsetY = 0;
        invalidate();
        if (onScrollChangedListener != null) {
            if (changed) {
                onScrollChangedListener.onScrollChanged(curIndex);
            }
            onScrollChangedListener.onScrollFinished(curIndex);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = resolveSize((int) (textSize * 3), widthMeasureSpec);
        // Asks for five rows, the centre plus SHOW_COUNT on each side: 400 px at density 2.
        int height = resolveSize(itemHeight * (SHOW_COUNT * 2 + 1), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        for (int i = -SHOW_COUNT; i <= SHOW_COUNT; i++) {
            int index = curIndex + i;
            if (index < 0 || index >= dataList.size()) {
                continue;
            }
            float y = cy + i * itemHeight + offsetY;
            // 离中心越远字越小越淡
            float scale = 1 - Math.min(Math.abs(y - cy) / itemHeight, SHOW_COUNT) * 0.2f;
            paint.setTextSize(textSize * scale);
            paint.setColor(i == 0 ? Color.parseColor("#333333") : Color.parseColor("#999999"));
            // Alpha is set after setColor because setColor replaces it with the colour's own
            // alpha, which is opaque here.
            paint.setAlpha((int) (255 * scale));
            Paint.FontMetrics fm = paint.getFontMetrics();
            // Subtracting half of ascent plus descent puts the vertical middle of the glyphs on y.
            canvas.drawText(dataList.get(index), cx, y - (fm.ascent + fm.descent) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (dataList.isEmpty()) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // offsetY is measured from downY, and the loops below move downY one item per
                // step. With 80 px items, a drag from 100 to 270 steps back two items and leaves
                // offsetY at 10.
                offsetY = event.getY() - downY;
                int oldIndex = curIndex;
                // 向下拖看前一项，向上拖看后一项
                while (offsetY >= itemHeight && curIndex > 0) {
                    curIndex--;
                    offsetY -= itemHeight;
                    downY += itemHeight;
                }
                while (offsetY <= -itemHeight && curIndex < dataList.size() - 1) {
                    curIndex++;
                    offsetY += itemHeight;
                    downY -= itemHeight;
                }
                if ((curIndex == 0 && offsetY > 0) || (curIndex == dataList.size() - 1 && offsetY < 0)) {
                    offsetY = 0;  //到头了不再拖
                }
                if (oldIndex != curIndex && onScrollChangedListener != null) {
                    onScrollChangedListener.onScrollChanged(curIndex);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // 松手时超过半项就进一项
                if (offsetY > itemHeight / 2f && curIndex > 0) {
                    curIndex--;
                } else if (offsetY < -itemHeight / 2f && curIndex < dataList.size() - 1) {
                    curIndex++;
                }
                offsetY = 0;
                invalidate();
                if (onScrollChangedListener != null) {
                    onScrollChangedListener.onScrollFinished(curIndex);
                }
                break;
        }
        // Returning true claims the gesture, so the later MOVE and UP events are delivered here.
        return true;
    }
}
