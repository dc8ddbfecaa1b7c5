/*
 * Collects a new place's Twitter, Facebook and Instagram names and lets the user pick images for
 * it from a three-column grid. A fallback image list arrives through setImageUrls: it is kept in
 * the arguments until a presenter exists, or handed straight to the presenter. While the grid is
 * empty and an Instagram name is typed, the menu action asks the presenter to load that profile's
 * images. Otherwise it sends the trimmed names, the presenter's username and the selected URLs to
 * the SocialMediaListener. The menu title follows the Instagram text and the selection count.
 */
package com.fendetix.coffeeworking.ui.add_new_place.social_media;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.fendetix.coffeeworking.R;
import com.fendetix.coffeeworking.ui.base.BaseMvpFragment;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("WeakerAccess")
public class SocialMediaFragment extends BaseMvpFragment<SocialMediaView, SocialMediaPresenter, ImageAdapter, Object> implements View.OnClickListener, SocialMediaView {


    @BindView(R.id.instagram_edittext_input)
    EditText instagram;

    @BindView(R.id.twitter_edittext_input)
    EditText twitter;

    @BindView(R.id.facebook_edittext_input)
    EditText facebook;

    @BindView(R.id.website)
    TextView websiteUrl;

    @BindView(R.id.apply_facebook_to_all)
    View applyFacebook;

    @BindView(R.id.apply_twitter_to_all)
    View applyTwitter;

    @BindView(R.id.apply_instagram_to_all)
    View applyInstagram;

    private SocialMediaListener listener;
    private MenuItem skipMenuItem;

    @Override protected int getLayoutId() {
        return R.layout.fragment_social_media;
    }

    @Override public SocialMediaPresenter createPresenter() {
        return providePresenter();
    }

    @Override protected ImageAdapter createAdapter() {
        return newAdapter();
    }

    @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setHasOptionsMenu(true);
        // Images load only on demand from the menu, so the loading state starts hidden.
        hideLoading();
        ArrayList<String> urls = new ArrayList<>();
        // URLs given before the view existed are read back from the arguments; with none, an empty
        // list is used.
        if(getArguments() != null && getArguments().containsKey("IMAGE_URLS"))
            urls = getArguments().getStringArrayList("IMAGE_URLS");
        // setImageUrls hands the list to the presenter when one exists.
        setImageUrls(urls);
        bindListeners();
    }

    private void bindListeners() {
        applyFacebook.setOnClickListener(this);
        applyTwitter.setOnClickListener(this);
        applyInstagram.setOnClickListener(this);
        instagram.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(skipMenuItem != null) {
                    // The action reads Skip while the Instagram field is blank and Next once it
                    // has text; before the menu exists there is nothing to retitle.
                    skipMenuItem.setTitle(TextUtils.isEmpty(s.toString().trim()) ? R.string.action_skip : R.string.action_next);
                }
            }
            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.skip, menu);
        skipMenuItem = menu.findItem(R.id.action_skip);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Both ids get the same handling.
        if (menuItem.getItemId() == R.id.action_next || menuItem.getItemId() == R.id.action_skip) {
            String currentIgName = instagram.getText().toString().trim();
            // Two-step flow: with an empty grid and a typed name, the first press only loads
            // images and a second press saves; with a blank name the press saves at once with no
            // URLs.
            if (getAdapter().isEmpty() && !TextUtils.isEmpty(currentIgName)) {
                getPresenter().loadInstagramImages(currentIgName);
            } else {
                // The list is empty when nothing was picked; the listener still receives the typed
                // names.
                List<String> urls = getAdapter().getSelectedUrls();
                if(listener != null)
                    listener.onSocialMediaSaved(
                            twitter.getText().toString().trim(),
                            facebook.getText().toString().trim(),
                            instagram.getText().toString().trim(),
                            getPresenter().getCurrentUsername(),
                            urls);
            }
            return true;
        } else {
            return super.onOptionsItemSelected(menuItem);
        }
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        // Three columns match the third-of-width cells built by ImageAdapter.
        return new GridLayoutManager(getActivity(), 3);
    }

    @Override
    protected String getLoadingText() {
        return getString(R.string.progress_image_picker);
    }

    protected ImageAdapter newAdapter() {
        ImageAdapter adapter = new ImageAdapter(getActivity());
        adapter.setSelectionListener(selections -> {
            // Zero selections restore Skip; otherwise the title shows the count, e.g. two picked
            // images put 2 into the selected-images string.
            if(selections == 0) {
                skipMenuItem.setTitle(getString(R.string.action_skip));
            } else {
                skipMenuItem.setTitle(getString(R.string.action_selected_images, selections));
            }
        });
        return  adapter;
    }

    public SocialMediaPresenter providePresenter() {
        return new SocialMediaPresenter();
    }

    public void setListener(SocialMediaListener listener) {
        this.listener = listener;
    }

    public void resetWithWebsite(String websiteUrl) {
        // Does nothing until the adapter exists; clearing the adapter also drops the selected
        // positions.
        if(getAdapter() != null) {
            getAdapter().clear();
            hideLoading();
            this.websiteUrl.setText(websiteUrl);
            instagram.setText(null);
            facebook.setText(null);
            twitter.setText(null);
        }
    }

    public void setImageUrls(ArrayList<String> urls) {
        // Without a presenter the URLs are parked in the arguments under IMAGE_URLS, where
        // onViewCreated picks them up.
        if(getPresenter() == null) {
            Bundle bundle = new Bundle();
            bundle.putStringArrayList("IMAGE_URLS", urls);
            setArguments(bundle);
        } else {
            getPresenter().setFallbackImages(urls);
        }
    }

    @Override
    public void onClick(View v) {
        // Each apply button copies its field's current text into the other two fields, overwriting
        // what they held.
        switch (v.getId()) {
            case R.id.apply_facebook_to_all:
                twitter.setText(facebook.getText());
                instagram.setText(facebook.getText());
                break;
            case R.id.apply_twitter_to_all:
                facebook.setText(twitter.getText());
                instagram.setText(twitter.getText());
                break;
            case R.id.apply_instagram_to_all:
                facebook.setText(instagram.getText());
                twitter.setText(instagram.getText());
                break;
        }
    }

    public interface SocialMediaListener {
        /**
         * Names arrive trimmed and possibly empty, in the order twitter, facebook, instagram.
         */
        void onSocialMediaSaved(String twitter, String facebook, String instagram, String username, List<String> urls);
    }
}
