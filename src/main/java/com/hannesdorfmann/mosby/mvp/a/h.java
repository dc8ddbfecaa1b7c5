package com.hannesdorfmann.mosby.mvp.a;

class h<V extends com.hannesdorfmann.mosby.mvp.MvpView, P extends com.hannesdorfmann.mosby.mvp.MvpPresenter<V>> {

  protected e<V, P> a;

  /**
   * @param delegateCallback The delegate callback - Must not to be null.
   */
  h(e<V, P> delegateCallback) {
    if (delegateCallback == null) {
      throw new NullPointerException("MvpDelegateCallback is null!");
    }

    a = delegateCallback;
  }

  /**
   * Creates the presenter if there is none yet and sets it on the callback
   */
  void a() {
    // Create Presenter
    P presenter = a.getPresenter();
    // A presenter already set on the callback is kept; f() is asked only when none exists.
    if (presenter == null) {
      presenter = a.createPresenter();
    }

    if (presenter == null) {
      throw new NullPointerException(
          "Presenter is null! Do you return null in createPresenter()?");
    }

    a.a(presenter);
  }

  /**
   * Attaches the view to the presenter
   */
  void b() {
    d().attachView(a.c());
  }

  void c() {
    // Hands the presenter the callback's retain flag from d().
    d().detachView(a.d());
  }

  /**
   * Both b() and c() go through here, so either one throws a NullPointerException instead of
   * acting on a missing presenter.
   */
  private P d() {
    P presenter = a.getPresenter();

    if (presenter == null) {
      throw new NullPointerException("Presenter returned from getPresenter() is null");
    }

    return presenter;
  }
}
