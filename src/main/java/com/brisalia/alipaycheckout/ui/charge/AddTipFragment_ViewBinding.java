/*
 * Connects AddTipFragment's @BindView fields to the views inside a given root view and routes
 * clicks on six of them to AddTipFragment.onClick. The constructor looks up each id in source,
 * checks its type and stores it in the fragment. It also keeps its own reference to every
 * clickable view. unbind reverses this: it nulls the fragment's fields and removes the six click
 * listeners. It may run only once per binding, because target is cleared on the first call.
 */
package com.brisalia.alipaycheckout.ui.charge;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brisalia.alipaycheckout.R;

public class AddTipFragment_ViewBinding implements Unbinder {
    /**
     * Fragment being bound. unbind sets it to null and uses that null to reject a second call.
     */
    private AddTipFragment target;

    /**
     * Clickable views kept here so that unbind can remove their listeners after the fragment's own
     * fields have been cleared.
     */
    private View thirdGradeView;
    private View firstGradeView;
    private View secondGradeView;
    private View customTipView;
    private View noTipView;
    private View confirmPaymentView;

    @UiThread
    public AddTipFragment_ViewBinding(final AddTipFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is absent from source, with a message that includes
        // the given field and method text. castView does the same when the view is not a
        // LinearLayout.
        view = Utils.findRequiredView(source, R.id.ll_choose_tip_third_grade, "field 'llTipThirdGrade' and method 'onClick'");
        target.llTipThirdGrade = Utils.castView(view, R.id.ll_choose_tip_third_grade, "field 'llTipThirdGrade'", LinearLayout.class);
        thirdGradeView = view;
        // DebouncingOnClickListener drops a click that arrives before its re-enable, posted to the
        // main thread, has run, so a fast double tap reaches onClick once. This matters most for
        // the confirm button, which starts a new fragment.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_choose_tip_first_grade, "field 'llTipFirstGrade' and method 'onClick'");
        target.llTipFirstGrade = Utils.castView(view, R.id.ll_choose_tip_first_grade, "field 'llTipFirstGrade'", LinearLayout.class);
        firstGradeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_choose_tip_second_grade, "field 'llTipSecondGrade' and method 'onClick'");
        target.llTipSecondGrade = Utils.castView(view, R.id.ll_choose_tip_second_grade, "field 'llTipSecondGrade'", LinearLayout.class);
        secondGradeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_customer_tip_money, "field 'llCustomerTipMoney' and method 'onClick'");
        target.llCustomerTipMoney = Utils.castView(view, R.id.ll_customer_tip_money, "field 'llCustomerTipMoney'", LinearLayout.class);
        customTipView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // Views without click handling use findRequiredViewAsType, which looks up and type-checks
        // in one call and fails the same way when the id or type does not match.
        target.tvCustomerTipAmount = Utils.findRequiredViewAsType(source, R.id.tv_customer_tip_amount, "field 'tvCustomerTipAmount'", TextView.class);
        target.tvCustomerTipMoney = Utils.findRequiredViewAsType(source, R.id.tv_customer_tip_money, "field 'tvCustomerTipMoney'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_no_tip, "field 'tvNoTip' and method 'onClick'");
        target.tvNoTip = Utils.castView(view, R.id.tv_no_tip, "field 'tvNoTip'", TextView.class);
        noTipView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.mSaleMoneyTextView = Utils.findRequiredViewAsType(source, R.id.tip_sale_money, "field 'mSaleMoneyTextView'", TextView.class);
        target.mTipFirstGradeMoneyTextView = Utils.findRequiredViewAsType(source, R.id.tv_tip_first_grade_money, "field 'mTipFirstGradeMoneyTextView'", TextView.class);
        target.mTipFirstGradeTextView = Utils.findRequiredViewAsType(source, R.id.tv_tip_first_grade, "field 'mTipFirstGradeTextView'", TextView.class);
        target.mTipSecondGradeMoneyTextView = Utils.findRequiredViewAsType(source, R.id.tv_tip_second_grade_money, "field 'mTipSecondGradeMoneyTextView'", TextView.class);
        target.mTipSecondGradeTextView = Utils.findRequiredViewAsType(source, R.id.tv_tip_second_grade, "field 'mTipSecondGradeTextView'", TextView.class);
        target.mTipThirdGradeMoneyTextView = Utils.findRequiredViewAsType(source, R.id.tv_tip_third_grade_money, "field 'mTipThirdGradeMoneyTextView'", TextView.class);
        target.mTipThirdGradeTextView = Utils.findRequiredViewAsType(source, R.id.tv_tip_third_grade, "field 'mTipThirdGradeTextView'", TextView.class);
        target.mTotalSalesMoneyTextView = Utils.findRequiredViewAsType(source, R.id.tv_total_sales_money, "field 'mTotalSalesMoneyTextView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.bt_confirm_payment, "field 'mConfirmPaymentButton' and method 'onClick'");
        target.mConfirmPaymentButton = Utils.castView(view, R.id.bt_confirm_payment, "field 'mConfirmPaymentButton'", Button.class);
        confirmPaymentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AddTipFragment target = this.target;
        // A second unbind throws here instead of reaching setOnClickListener on the view
        // references already set to null below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llTipThirdGrade = null;
        target.llTipFirstGrade = null;
        target.llTipSecondGrade = null;
        target.llCustomerTipMoney = null;
        target.tvCustomerTipAmount = null;
        target.tvCustomerTipMoney = null;
        target.tvNoTip = null;
        target.mSaleMoneyTextView = null;
        target.mTipFirstGradeMoneyTextView = null;
        target.mTipFirstGradeTextView = null;
        target.mTipSecondGradeMoneyTextView = null;
        target.mTipSecondGradeTextView = null;
        target.mTipThirdGradeMoneyTextView = null;
        target.mTipThirdGradeTextView = null;
        target.mTotalSalesMoneyTextView = null;
        target.mConfirmPaymentButton = null;

        // Each anonymous listener captures the fragment, so detaching it drops the view's hold on
        // target.
        thirdGradeView.setOnClickListener(null);
        thirdGradeView = null;
        firstGradeView.setOnClickListener(null);
        firstGradeView = null;
        secondGradeView.setOnClickListener(null);
        secondGradeView = null;
        customTipView.setOnClickListener(null);
        customTipView = null;
        noTipView.setOnClickListener(null);
        noTipView = null;
        confirmPaymentView.setOnClickListener(null);
        confirmPaymentView = null;
    }
}
