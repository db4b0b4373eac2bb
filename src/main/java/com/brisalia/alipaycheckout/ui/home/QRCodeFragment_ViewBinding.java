/*
 * Looks up QRCodeFragment's name label, QR image and save button by id when it is constructed,
 * writes them into the fragment's fields, and clears all three again on unbind.
 */
package com.brisalia.alipaycheckout.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brisalia.alipaycheckout.R;

public class QRCodeFragment_ViewBinding implements Unbinder {
  private QRCodeFragment target;

  @UiThread
  public QRCodeFragment_ViewBinding(QRCodeFragment target, View source) {
    this.target = target;

    // Each lookup throws when its id is missing from the inflated layout or the view found is not
    // of the expected class, so the layout must contain all three.
    target.tvQrCodeName = Utils.findRequiredViewAsType(source, R.id.tv_qr_code_name, "field 'tvQrCodeName'", TextView.class);
    target.ivQrCode = Utils.findRequiredViewAsType(source, R.id.iv_qr_code, "field 'ivQrCode'", ImageView.class);
    target.tvQrCodeImageSave = Utils.findRequiredViewAsType(source, R.id.tv_qr_image_save, "field 'tvQrCodeImageSave'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QRCodeFragment target = this.target;
    // target is set to null on the first call, so any later unbind throws IllegalStateException
    // instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvQrCodeName = null;
    target.ivQrCode = null;
    target.tvQrCodeImageSave = null;
  }
}
