/*
 * Looks up the back button and the two QR image views under the source view and assigns them to
 * QrCodeActivity's fields, failing if any id is missing or has another type. unbind clears the
 * same three fields and throws if the bindings were already cleared.
 */
package com.torsanor.tydgeflow.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsanor.tydgeflow.R;

public class QrCodeActivity_ViewBinding implements Unbinder {
  private QrCodeActivity target;

  @UiThread
  public QrCodeActivity_ViewBinding(QrCodeActivity target, View source) {
    this.target = target;

    target.mBackBtn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'mBackBtn'", Button.class);
    target.mQrCodeView = Utils.findRequiredViewAsType(source, R.id.my_qrcode, "field 'mQrCodeView'", ImageView.class);
    target.mAppQrCodeView = Utils.findRequiredViewAsType(source, R.id.app_qrcode, "field 'mAppQrCodeView'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    QrCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackBtn = null;
    target.mQrCodeView = null;
    target.mAppQrCodeView = null;
  }
}
