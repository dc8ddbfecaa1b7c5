/*
 * A bar inflated from a layout that shows a message, an optional progress spinner and an optional
 * action button. It slides up into place and back down with one ObjectAnimator on its Y position.
 * The animator from show() is kept so that hide() can play it in reverse. A click on the button
 * notifies the listener and then hides the bar. Child views are found by id once and then served
 * from a per-instance map.
 */
package com.fendetix.coffeeworking.components;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.StringRes;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fendetix.coffeeworking.R;
import com.fendetix.coffeeworking.ResourceIds;

import java.util.HashMap;

public final class ProgressSnackBar extends ConstraintLayout implements View.OnClickListener {
    private ObjectAnimator animator;
    private ActionListener actionListener;

    public ProgressSnackBar(Context context) {
        super(context);
        init();
    }

    public ProgressSnackBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ProgressSnackBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The layout's children are attached to this view, so inflation must come before
        // initButton, whose id lookup would otherwise find nothing.
        LayoutInflater.from(getContext()).inflate(R.layout.view_progress_snack_bar, this, true);

        // 10dp padding on every side
        Resources resources = getResources();
        // Converts 10dp to pixels for this screen; at a density of 2.0 it gives 20, and the cast
        // drops any fraction.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10.0F, resources.getDisplayMetrics());

        setPadding(padding, padding, padding, padding);

        initButton();
        setBackgroundResource(R.color.colorPrimary);
    }

    private void initButton() {
        getCachedView(ResourceIds.id.snackBarButton).setOnClickListener(this);
    }

    public void show() {
        // Only a bar that is not already visible is animated; a visible bar that was never shown
        // through here has no animator and is left as it is.
        if (getVisibility() != VISIBLE) {
            setVisibility(VISIBLE);

            // Animates Y from the bar's bottom edge up to its top; with top 1000 and bottom 1100,
            // it rises 100 pixels, its own height, into place.
            animator = ObjectAnimator.ofFloat(this, Y, getBottom(), getTop());
            animator.setDuration(300);
            animator.start();
        } else if (animator != null) {
            // Stops a running hide and puts the bar back fully in view.
            animator.cancel();
            setY(getTop());
        }
    }

    public void hide() {
        if (getVisibility() == VISIBLE) {
            if (animator != null) {
                animator.reverse();
                animator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The listener removes itself so that a later show() run of the same
                        // animator does not hide the bar when it ends.
                        animator.removeListener(this);
                        setVisibility(INVISIBLE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        // A hide cancelled by show() leaves the bar visible.
                        animator.removeListener(this);
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
            } else
                setVisibility(INVISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.snackBarButton) {
            if (actionListener != null)
                actionListener.onAction();
            hide();
        }
    }

    public void setText(String text) {
        TextView snackBarText = (TextView) getCachedView(ResourceIds.id.snackBarText);
        snackBarText.setText(text);
    }

    public void setText(@StringRes int resId) {
        TextView snackBarText = (TextView) getCachedView(ResourceIds.id.snackBarText);
        snackBarText.setText(resId);
    }

    public void setButtonText(@StringRes int resId) {
        Button snackBarButton = (Button) getCachedView(ResourceIds.id.snackBarButton);
        snackBarButton.setText(resId);
    }

    public void setOnSnackBarActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void setButtonVisible(boolean visible) {
        Button snackBarButton = (Button) getCachedView(ResourceIds.id.snackBarButton);
        snackBarButton.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setProgressVisible(boolean visible) {
        ProgressBar snackProgress = (ProgressBar) getCachedView(ResourceIds.id.snackBarProgress);
        snackProgress.setVisibility(visible ? VISIBLE : GONE);
    }

    public interface ActionListener {
        void onAction();
    }

    private HashMap viewCache;

    public View getCachedView(int id) {
        if(viewCache == null)
            viewCache = new HashMap();
        View view = (View) viewCache.get(id);
        // A missing view is stored as null and looked up again on every later call.
        if(view == null) {
            view = this.findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }
}
