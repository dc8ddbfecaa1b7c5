/*
 * Inflates the subclass's layout and carries out the BaseView calls through the host activity.
 * Progress calls reach the activity only when it is a BaseActivity, and messages become long
 * Toasts only while an activity is attached; otherwise both are dropped without error.
 * onBackPressed returns false, so a press counts as not handled unless a subclass overrides it.
 */
package com.fendetix.base.mvp.holder.presenter;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.fendetix.recycler.mvp.app.BaseActivity;
import com.hannesdorfmann.mosby.mvp.MvpFragment;

/**
 * Fragment base: inflates {@link #getLayoutId()}, gets the first say on back presses and shows
 * the presenters' progress, errors and messages through its activity.
 */
public abstract class BaseFragment<V extends BaseView, P extends BasePresenter<V>> extends MvpFragment<V, P>
        implements BaseView {

    protected final String TAG = getClass().getSimpleName();
    protected final String tag = TAG;

    @LayoutRes
    protected abstract int getLayoutId();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself; here the container only supplies layout parameters.
        return inflater.inflate(getLayoutId(), container, false);
    }

    /**
     * @return true when the fragment handled the back press
     */
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void showProgress(int message) {
        showProgressDialog(message);
    }

    @Override
    public void hideProgress() {
        hideProgressDialog();
    }

    @Override
    public void showError(int message) {
        // Hides the progress first, so a failed operation does not leave the dialog showing behind
        // the error message.
        hideProgressDialog();
        showMessage(message);
    }

    @Override
    public void showMessage(int message) {
        if (getActivity() != null) {
            Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void showProgressDialog(int message) {
        // instanceof is also false for a null activity, so a detached fragment is covered too.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showProgress(message);
        }
    }

    @Override
    public void hideProgressDialog() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).hideProgress();
        }
    }
}
