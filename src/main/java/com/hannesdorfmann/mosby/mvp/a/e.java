package com.hannesdorfmann.mosby.mvp.a;

import android.support.annotation.NonNull;

/**
 * A callback that is needed to link the delegate to the Mvp elements (View and
 * Presenter)
 *
 * @param <V> The type of the View
 * @param <P> The type of the presenter
 */
public interface e<V extends com.hannesdorfmann.mosby.mvp.MvpView, P extends com.hannesdorfmann.mosby.mvp.MvpPresenter<V>> {

  /**
   * Create a new presenter instance
   *
   * @return The presenter instance. Must not be null
   */
  @NonNull P createPresenter();

  /**
   * Get the current Presenter instance
   *
   * @return The current presenter instance or null if there is no
   * {@link com.hannesdorfmann.mosby.mvp.MvpPresenter} instance currently.
   */
  P getPresenter();

  /**
   * Tells if the presenter should be kept across configuration changes
   */
  boolean d();

  /**
   * Set the presenter
   *
   * @param presenter The presenter
   */
  void a(P presenter);

  /**
   * Get the current mvp view
   *
   * @return The MvpView associated with this delegate
   */
  V c();
}
