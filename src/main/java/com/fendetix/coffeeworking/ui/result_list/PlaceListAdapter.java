/*
 * Shows places in a progress-aware RecyclerView list. The base class's create and bind hooks go to
 * createViewHolderForType and bindViewHolder, both of which switch on an integer view type. For
 * PlaceViewModel rows, getDataViewType returns 2 (grid tile) when showImages is set and 0 (card)
 * when it is not; every other row keeps the base class's type. Card holders read the shared
 * location field at bind time, so both setLocation and setShowImages rebind the whole list. A row
 * click hands the place, plus a shared-element view/name pair for image layouts, to
 * OnPlaceClickListener.
 */
package com.fendetix.coffeeworking.ui.result_list;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v4.util.Pair;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.model.LatLng;
import com.fendetix.base.mvp.holder.BaseViewHolder;
import com.fendetix.base.mvp.ui.ProgressAdapter;
import com.fendetix.coffeeworking.R;
import com.fendetix.coffeeworking.data.models.place.Place;
import com.fendetix.coffeeworking.data.models.place.PlaceViewModel;
import com.fendetix.coffeeworking.databinding.PlaceCardBinding;
import com.fendetix.coffeeworking.databinding.PlaceDetailBinding;
import com.fendetix.coffeeworking.databinding.PlaceImageBinding;

