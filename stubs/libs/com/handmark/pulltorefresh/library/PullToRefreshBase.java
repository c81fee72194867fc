// Stand-in for PullToRefresh (com.handmark.pulltorefresh.library): a vertical layout with a status line
// over the refreshable view; a pull at the top or bottom edge, or setRefreshing(), calls OnRefreshListener2.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * The library's Mode also has DISABLED and MANUAL_REFRESH_ONLY, and its State has
     * RELEASE_TO_REFRESH, MANUAL_REFRESHING and OVERSCROLLING; this stub has none of them.
     */
    public enum Mode { PULL_FROM_START, PULL_FROM_END, BOTH }

    public enum State { RESET, PULL_TO_REFRESH, REFRESHING }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private final TextView header;
    private final TextView footer;
    private final T refreshableView;
    private final int touchSlop;
    private Mode mode = Mode.PULL_FROM_START;
    private State state = State.RESET;
    private OnRefreshListener2<T> listener;
    private float downY;
    private boolean fromStart;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = statusLine(context);
        footer = statusLine(context);
        refreshableView = createRefreshableView(context, attrs);
        addView(header);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        addView(footer);
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    private TextView statusLine(Context context) {
        TextView line = new TextView(context);
        line.setGravity(Gravity.CENTER);
        line.setPadding(0, touchSlop, 0, touchSlop);
        line.setVisibility(GONE);
        return line;
    }

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final void setMode(Mode mode) {
        this.mode = mode;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        this.listener = listener;
    }

    public final State getState() {
        return state;
    }

    public final void setRefreshing() {
        setRefreshing(true);
    }

    /**
     * doScroll is ignored here, while in the library it decides whether the view scrolls to show
     * the refreshing header.
     */
    public final void setRefreshing(boolean doScroll) {
        if (state != State.REFRESHING) {
            refresh(true);
        }
    }

    public final void onRefreshComplete() {
        state = State.RESET;
        header.setVisibility(GONE);
        footer.setVisibility(GONE);
    }

    private void refresh(boolean start) {
        state = State.REFRESHING;
        TextView line = start ? header : footer;
        line.setText("正在刷新...");
        line.setVisibility(VISIBLE);
        if (listener != null) {
            if (start) {
                listener.onPullDownToRefresh(this);
            } else {
                listener.onPullUpToRefresh(this);
            }
        }
    }

    private boolean pullAllowed(boolean start) {
        return mode == Mode.BOTH || mode == (start ? Mode.PULL_FROM_START : Mode.PULL_FROM_END);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && state == State.RESET) {
            float dy = ev.getY() - downY;
            fromStart = dy > 0;
            if (Math.abs(dy) > touchSlop && pullAllowed(fromStart)
                    && !refreshableView.canScrollVertically(fromStart ? -1 : 1)) {
                state = State.PULL_TO_REFRESH;
                TextView line = fromStart ? header : footer;
                line.setText(fromStart ? "下拉刷新" : "上拉加载更多");
                line.setVisibility(VISIBLE);
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (state != State.PULL_TO_REFRESH) {
            return false;
        }
        float pulled = Math.abs(ev.getY() - downY);
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_UP && pulled > 3 * touchSlop) {
            refresh(fromStart);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            onRefreshComplete();
        }
        return true;
    }
}
