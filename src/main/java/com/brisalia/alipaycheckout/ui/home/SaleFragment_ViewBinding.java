/*
 * Connects SaleFragment's keypad layout to the fragment. Each digit key, the clean/reset key, the
 * add key and the total-amount text are looked up by id and stored in the fragment's fields. Each
 * of these thirteen clickable views gets a debounced listener that forwards to
 * SaleFragment.onClick, while tvSingleChargeMoney is bound without one. Each clickable view is
 * also kept in a private field so unbind can remove its listener after the fragment's fields are
 * nulled; unbind may run only once.
 */
package com.brisalia.alipaycheckout.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brisalia.alipaycheckout.R;

public class SaleFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; nulling it marks the binding as cleared, so a repeated unbind throws.
   */
  private SaleFragment target;

  /**
   * One field per clickable view. These references outlive the fragment's own fields so unbind can
   * still detach each listener.
   */
  private View btn1View;

  private View btn2View;

  private View btn3View;

  private View btn4View;

  private View btn5View;

  private View btn6View;

  private View btn7View;

  private View btn8View;

  private View btn9View;

  private View cleanResetView;

  private View btn0View;

  private View btAddView;

  /**
   * The total text is clickable too; the fragment treats a tap on it as the request to charge.
   */
  private View chargeAllSalesMoneyView;

  @UiThread
  public SaleFragment_ViewBinding(final SaleFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with a message naming btn1 and onClick if the layout lacks the id;
    // castView then checks that the view is a Button.
    view = Utils.findRequiredView(source, R.id.btn1, "field 'btn1' and method 'onClick'");
    target.btn1 = Utils.castView(view, R.id.btn1, "field 'btn1'", Button.class);
    btn1View = view;
    // The debouncing wrapper drops rapid repeat taps, and the clicked view is passed on so the
    // fragment's switch can tell the keys apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn2, "field 'btn2' and method 'onClick'");
    target.btn2 = Utils.castView(view, R.id.btn2, "field 'btn2'", Button.class);
    btn2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn3, "field 'btn3' and method 'onClick'");
    target.btn3 = Utils.castView(view, R.id.btn3, "field 'btn3'", Button.class);
    btn3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn4, "field 'btn4' and method 'onClick'");
    target.btn4 = Utils.castView(view, R.id.btn4, "field 'btn4'", Button.class);
    btn4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn5, "field 'btn5' and method 'onClick'");
    target.btn5 = Utils.castView(view, R.id.btn5, "field 'btn5'", Button.class);
    btn5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn6, "field 'btn6' and method 'onClick'");
    target.btn6 = Utils.castView(view, R.id.btn6, "field 'btn6'", Button.class);
    btn6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn7, "field 'btn7' and method 'onClick'");
    target.btn7 = Utils.castView(view, R.id.btn7, "field 'btn7'", Button.class);
    btn7View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn8, "field 'btn8' and method 'onClick'");
    target.btn8 = Utils.castView(view, R.id.btn8, "field 'btn8'", Button.class);
    btn8View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn9, "field 'btn9' and method 'onClick'");
    target.btn9 = Utils.castView(view, R.id.btn9, "field 'btn9'", Button.class);
    btn9View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The clean/reset key goes through the same onClick as the digits, which dispatches on the
    // view's id.
    view = Utils.findRequiredView(source, R.id.clean_reset, "field 'cleanReset' and method 'onClick'");
    target.cleanReset = Utils.castView(view, R.id.clean_reset, "field 'cleanReset'", Button.class);
    cleanResetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn0, "field 'btn0' and method 'onClick'");
    target.btn0 = Utils.castView(view, R.id.btn0, "field 'btn0'", Button.class);
    btn0View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The id is add while the field is btAdd; the description strings carry the field name used in
    // error messages.
    view = Utils.findRequiredView(source, R.id.add, "field 'btAdd' and method 'onClick'");
    target.btAdd = Utils.castView(view, R.id.add, "field 'btAdd'", Button.class);
    btAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Looked up with findRequiredViewAsType because it takes no listener, so no separate View
    // reference is kept for it.
    target.tvSingleChargeMoney = Utils.findRequiredViewAsType(source, R.id.tv_single_charge_money, "field 'tvSingleChargeMoney'", TextView.class);
    // Bound both as the fragment's text field and as a click target, the only TextView here that
    // takes a listener.
    view = Utils.findRequiredView(source, R.id.tv_charge_all_sales_money, "field 'tvChargeAllSalesMoney' and method 'onClick'");
    target.tvChargeAllSalesMoney = Utils.castView(view, R.id.tv_charge_all_sales_money, "field 'tvChargeAllSalesMoney'", TextView.class);
    chargeAllSalesMoneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SaleFragment target = this.target;
    // Stops a repeated unbind before it dereferences the views already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields means the fragment keeps no references to views from the layout it was
    // bound to.
    target.btn1 = null;
    target.btn2 = null;
    target.btn3 = null;
    target.btn4 = null;
    target.btn5 = null;
    target.btn6 = null;
    target.btn7 = null;
    target.btn8 = null;
    target.btn9 = null;
    target.cleanReset = null;
    target.btn0 = null;
    target.btAdd = null;
    target.tvSingleChargeMoney = null;
    target.tvChargeAllSalesMoney = null;

    // Listeners are removed through the references kept here, since the fragment's copies are
    // already null; each reference is then dropped.
    btn1View.setOnClickListener(null);
    btn1View = null;
    btn2View.setOnClickListener(null);
    btn2View = null;
    btn3View.setOnClickListener(null);
    btn3View = null;
    btn4View.setOnClickListener(null);
    btn4View = null;
    btn5View.setOnClickListener(null);
    btn5View = null;
    btn6View.setOnClickListener(null);
    btn6View = null;
    btn7View.setOnClickListener(null);
    btn7View = null;
    btn8View.setOnClickListener(null);
    btn8View = null;
    btn9View.setOnClickListener(null);
    btn9View = null;
    cleanResetView.setOnClickListener(null);
    cleanResetView = null;
    btn0View.setOnClickListener(null);
    btn0View = null;
    btAddView.setOnClickListener(null);
    btAddView = null;
    chargeAllSalesMoneyView.setOnClickListener(null);
    chargeAllSalesMoneyView = null;
  }
}
