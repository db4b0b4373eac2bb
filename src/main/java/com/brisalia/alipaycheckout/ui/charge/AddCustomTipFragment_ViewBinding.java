/*
 * Connects AddCustomTipFragment to its layout for ButterKnife. The constructor finds each view by
 * id in the source view and assigns it to the matching fragment field. For the twelve keypad
 * buttons it also attaches a listener that forwards the click to target.onClick. It keeps its own
 * reference to each button so unbind can remove those listeners. unbind clears the fields and
 * listeners and works only once per binding.
 */
package com.brisalia.alipaycheckout.ui.charge;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brisalia.alipaycheckout.R;

public class AddCustomTipFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value is how unbind detects a second call.
   */
  private AddCustomTipFragment target;

  /**
   * Kept apart from the fragment's fields so the listeners can still be removed after unbind has
   * nulled those fields.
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
  private View btOkView;

  /**
   * Every lookup is required: a missing id or a view of the wrong type throws
   * IllegalStateException, with the given description naming the field. The layout must therefore
   * contain all fifteen ids.
   */
  @UiThread
  public AddCustomTipFragment_ViewBinding(final AddCustomTipFragment target, View source) {
    this.target = target;

    target.tvCustomerContentTitle = Utils.findRequiredViewAsType(source, R.id.tv_customer_content_title, "field 'tvCustomerContentTitle'", TextView.class);
    target.tvCustomerContentEnter = Utils.findRequiredViewAsType(source, R.id.tv_customer_content_enter, "field 'tvCustomerContentEnter'", TextView.class);
    target.tvCustomerContentTips = Utils.findRequiredViewAsType(source, R.id.tv_customer_content_tips, "field 'tvCustomerContentTips'", TextView.class);
    // One local is reused for each button: it is found once, cast into the fragment field, saved
    // for unbind, then given a listener.
    View view;
    view = Utils.findRequiredView(source, R.id.btn1, "field 'btn1' and method 'onClick'");
    target.btn1 = Utils.castView(view, R.id.btn1, "field 'btn1'", Button.class);
    btn1View = view;
    // DebouncingOnClickListener ignores clicks that arrive before the main thread runs its
    // re-enable step after the previous click. The anonymous class captures target, so the view
    // refers to the fragment until the listener is removed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn2, "field 'btn2' and method 'onClick'");
    target.btn2 = Utils.castView(view, R.id.btn2, "field 'btn2'", Button.class);
    btn2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn3, "field 'btn3' and method 'onClick'");
    target.btn3 = Utils.castView(view, R.id.btn3, "field 'btn3'", Button.class);
    btn3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn4, "field 'btn4' and method 'onClick'");
    target.btn4 = Utils.castView(view, R.id.btn4, "field 'btn4'", Button.class);
    btn4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn5, "field 'btn5' and method 'onClick'");
    target.btn5 = Utils.castView(view, R.id.btn5, "field 'btn5'", Button.class);
    btn5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn6, "field 'btn6' and method 'onClick'");
    target.btn6 = Utils.castView(view, R.id.btn6, "field 'btn6'", Button.class);
    btn6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn7, "field 'btn7' and method 'onClick'");
    target.btn7 = Utils.castView(view, R.id.btn7, "field 'btn7'", Button.class);
    btn7View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn8, "field 'btn8' and method 'onClick'");
    target.btn8 = Utils.castView(view, R.id.btn8, "field 'btn8'", Button.class);
    btn8View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn9, "field 'btn9' and method 'onClick'");
    target.btn9 = Utils.castView(view, R.id.btn9, "field 'btn9'", Button.class);
    btn9View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The clear key goes to the same onClick, which tells the keys apart by view id.
    view = Utils.findRequiredView(source, R.id.clean_reset, "field 'cleanReset' and method 'onClick'");
    target.cleanReset = Utils.castView(view, R.id.clean_reset, "field 'cleanReset'", Button.class);
    cleanResetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn0, "field 'btn0' and method 'onClick'");
    target.btn0 = Utils.castView(view, R.id.btn0, "field 'btn0'", Button.class);
    btn0View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The confirm key is R.id.add in the layout but is stored in the btOk field.
    view = Utils.findRequiredView(source, R.id.add, "field 'btOk' and method 'onClick'");
    target.btOk = Utils.castView(view, R.id.add, "field 'btOk'", Button.class);
    btOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Call this only on a live binding; after it returns, the fragment's view fields are null.
   */
  @Override
  @CallSuper
  public void unbind() {
    AddCustomTipFragment target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that the binding no longer refers to the fragment.
    this.target = null;

    // Nulling these fields releases the views from the fragment, and any later dereference of them
    // throws NullPointerException.
    target.tvCustomerContentTitle = null;
    target.tvCustomerContentEnter = null;
    target.tvCustomerContentTips = null;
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
    target.btOk = null;

    // Removing each listener drops the fragment reference that the view holds. The saved View
    // fields are used because the fragment's button fields are already null.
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
    // The confirm key is detached last, which leaves no listener from this binding on any view.
    btOkView.setOnClickListener(null);
    btOkView = null;
  }
}
