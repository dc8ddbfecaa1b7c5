/*
 * Base screen for text searches: it sets up a search field with a clear button, hands the field to
 * the presenter and shows progress through the adapter's loading state. In onViewCreated the hint
 * comes from the subclass, and a text watcher shows the clear button only while the trimmed text
 * is non-empty. The field is then given to the presenter, which turns its text changes into
 * searches. Back clears any text before leaving.
 */
package com.fendetix.coffeeworking.ui.add_new_place.base_search;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.fendetix.coffeeworking.R;
import com.fendetix.coffeeworking.ui.base.BaseMvpFragment;

/**
 * V, P and A tie the view, presenter and adapter types together; the fourth base type argument is
 * Object, matching the item type of SearchView.
 */
public abstract class BaseSearchFragment<V extends SearchView, P extends SearchPresenter<V>, A extends SearchAdapter>
        extends BaseMvpFragment<V, P, A, Object>
        implements SearchView {

    @BindView(R.id.search_text_input)
    TextInputLayout searchInputLayout;
    @BindView(R.id.search_edittext_input)
    EditText searchInput;
    @BindView(R.id.search_edittext_input_clear)
    View searchInputClear;

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        searchInput.setHint(getString(getSearchHint()));
        // Disabled at first; the watcher below enables it once the text has non-blank content.
        searchInputClear.setEnabled(false);
        // Setting null empties the field, which fires the watcher and hides the button again.
        searchInputClear.setOnClickListener(view1 -> searchInput.setText(null));

        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence charSequence, final int start, final int count, final int after) {
            }

            @Override
            public void onTextChanged(final CharSequence charSequence, final int start, final int before, final int count) {
                // Whitespace-only text counts as empty: "  " trims to "" and hides the button.
                final boolean empty = charSequence.toString().trim().isEmpty();

                searchInputClear.setEnabled(!empty);
                searchInputClear.setVisibility(empty ? View.GONE : View.VISIBLE);
            }

            @Override
            public void afterTextChanged(final Editable editable) {
            }
        });

        // Called after the views are bound, since it passes the bound EditText to the presenter.
        attachSearchInput();
    }

    /**
     * The check uses the raw text, so whitespace-only input, which hides the clear button, is
     * still cleared on back; subclasses such as PlacesSearchFragment may override this.
     */
    @Override
    public boolean onBackPressed() {
        // A non-empty input is cleared before going back.
        if(!searchInput.getText().toString().isEmpty()) {
            // Clear and consume
            searchInput.setText(null);
            return true;
        }
        return super.onBackPressed();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_base_search;
    }

    /**
     * String resource id used as the field's hint.
     */
    protected abstract int getSearchHint();

    public EditText getSearchInput() {
        return searchInput;
    }

    private void attachSearchInput(){
        getPresenter().attachSearchInput(searchInput);
    }

    @Override
    public void showProgress() {
        // Progress is shown through the adapter's loading state rather than through a separate
        // view.
        getAdapter().setLoading(true);
    }

    @Override
    public void hideProgress() {
        getAdapter().setLoading(false);
    }
}
