/*
 * Shows place photos as image views: each item is a photo reference string that ImageUtils turns
 * into a URL and loads into a view inflated from row_place_image.
 */
package com.fendetix.coffeeworking.ui.result_list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.fendetix.base.mvp.ViewAdapter;
import com.fendetix.coffeeworking.R;
import com.fendetix.coffeeworking.util.ImageUtils;

public class PlaceImageAdapter extends ViewAdapter {
	public PlaceImageAdapter(Context context) {
		super(context);
	}

	@Override
	protected View createView() {
		return createImageView();
	}

	@Override
	protected void bindView(View view, int position) {
		bindImage((ImageView)view, position);
	}

	protected ImageView createImageView() {
		// Inflated without a parent, so the layout attributes on the root of row_place_image get
		// no parent layout params here.
		return (ImageView)LayoutInflater.from(getContext()).inflate(R.layout.row_place_image, null);
	}

	protected void bindImage(ImageView view, int position) {
		ImageUtils.loadImage(view,
			ImageUtils.buildPhotoUrl(view, (String)getItem(position)));
	}
}
