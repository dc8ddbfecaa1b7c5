/*
 * A reusable search box that turns typing into suggestions shown in a popup list under the field.
 * Text from the bound input is debounced and handed to the subclass's search; results fill the
 * adapter, and showResults wraps that adapter in a new popup. A layout listener moves the popup as
 * the visible window area changes. Subclasses supply createAdapter, search, onItemSelected and
 * onClear. Every constructor runs init, and init binds the views before it creates the adapter and
 * starts observing input, because both steps use bound fields.
 */
package com.fendetix.coffeeworking.components.auto_complete;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.support.annotation.CallSuper;
import android.support.annotation.RequiresApi;
import android.support.annotation.StringRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fendetix.coffeeworking.R;
import com.fendetix.coffeeworking.components.EditTextObservables;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * T is the item type that search emits; the adapter reports a chosen row back through its
 * SelectionListener, which ends up in onItemSelected.
 */
public abstract class BaseAutoComplete<T, A extends AutoCompleteAdapter> extends RelativeLayout {
    protected final String TAG = getClass().getSimpleName();

    @BindView(R.id.auto_complete_input_anchor)
    View inputAnchor;

    @BindView(R.id.auto_complete_input)
    EditText input;

    @BindView(R.id.auto_complete_progress)
    ProgressBar progress;

    @BindView(R.id.auto_complete_clear)
    View clear;

    /**
     * Created once in setupAdapter and reused: it is cleared on every text change, refilled with
     * each result list, and attached to each new popup list.
     */
    private A adapter;

    /**
     * Null until the first non-empty result; showResults replaces it with a new PopupWindow each
     * time, and every text change dismisses the current one.
     */
    private PopupWindow popupWindow;

    /**
     * Registered on the root view tree only from showResults, so it runs only after popupWindow
     * has been assigned.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    /**
     * Caps the number of rows used for the popup height, not the number of items in the adapter.
     */
    private int maxThreshold = 5;

    /**
     * search can fail with this so the field shows its string resource as the input error instead
     * of the generic message.
     */
    public static class ResourceException extends RuntimeException {

        @StringRes
        public final int stringResId;

        public ResourceException(@StringRes int stringResId) {
            super();
            this.stringResId = stringResId;
        }
    }

    public BaseAutoComplete(Context context) {
        super(context);
        init();
    }

