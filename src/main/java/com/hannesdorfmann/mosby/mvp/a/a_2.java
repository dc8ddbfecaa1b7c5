package com.hannesdorfmann.mosby.mvp.a;

import android.os.Bundle;

/**
 * Delegate for any component which needs a Mvp delegate
 *
 * @param <V> The type of the view
 * @param <P> The type of the presenter
 */
public interface a_2<V extends com.hannesdorfmann.mosby.mvp.MvpView, P extends com.hannesdorfmann.mosby.mvp.MvpPresenter<V>> {

  /**
   * The only method here that takes the saved-state Bundle at creation; c_2 uses it to reuse a
   * retained presenter or create one, then attach the view.
   */
  void a(Bundle bundle);

  void a();

  void b();

  void b(Bundle outState);

  void c();

  void c(Bundle state);

  void d();

  void e();

  void f();

  void g();

  /**
   * Provides an {@link Object} containing the state of the host that needs to be passed
   * between configuration changes, or null if there is nothing to keep.
   */
  Object h();
}
