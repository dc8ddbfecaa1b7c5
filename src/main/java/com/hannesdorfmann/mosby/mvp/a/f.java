package com.hannesdorfmann.mosby.mvp.a;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * Delegate taking an Activity, or a View with a possibly null saved-state Bundle, besides plain
 * Bundle callbacks.
 */
public interface f<V extends com.hannesdorfmann.mosby.mvp.e, P extends com.hannesdorfmann.mosby.mvp.d_2<V>> {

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