    public BaseAutoComplete(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BaseAutoComplete(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public BaseAutoComplete(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Runs inside the superclass constructor, so an override here runs before the subclass's own
     * field initializers. An override must call super first so the views are bound.
     */
    @CallSuper
    protected void init() {
        View root = inflate(getContext(), R.layout.view_location_auto_complete, this);
        ButterKnife.bind(this, root);

        // Must come before observeInput, since each text change calls adapter.clear.
        setupAdapter();

        layoutListener = () -> {
            Rect visibleFrame = new Rect();
            //visibleFrame will be populated with the coordinates of your view that are still visible.
            root.getWindowVisibleDisplayFrame(visibleFrame);

            final int screenHeight = root.getRootView().getHeight();
            // Root height minus the visible frame height, so a 1920 px root with a 1200 px visible
            // frame gives 720.
            final int keypadHeight = screenHeight - (visibleFrame.bottom - visibleFrame.top);

            // A hidden height of 720 gives offset 0, one of 200 gives 400, and 0 gives 0. A popup
            // 300 px high gives a heightOffset of 390, so with offset 0 the popup moves to y −390.
            // The −1 width and height keep its size.
            int offset = keypadHeight > 500 ? 0 : keypadHeight * 2;
            int heightOffset = (int) (popupWindow.getHeight() * 1.3);

            popupWindow.update(0, offset - heightOffset, -1, -1);
        };

        observeInput(input);

        // Emptying the text also resets the popup, spinner and adapter through the input stream,
        // and onClear then tells the subclass.
        clear.setOnClickListener(v -> {
            input.setText(null);
            onClear();
        });
    }

    protected abstract void onClear();


    private void observeInput(EditText input) {
        // Every change of the trimmed text first resets the UI: it closes the popup, hides clear
        // and empties the adapter. The spinner shows only for non-blank text. A search starts only
        // after 1 s without typing, for non-empty text, so a term typed again is searched again.
        // switchMap drops results of an older term once a newer one arrives.
        Observable<List<T>> suggestions = EditTextObservables.textChanges(input)
                .map(String::trim)
                .distinctUntilChanged()
                .doOnNext(s -> {
                    progress.setVisibility(TextUtils.isEmpty(s) ? GONE : VISIBLE);
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }
                    clear.setVisibility(View.GONE);
                    adapter.clear();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .debounce(1000, TimeUnit.MILLISECONDS)
                .filter(s -> !TextUtils.isEmpty(s))
                .switchMap(this::search);

        suggestions
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorReturn(throwable -> {
                    showError(throwable instanceof ResourceException
                            ? ((ResourceException) throwable).stringResId
                            : R.string.error_generic);

                    // This empty list reaches the subscriber below, which hides the spinner and
                    // opens no popup. The stream then completes, and doOnComplete subscribes
                    // again.
                    return new ArrayList<>();
                })
                // the stream ends after an error, so start listening again
                .doOnComplete(() -> observeInput(input))
                .subscribe(objects -> {
                    // Empty results leave the popup closed and clear hidden.
                    if (!objects.isEmpty()) {
                        adapter.addAll(objects);

                        showResults();

                        clear.setVisibility(VISIBLE);
                    }

                    progress.setVisibility(GONE);

                }, e -> {
                    // Reached only for errors that onErrorReturn does not turn into a list, such
                    // as one thrown inside the result callback above.
                    e.printStackTrace();
                    showError(R.string.error_generic);
                });
    }

    /**
     * Each call builds a fresh list view and popup around the shared adapter. Any exception is
     * printed and swallowed, so no popup appears but typing keeps working.
     */
    private void showResults() {
        try {
            RecyclerView popupLayout = (RecyclerView) LayoutInflater.from(getContext())
                    .inflate(R.layout.view_auto_complete_results, null, false);
            popupLayout.setLayoutManager(new LinearLayoutManager(getContext()));
            popupLayout.setAdapter(adapter);

            int rowHeight = adapter.getRowHeight();
            // Row count sets the popup height. With maxThreshold 5, two items give 2 × rowHeight and
            // six items give 5 × rowHeight.
            int count = adapter.getItemCount() < maxThreshold ? adapter.getItemCount() : maxThreshold;
            // The popup is as wide as this view. setFocusable(false) keeps keyboard input in the
            // EditText while the popup is open.
            popupWindow = new PopupWindow(popupLayout, getWidth(), rowHeight * count, true);
            popupWindow.setFocusable(false);

            int[] location = new int[2];
            input.getLocationInWindow(location);
            // The popup is first placed at the centre; the layout listener then shifts it
            // vertically.
            popupWindow.showAtLocation(this, Gravity.CENTER, 0, 0);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

            // Removing before adding keeps exactly one registration after repeated calls.
            getRootView().getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            getRootView().getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected abstract A createAdapter();

    @SuppressWarnings("unchecked")
    private void setupAdapter() {
        adapter = createAdapter();
        // The adapter's listener is raw, so each selected item is cast to T here.
        adapter.setListener(selected -> onItemSelected((T) selected));
    }

    protected abstract void onItemSelected(T selected);

    /**
     * Hides the spinner and shows the message as the EditText's error.
     */
    private void showError(@StringRes int errorString) {
        progress.setVisibility(GONE);
        input.setError(getContext().getString(errorString));
    }

    protected abstract Observable<List<T>> search(String s);

    /**
     * Trimmed the same way as the text that is passed to search.
     */
    public String getSearchText() {
        return input.getText().toString().trim();
    }

    /**
     * An empty value does not hide clear here; the text-change stream hides it.
     */
    public void setText(String s) {
        input.setText(s);
        if (!TextUtils.isEmpty(s)) {
            clear.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Takes effect the next time showResults builds a popup.
     */
    public void setMaxThreshold(int max) {
        this.maxThreshold = max;
    }

    public void setHint(@StringRes int resId) {
        input.setHint(resId);
    }

    /**
     * A non-empty hint also shows clear, so a label shown as a hint can be cleared.
     */
    public void setHint(String string) {
        input.setHint(string);
        if (!TextUtils.isEmpty(string)) {
            clear.setVisibility(View.VISIBLE);
        }
    }
}
