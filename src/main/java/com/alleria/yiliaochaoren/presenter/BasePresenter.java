package com.alleria.yiliaochaoren.presenter;

import com.alleria.yiliaochaoren.view.BaseView;

import java.lang.ref.WeakReference;

/**
 * Holds the attached view weakly. Presenter reads it once per request through mViewRef.get();
 * if it was null at the start, the request still runs but nothing is reported back.
 */
public class BasePresenter<V extends BaseView> {

    /**
     * Starts with an empty reference, so get() returns null and mViewRef itself is never null.
     */
    protected ViewRef mViewRef = new ViewRef(null);

    public void attachView(V view) {
        // A new ViewRef each time, so a request holding the old one still sees only the old view.
        mViewRef = new ViewRef(view);
    }

    public void detachView() {
        // Clearing empties the old reference for any request still holding it, so that request
        // reports nothing.
        mViewRef.clear();
        mViewRef = new ViewRef(null);
    }

    /**
     * Weak holder whose get() returns whatever view type the caller assigns it to, since one
     * Presenter serves many view interfaces. A view of the wrong type fails at that assignment.
     */
    public static class ViewRef {
        private final WeakReference<BaseView> ref;

        ViewRef(BaseView view) {
            ref = new WeakReference<>(view);
        }

        @SuppressWarnings("unchecked")
        public <T extends BaseView> T get() {
            return (T) ref.get();
        }

        void clear() {
            ref.clear();
        }
    }
}
