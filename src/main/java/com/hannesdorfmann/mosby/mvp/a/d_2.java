package com.hannesdorfmann.mosby.mvp.a;

/**
 * A holder for {presenter and State} in case it needs to get saved across Activity re-creation
 *
 * @param <V> The type of the MvpView
 * @param <P> The type of the Presenter
 */
class d_2<V extends com.hannesdorfmann.mosby.mvp.MvpView, P extends com.hannesdorfmann.mosby.mvp.MvpPresenter<V>> {

  /**
   * Either field may be null, but c_2 never builds a holder with both null.
   */
  d_2(P presenter, Object viewState) {
    this.a = presenter;
    this.b = viewState;
  }

  P a;
  Object b;
}
