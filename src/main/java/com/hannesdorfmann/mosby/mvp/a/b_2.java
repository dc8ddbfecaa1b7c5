package com.hannesdorfmann.mosby.mvp.a;

/**
 * Callback that can also return the retained non-configuration object, which c_2 reads as a d_2
 * holder.
 */
public interface b_2<V extends com.hannesdorfmann.mosby.mvp.MvpView, P extends com.hannesdorfmann.mosby.mvp.MvpPresenter<V>>
    extends e<V, P> {

  /**
   * Get the state to keep together with the presenter
   */
  Object e();

  /**
   * Get the last non-configuration instance that the Activity has returned
   */
  Object getLastCustomNonConfigurationInstance();
}
