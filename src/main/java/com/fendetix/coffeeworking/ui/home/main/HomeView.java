/*
 * Declares the calls HomePresenter makes on its view apart from the event subject: showing the
 * selected filter chips, showing a snack bar with an action button, and starting a
 * location-settings resolution. HomeFragment implements it.
 */
package com.fendetix.coffeeworking.ui.home.main;

import android.support.annotation.StringRes;

import com.google.android.gms.common.api.ResolvableApiException;
import com.fendetix.base.mvp.holder.presenter.BaseView;
import com.fendetix.coffeeworking.components.ProgressSnackBar;
import com.fendetix.coffeeworking.data.models.place.Filterable;

import java.util.List;

interface HomeView extends BaseView {
	void showFilters(List<Filterable> filters);
	void showSnackBar(@StringRes int stringRes, @StringRes int buttonRes, ProgressSnackBar.ActionListener listener);
	void resolveLocationError(ResolvableApiException exception);
}
