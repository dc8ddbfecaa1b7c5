/*
 * Fragment base that binds ButterKnife fields once the view exists and remembers findViewById
 * results in a map keyed by view id. The cache lasts only as long as the view: onDestroyView
 * clears it, so a recreated view is never handed views from the old hierarchy.
 */
package com.fendetix.coffeeworking.ui.base;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.fendetix.base.mvp.holder.presenter.BaseFragment;
import com.fendetix.base.mvp.holder.presenter.BasePresenter;
import com.fendetix.base.mvp.holder.presenter.BaseView;

import java.util.HashMap;

/**
 * A base fragment that includes some helpers for caching views and such.
 */
public abstract class BaseCachedFragment<V extends BaseView, P extends BasePresenter<V>>
        extends BaseFragment<V, P> {

    private HashMap viewCache;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
    }

    public View findCachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }

        // The int id is boxed to an Integer key. A stored null counts as a miss, so an id that was
        // not found is searched for again on the next call.
        View cachedView = (View) viewCache.get(id);
        if (cachedView == null) {
            View realView = getView();
            // Before the view is created or after it is destroyed there is nothing to search, so
            // the method returns null and caches nothing.
            if (realView == null) {
                return null;
            } else {
                cachedView = realView.findViewById(id);
                viewCache.put(id, cachedView);
                return cachedView;
            }
        } else {
            return cachedView;
        }
    }

    public void clearViewCache() {
        if (viewCache != null) {
            viewCache.clear();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }
}