public class PlaceListAdapter extends ProgressAdapter {
	@Override
	protected void bindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position, int viewType) {
		// Every holder this adapter creates extends BaseViewHolder, so the cast holds for item
		// rows.
		bindViewHolder((BaseViewHolder)viewHolder, position, viewType);
	}

	@Override
	protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
		return createViewHolderForType(parent, viewType);
	}


	private boolean showImages;
	private OnPlaceClickListener listener;
	private LatLng location = null;

	public PlaceListAdapter(Context context) {
		super(context);
		// Stable ids need getItemId below. They let RecyclerView keep each place tied to the same
		// view across notifyDataSetChanged.
		setHasStableIds(true);
	}

	@Override
	public long getItemId(int position) {
		// The id is the hash code of the place's id, so a place keeps its item id across reloads.
		// Any other row, such as the loading row, has no id.
		Object item = getItem(position);
		return item instanceof PlaceViewModel ? ((PlaceViewModel) item).getId().hashCode() : RecyclerView.NO_ID;
	}

	// View types: 0 = card, 1 = card with images, 2 = grid tile
	protected BaseViewHolder createViewHolderForType(ViewGroup parent, int viewType) {
		// This switch must stay in step with bindViewHolder, which casts to the holder class each
		// type creates here.
		switch(viewType) {
			case 0: return createPlaceViewHolder(parent);
			case 1: return createImagePlaceViewHolder(parent);
			case 2: return createGridPlaceViewHolder(parent);
		}
		return null;
	}

	private BaseViewHolder createGridPlaceViewHolder(ViewGroup parent) {
		PlaceImageBinding binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.row_place_grid, parent, false);
		final GridPlaceViewHolder holder = new GridPlaceViewHolder(binding);
		holder.itemView.setOnClickListener(view -> {
			if(listener != null) {
				// The adapter position is read at click time, so the tapped row's current item is
				// used.
				Place place = (Place)getItem(holder.getAdapterPosition());
				// The pair gives the tapped image view and its transition name for a
				// shared-element transition into the next screen.
				listener.onPlaceClick(place, new Pair<>(binding.image, "place_image"));
			}
		});
		// Each tile is a third of the parent's height as measured when the holder is created. For
		// example, a 900 px tall list gives 300 px tiles.
		int size = parent.getMeasuredHeight()/3;
		// The layout params are non-null because the view was inflated against the parent without
		// being attached to it.
		holder.itemView.getLayoutParams().height = size;
		return holder;
	}

	private BaseViewHolder createImagePlaceViewHolder(ViewGroup parent) {
		PlaceDetailBinding binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.row_place_with_images, parent, false);
		final ImagePlaceViewHolder holder = new ImagePlaceViewHolder(binding);
		holder.itemView.setOnClickListener(view -> {
			if(listener != null) {
				Place place = (Place)getItem(holder.getAdapterPosition());
				listener.onPlaceClick(place, new Pair<View, String>(binding.imagePager, "imageViewPager"));
			}
		});
		return holder;
	}

	private BaseViewHolder createPlaceViewHolder(ViewGroup parent) {
		PlaceCardBinding binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.row_place, parent, false);
		final PlaceViewHolder holder = new PlaceViewHolder(binding);
		holder.itemView.setOnClickListener(view -> {
			if(listener != null) {
				Place place = (Place)getItem(holder.getAdapterPosition());
				// Plain cards pass no shared element, so the listener gets null here.
				listener.onPlaceClick(place, null);
			}
		});
		return holder;
	}

	protected void bindViewHolder(BaseViewHolder viewHolder, int position, int viewType) {
		switch(viewType) {
			case 0: ((PlaceViewHolder)viewHolder).bind((PlaceViewModel)getItem(position));
				break;
			case 1: ((ImagePlaceViewHolder)viewHolder).bind((PlaceViewModel) getItem(position));
				break;
			case 2: ((GridPlaceViewHolder)viewHolder).bind((PlaceViewModel) getItem(position));
				break;
		}
	}

	@Override
	protected int getDataViewType(int position) {
		Object item = getItem(position);
		if(item instanceof PlaceViewModel) {
			// Example: with showImages true, every place row becomes type 2 and binds through
			// GridPlaceViewHolder.
			return showImages ? 2 : 0;
		}
		// Rows that are not places, such as the loading row, keep the base class's view type.
		return super.getDataViewType(position);
	}

	public void setShowImages(boolean show) {
		// Returning early when nothing changes avoids a needless full rebind.
		if(this.showImages == show) {
			return;
		}
		this.showImages = show;
		// Every place row changes view type, so the whole list must be rebound and the holders
		// recreated.
		notifyDataSetChanged();
	}

	public boolean getShowImages() {
		return showImages;
	}

	public void setOnPlaceClickListener(OnPlaceClickListener listener) {
		this.listener = listener;
	}

	public void setLocation(LatLng location) {
		this.location = location;
		// Rebinds every row so cards pick up the new location. PlaceViewHolder and
		// ImagePlaceViewHolder read it.
		notifyDataSetChanged();
	}

	private LatLng getLocation() {
		return location;
	}

	public interface OnPlaceClickListener {
		/**
		 * sharedElement is null for plain cards and non-null for image and grid layouts.
		 */
		void onPlaceClick(Place place, Pair<View, String> sharedElement);
	}

    /**
     * This is an inner, non-static class so bind can read the adapter's current location.
     */
    private class PlaceViewHolder extends BaseViewHolder {
        private final PlaceCardBinding binding;

        public PlaceViewHolder(PlaceCardBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void bind(PlaceViewModel viewModel) {
            this.binding.setPlace(viewModel);
	        this.binding.setLatLng(getLocation());
        }
    }

	private class ImagePlaceViewHolder extends BaseViewHolder {
		private final PlaceDetailBinding binding;

		public ImagePlaceViewHolder(PlaceDetailBinding binding) {
			super(binding.getRoot());
			this.binding = binding;
		}

		public void bind(PlaceViewModel viewModel) {
			this.binding.setPlace(viewModel);
			this.binding.setLocation(getLocation());
		}
	}

    private class GridPlaceViewHolder extends BaseViewHolder {
        private final PlaceImageBinding binding;

        public GridPlaceViewHolder(PlaceImageBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * Grid tiles bind only the place and do not use the location.
         */
        public void bind(PlaceViewModel viewModel) {
            this.binding.setPlace(viewModel);
        }
    }

}
