// Stand-in for com.scwang.smartrefresh.layout.SmartRefreshLayout (SmartRefreshLayout 1.0.x "Loadmore" API).
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Holds one content view (filling the layout) and optionally a ClassicsFooter at the bottom.
 * A vertical drag of at least 60dp starts a refresh when pulling down while the content cannot
 * scroll up, and a load-more when pulling up while it cannot scroll down. Each stays on until
 * its finish call.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private final int touchSlop;
    private final float threshold;
    private OnRefreshListener onRefreshListener;
    private OnLoadmoreListener onLoadmoreListener;
    /**
     * scrollContentWhenLoaded starts false in this stub, so finishLoadmore scrolls only after
     * setEnableScrollContentWhenLoaded(true); in SmartRefreshLayout 1.0.x this setting defaults to
     * true.
     */
    private boolean refreshing, loading, dragging, scrollContentWhenLoaded;
    private float downY;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        threshold = 60 * getResources().getDisplayMetrics().density;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    public void setOnLoadmoreListener(OnLoadmoreListener listener) {
        onLoadmoreListener = listener;
    }

    public void setEnableScrollContentWhenLoaded(boolean enabled) {
        scrollContentWhenLoaded = enabled;
    }

    @Override
    public void finishRefresh() {
        refreshing = false;
    }

    @Override
    public void finishLoadmore() {
        ClassicsFooter footer = footer();
        if (loading && scrollContentWhenLoaded && content() != null && content().canScrollVertically(1)) {
            // Bring the newly loaded items into view.
            content().scrollBy(0, footer != null ? footer.getHeight() : (int) threshold);
        }
        loading = false;
        if (footer != null) {
            footer.onFinishLoading();
        }
    }

    @Override
    public ViewGroup getLayout() {
        return this;
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            if (!(getChildAt(i) instanceof ClassicsFooter)) {
                return getChildAt(i);
            }
        }
        return null;
    }

    private ClassicsFooter footer() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof ClassicsFooter) {
                return (ClassicsFooter) getChildAt(i);
            }
        }
        return null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            if (!(child instanceof ClassicsFooter)) {
                height = Math.max(height, child.getMeasuredHeight());
            }
        }
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l, height = b - t;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof ClassicsFooter) {
                child.layout(0, height - child.getMeasuredHeight(), width, height);
            } else {
                child.layout(0, 0, width, height);
            }
        }
    }

    /** +1 for a pull down (refresh), -1 for a pull up (load more), 0 when the drag starts neither. */
    private int direction(float dy) {
        View content = content();
        if (content == null || Math.abs(dy) <= touchSlop || refreshing || loading) {
            return 0;
        }
        if (dy > 0 && !content.canScrollVertically(-1)) {
            return 1;
        }
        return dy < 0 && !content.canScrollVertically(1) ? -1 : 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && direction(ev.getY() - downY) != 0) {
            dragging = true;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - downY;
        View content = content();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && direction(dy) != 0) {
                    dragging = true;
                }
                if (dragging && content != null) {
                    content.setTranslationY(dy / 2);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (content != null) {
                    content.setTranslationY(0);
                }
                if (dragging && ev.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(dy) >= threshold) {
                    release(direction(dy));
                }
                dragging = false;
                return true;
            default:
                return true;
        }
    }

    /**
     * Load-more starts here only after an upward drag of at least 60dp; this stub does not load
     * more on its own when the list reaches its end, which SmartRefreshLayout 1.0.x does by
     * default.
     */
    private void release(int direction) {
        if (direction > 0 && onRefreshListener != null) {
            refreshing = true;
            onRefreshListener.onRefresh(this);
        } else if (direction < 0 && onLoadmoreListener != null) {
            loading = true;
            ClassicsFooter footer = footer();
            if (footer != null) {
                footer.onStartLoading();
            }
            onLoadmoreListener.onLoadmore(this);
        }
    }
}
