/*
 * Lays out every adapter item as a child in one horizontal row and moves the row by a scroll
 * offset. setAdapter hooks a data observer that rebuilds all children on each change. Each layout
 * pass measures the children, clamps the offset to the row's overflow and places the children from
 * the left edge shifted by it. A GestureDetector turns drags into offset changes followed by a
 * relayout, and turns long presses into a hit test over the placed children.
 */
package info.com.excisemp.ui;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * The photo strip: one child per adapter item, side by side, scrolled sideways by a drag. A long
 * press on an item goes to the OnItemLongClickListener with the item's position.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter adapter;
    private int offsetX = 0;
    private final GestureDetector gestureDetector;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            fillViews();
        }
    };

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event makes the detector receive the rest of the gesture, so
                // scrolls and long presses reach it.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX is positive when the finger moves left, which raises the offset and
                // moves the content left.
                offsetX += (int) distanceX;
                requestLayout();
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                OnItemLongClickListener listener = getOnItemLongClickListener();
                for (int i = 0; i < getChildCount() && listener != null; i++) {
                    View child = getChildAt(i);
                    // Child bounds already include the offset, so the touch x in view coordinates
                    // compares directly. The child index equals the adapter position because
                    // fillViews adds the items in order.
                    if (e.getX() >= child.getLeft() && e.getX() < child.getRight()) {
                        listener.onItemLongClick(HorizontalListView.this, child, i, adapter.getItemId(i));
                        return;
                    }
                }
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        adapter.registerDataSetObserver(observer);
        offsetX = 0;
        fillViews();
    }

    private void fillViews() {
        removeAllViewsInLayout();
        for (int i = 0; i < adapter.getCount(); i++) {
            // A null convertView builds every item fresh. addViewInLayout avoids a layout request
            // per child, and the single requestLayout after the loop replaces them.
            View child = adapter.getView(i, null, this);
            LayoutParams params = child.getLayoutParams();
            addViewInLayout(child, -1, params != null ? params : generateDefaultLayoutParams(), true);
        }
        requestLayout();
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int height = bottom - top;
        int total = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST));
            total += child.getMeasuredWidth();
        }
        // With children totalling 900 px in a 400 px view, the offset can run from 0 to 500. When
        // the children total less than the view, min goes negative and max pins the offset to 0.
        offsetX = Math.max(0, Math.min(offsetX, total - (right - left)));
        int x = -offsetX;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(x, 0, x + child.getMeasuredWidth(), child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }
}
