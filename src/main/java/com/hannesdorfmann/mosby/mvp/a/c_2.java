package com.hannesdorfmann.mosby.mvp.a;

import android.os.Bundle;

/**
 * A base implementation of the delegate pattern
 *
 * @param <V> The type of the view
 * @param <P> The type of the presenter
 */
public class c_2<V extends com.hannesdorfmann.mosby.mvp.MvpView, P extends com.hannesdorfmann.mosby.mvp.MvpPresenter<V>>
    implements a_2 {

  protected h<V, P> a;
  protected b_2<V, P> b;

  public c_2(b_2<V, P> delegateCallback)
  {
    if (delegateCallback == null) {
      throw new NullPointerException("MvpDelegateCallback is null!");
    }

    b = delegateCallback;
  }

  /**
   * Builds the h helper on first use and reuses it afterwards, so every caller shares one helper
   * bound to callback b.
   */
  protected h<V, P> i() {

    if (a == null) {
      a = new h<>(b);
    }

    return a;
  }

  @Override public void a(Bundle bundle) {
    // We need to find out if we need to re-create the presenter instance
    // or not

    // We try to get the presenter from the activity's getLastCustomNonConfigurationInstance()
    d_2<V, P> holder =
        (d_2<V, P>) b.getLastCustomNonConfigurationInstance();

    // A holder can carry view state with a null presenter, so a fresh presenter is created in that
    // case too.
    if (holder == null || holder.a == null) {

      // No presenter has been retained, so a new one is created
      i().a();
    } else {

      // The previous presenter has been retained and we reuse it
      b.a(holder.a);
    }

    h<V, P> manager = i();
    // Must run after the create-or-reuse step; h.b() throws when the callback still has no
    // presenter.
    manager.b();
  }

  @Override public void a() {
    // Detach the view

    i().c();
  }

  @Override public void b() {
  }

  @Override public void b(Bundle outState) {
  }

  @Override public void c() {
  }

  @Override public void c(Bundle state) {
  }

  @Override public void d() {
  }

  @Override public void e() {
  }

  @Override public void f() {
  }

  @Override public void g() {
  }

  @Override public Object h() {

    // Should the presenter be retained together with the state?
    P presenterToTransfer = null;
    // The presenter is kept only when the callback asks for it; otherwise only the view state can
    // survive.
    if (b.d()) {
      presenterToTransfer = b.getPresenter();
    }

    // Get also the state
    Object viewState = b.e();

    // With nothing to keep, null is returned, so the next a(Bundle) finds no holder and creates a
    // new presenter.
    if (presenterToTransfer == null && viewState == null) {
      return null;
    } else {
      return new d_2<>(presenterToTransfer, viewState);
    }
  }
}
