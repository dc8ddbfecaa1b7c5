package com.hannesdorfmann.mosby.mvp.a;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * Delegate taking an Activity, or a View with a possibly null saved-state Bundle, besides plain
 * Bundle callbacks.
 */
public interface f<V extends com.hannesdorfmann.mosby.mvp.MvpView, P extends com.hannesdorfmann.mosby.mvp.MvpPresenter<V>> {

  void a();

  void a(Activity activity);

  void a(Bundle savedInstanceState);

  void a(View view, @Nullable Bundle savedInstanceState);

  void b();

  void b(Bundle outState);

  void c();

  void c(Bundle savedInstanceState);

  void d();

  void e();

  void f();

  void g();
}
