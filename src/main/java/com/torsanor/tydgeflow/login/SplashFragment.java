/*
 * Fragment that shows the splash layout. It inflates the layout directly instead of using the
 * layout_id argument and does no ButterKnife binding, so the base class skips its unbind step on
 * destroy.
 */
package com.torsanor.tydgeflow.login;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torsanor.tydgeflow.R;

public class SplashFragment extends BaseFragment {
  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.splash_page, null);
  }
}
