/*
 * Shows a sale amount, offers three percentage tips, a custom tip and a no-tip choice, and passes
 * sale, tip and total on to MakeSureSaleFragment. initData reads the sale from the fragment
 * arguments and the three percentages from PreferenceStore, then fills salesMoney and the three
 * grade tip fields; every later click works from those fields. A click first calls
 * highlightTipOption and then an apply method, which stores selectedTip and rewrites the total
 * text view. The custom tip arrives through onFragmentResult from AddCustomTipFragment. On confirm
 * the total is read back from the total text view, so the next screen receives whatever that view
 * last showed.
 */
package com.brisalia.alipaycheckout.ui.charge;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brisalia.alipaycheckout.R;
import com.brisalia.alipaycheckout.base.CoreBaseFragment;
import com.brisalia.alipaycheckout.support.anim.FragmentAnimator;
import com.brisalia.alipaycheckout.util.AmountFormatter;
import com.brisalia.alipaycheckout.util.Logger;
import com.brisalia.alipaycheckout.util.PreferenceStore;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Implements View.OnClickListener so that AddTipFragment_ViewBinding can forward every bound click
 * to the single onClick method.
 */
public class AddTipFragment extends CoreBaseFragment implements View.OnClickListener {
    @BindView(R.id.ll_choose_tip_third_grade)
    LinearLayout llTipThirdGrade;
    @BindView(R.id.ll_choose_tip_first_grade)
    LinearLayout llTipFirstGrade;
    @BindView(R.id.ll_choose_tip_second_grade)
    LinearLayout llTipSecondGrade;
    @BindView(R.id.ll_customer_tip_money)
    LinearLayout llCustomerTipMoney;
    @BindView(R.id.tv_no_tip)
    TextView tvNoTip;
    @BindView(R.id.tv_customer_tip_amount)
    TextView tvCustomerTipAmount;
    @BindView(R.id.tv_customer_tip_money)
    TextView tvCustomerTipMoney;
    @BindView(R.id.tip_sale_money)
    TextView mSaleMoneyTextView;
    @BindView(R.id.tv_tip_first_grade_money)
    TextView mTipFirstGradeMoneyTextView;

    @BindView(R.id.tv_tip_first_grade)
    TextView mTipFirstGradeTextView;
    @BindView(R.id.tv_tip_second_grade_money)
    TextView mTipSecondGradeMoneyTextView;
    @BindView(R.id.tv_tip_second_grade)
    TextView mTipSecondGradeTextView;

    @BindView(R.id.tv_tip_third_grade)
    TextView mTipThirdGradeTextView;

    @BindView(R.id.tv_tip_third_grade_money)
    TextView mTipThirdGradeMoneyTextView;
    @BindView(R.id.tv_total_sales_money)
    TextView mTotalSalesMoneyTextView;
    @BindView(R.id.bt_confirm_payment)
    Button mConfirmPaymentButton;

    private Toolbar toolbar;
    /**
     * Sale amount rounded to two decimals in initData. It stays 0 when the argument is missing or
     * not positive, and every apply method then shows the error toast instead of changing the
     * total.
     */
    double salesMoney = 0.0;
    /**
     * Tip amounts for the three configured percentages, each rounded half-even to two decimals in
     * initData; they stay 0 until then.
     */
    double firstGradeTip = 0.0;
    double secondGradeTip = 0.0;
    double thirdGradeTip = 0.0;
    /**
     * Currency read from PreferenceStore. It is appended after every shown amount and stripped
     * again in getTotalMoney.
     */
    private String currency;
    /**
     * Tip of the last applied choice: a grade tip, the custom tip, or 0 after clearTip. It is sent
     * as tip_money on confirm.
     */
    double selectedTip = 0.0;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tip;
    }

    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        toolbar = view.findViewById(R.id.toolbar);
        initToolbar(toolbar);
    }

    @Override
    public void initData() {
        currency = PreferenceStore.getInstance().get("TRANSACTION_CURRENCY", "", String.class);
        tvCustomerTipMoney.setText("(" + "0.00" + " " + currency + ")");

        // A missing SalesMoney key reads as 0 and leads to the else branch below.
        double SaleMoney = getArguments().getDouble("SalesMoney", 0);

        // Percentages default to 15, 18 and 20 when nothing is stored. They feed both the labels
        // and the tip amounts.
        int firstGradePercent = PreferenceStore.getInstance().get("TipFirstGradeMoney", 15, Integer.class);
        int secondGradePercent = PreferenceStore.getInstance().get("TipSecondGradeMoney", 18, Integer.class);
        int thirdGradePercent = PreferenceStore.getInstance().get("TipThirdGradeMoney", 20, Integer.class);
        Logger.debug("firstGradePercent=" + firstGradePercent + " secondGradePercent=" + secondGradePercent + " thirdGradePercent=" + thirdGradePercent);
        mTipFirstGradeTextView.setText(firstGradePercent + "%");
        mTipSecondGradeTextView.setText(secondGradePercent + "%");
        mTipThirdGradeTextView.setText(thirdGradePercent + "%");

        if (SaleMoney > 0) {
            // new BigDecimal(double) keeps the exact binary value of the sale. The tips below are
            // computed from this unrounded value, not from salesMoney.
            BigDecimal decimal = new BigDecimal(SaleMoney);
            salesMoney = decimal.setScale(2, RoundingMode.HALF_EVEN).doubleValue();
            mSaleMoneyTextView.setText(AmountFormatter.format(salesMoney) + " " + currency);
            mTotalSalesMoneyTextView.setText(AmountFormatter.format(salesMoney) + " " + currency);
            Logger.info("salesMoney " + salesMoney);
            // An integer divided by 100 always terminates, so divide without a scale cannot throw
            // here. Example: sale 42.50 at 15% gives 42.5 × 0.15 = 6.375, which HALF_EVEN rounds
            // to 6.38 because the kept digit 7 is odd.
            BigDecimal numberFirst = decimal.multiply(new BigDecimal(firstGradePercent).divide(new BigDecimal(100)));
            firstGradeTip = numberFirst.setScale(2, RoundingMode.HALF_EVEN).doubleValue();
            mTipFirstGradeMoneyTextView.setText("(" + AmountFormatter.format(firstGradeTip) + " " + currency + ")");
            BigDecimal numberSecond = decimal.multiply(new BigDecimal(secondGradePercent).divide(new BigDecimal(100)));
            secondGradeTip = numberSecond.setScale(2, RoundingMode.HALF_EVEN).doubleValue();
            mTipSecondGradeMoneyTextView.setText("(" + AmountFormatter.format(secondGradeTip) + " " + currency + ")");

            BigDecimal numberThird = decimal.multiply(new BigDecimal(thirdGradePercent).divide(new BigDecimal(100)));
            thirdGradeTip = numberThird.setScale(2, RoundingMode.HALF_EVEN).doubleValue();
            mTipThirdGradeMoneyTextView.setText("(" + AmountFormatter.format(thirdGradeTip) + " " + currency + ")");
        } else {
            // All money fields stay 0 here and the total view is not set, so the tip options will
            // only show the toast.
            showToast(getString(R.string.system_error_try_again));
        }
    }

    @Override
    protected FragmentAnimator createAnimator() {
        FragmentAnimator fragmentAnimator = hostActivity.getFragmentAnimator();
        fragmentAnimator.setEnter(0);
        fragmentAnimator.setExit(0);
        return fragmentAnimator;
    }

    /**
     * Returns a fragment with no arguments. The caller has to set arguments holding the SalesMoney
     * double before it is shown, since initData calls getArguments() directly.
     */
    public static AddTipFragment newInstance() {
        return new AddTipFragment();
    }

    private void openCustomTipPage() {
        // The request code 101 is not checked on return. onFragmentResult reacts only to
        // resultCode 102.
        startForResult(AddCustomTipFragment.newInstance(), 101);
    }

    /**
     * Resets the total to the plain sale amount and the tip to 0. The custom tip label keeps its
     * last value.
     */
    private void clearTip() {
        mTotalSalesMoneyTextView.setText(AmountFormatter.format(salesMoney) + " " + currency);
        selectedTip = 0;
    }

    /**
     * Reads the total back from its text view by removing the currency and parsing the rest. The
     * remaining text must be a plain decimal number, or BigDecimal throws NumberFormatException.
     * Example: "49.88 USD" becomes 49.88.
     */
    private double getTotalMoney() {
        String totalStr = mTotalSalesMoneyTextView.getText().toString().replace(currency, "").trim();
        BigDecimal totalBigDecimal = new BigDecimal(totalStr);
        return totalBigDecimal.setScale(2, RoundingMode.HALF_EVEN).doubleValue();
    }

    /**
     * selectedTip takes the second grade tip, and the total view shows sale plus tip rounded
     * half-even to two places, e.g. 42.50 + 7.65 = 50.15 at 18%. The first and third grade methods
     * follow the same steps with their own tip.
     */
    private void applySecondGradeTip() {
        // salesMoney is 0 when initData took its else branch, so this check turns a click made
        // without a valid sale into the error toast.
        if (salesMoney > 0 && secondGradeTip >= 0) {
            Logger.info("add salesMoney " + salesMoney + " secondGradeTip " + secondGradeTip);
            selectedTip = secondGradeTip;
            double amountSecond = new BigDecimal(salesMoney).add(new BigDecimal(secondGradeTip)).setScale(2, RoundingMode.HALF_EVEN).doubleValue();
            mTotalSalesMoneyTextView.setText(AmountFormatter.format(amountSecond) + " " + currency);
        } else {
            showToast(getString(R.string.system_error_try_again));
        }
    }

    private void applyFirstGradeTip() {
        if (salesMoney > 0 && firstGradeTip >= 0) {
            Logger.info("add salesMoney " + salesMoney + " firstGradeTip " + firstGradeTip);
            selectedTip = firstGradeTip;
            double amount = new BigDecimal(salesMoney).add(new BigDecimal(firstGradeTip)).setScale(2, RoundingMode.HALF_EVEN).doubleValue();
            mTotalSalesMoneyTextView.setText(AmountFormatter.format(amount) + " " + currency);
        } else {
            showToast(getString(R.string.system_error_try_again));
        }
    }

    private void applyThirdGradeTip() {
        if (salesMoney > 0 && thirdGradeTip >= 0) {
            Logger.info("add salesMoney " + salesMoney + " thirdGradeTip " + thirdGradeTip);
            selectedTip = thirdGradeTip;
            double amountThird = new BigDecimal(salesMoney).add(new BigDecimal(thirdGradeTip)).setScale(2, RoundingMode.HALF_EVEN).doubleValue();
            mTotalSalesMoneyTextView.setText(AmountFormatter.format(amountThird) + " " + currency);
        } else {
            showToast(getString(R.string.system_error_try_again));
        }
    }

    /**
     * Follows the same steps as the grade methods for a tip entered on the custom page. A negative
     * value is refused with the toast and leaves the previous total and selectedTip in place.
     */
    private void applyCustomTip(double customTip) {
        if (salesMoney > 0 && customTip >= 0) {
            Logger.info("salesMoney " + salesMoney + " customTip " + customTip);
            selectedTip = customTip;
            double amount = new BigDecimal(salesMoney).add(new BigDecimal(customTip)).setScale(2, RoundingMode.HALF_EVEN).doubleValue();
            mTotalSalesMoneyTextView.setText(AmountFormatter.format(amount) + " " + currency);
        } else {
            showToast(getString(R.string.system_error_try_again));
        }
    }

    @Override
    protected void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        Logger.verbose("tvCustomerTipMoney onActivityResult");

        if (resultCode == 102) {
            // getDouble returns 0 when the key is absent, so a result without it applies a zero
            // tip. data itself must not be null.
            double customTip = data.getDouble("custom_tip_money");
            Logger.verbose("tvCustomerTipMoney onActivityResult " + customTip);
            tvCustomerTipMoney.setText("(" + AmountFormatter.format(customTip) + " " + currency + ")");

            applyCustomTip(customTip);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // bind fills the @BindView fields and sets the click listeners through
        // AddTipFragment_ViewBinding, using the view the superclass returns.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);

        return view;
    }

    @OnClick({R.id.ll_choose_tip_first_grade, R.id.ll_choose_tip_second_grade, R.id.tv_no_tip, R.id.ll_customer_tip_money, R.id.bt_confirm_payment,
            R.id.ll_choose_tip_third_grade
    })
    @Override
    public void onClick(View v) {
        // Each tip choice highlights first and then applies, so the highlight changes even when
        // the apply method only shows the toast.
        switch (v.getId()) {
            case R.id.ll_choose_tip_third_grade:
                highlightTipOption(R.id.ll_choose_tip_third_grade);
                applyThirdGradeTip();
                break;
            case R.id.ll_choose_tip_first_grade:
                highlightTipOption(R.id.ll_choose_tip_first_grade);
                applyFirstGradeTip();
                break;
            case R.id.ll_choose_tip_second_grade:
                highlightTipOption(R.id.ll_choose_tip_second_grade);
                applySecondGradeTip();
                break;
            case R.id.tv_no_tip:
                highlightTipOption(R.id.tv_no_tip);
                clearTip();
                break;
            case R.id.ll_customer_tip_money:
                highlightTipOption(R.id.ll_customer_tip_money);
                // Only the highlight changes now. The total is updated later in onFragmentResult
                // when the custom page returns 102.
                openCustomTipPage();
                break;
            // The total is taken from the text view rather than recomputed. A custom page that
            // does not return 102 leaves the earlier choice in both selectedTip and the total.
            case R.id.bt_confirm_payment:
                Bundle args = new Bundle();
                args.putDouble("SalesMoney", salesMoney);
                args.putDouble("tip_money", selectedTip);
                args.putDouble("total_money", getTotalMoney());

                MakeSureSaleFragment fragment = MakeSureSaleFragment.newInstance();
                fragment.setArguments(args);
                start(fragment);
                break;
            default:
                break;
        }
    }

    /**
     * Resets all five options first, so at most one is highlighted. An unknown id leaves all of
     * them reset.
     */
    private void highlightTipOption(int viewId) {
        resetTipStyles();

        switch (viewId) {
            case R.id.ll_choose_tip_third_grade:
                llTipThirdGrade.setBackgroundResource(R.drawable.bg_tip_item_blue);
                mTipThirdGradeMoneyTextView.setTextColor(Color.WHITE);
                mTipThirdGradeTextView.setTextColor(Color.WHITE);
                break;
            case R.id.ll_choose_tip_first_grade:
                llTipFirstGrade.setBackgroundResource(R.drawable.bg_tip_item_blue);
                mTipFirstGradeMoneyTextView.setTextColor(Color.WHITE);
                mTipFirstGradeTextView.setTextColor(Color.WHITE);
                break;
            case R.id.ll_choose_tip_second_grade:
                llTipSecondGrade.setBackgroundResource(R.drawable.bg_tip_item_blue);
                mTipSecondGradeMoneyTextView.setTextColor(Color.WHITE);
                mTipSecondGradeTextView.setTextColor(Color.WHITE);
                break;
            case R.id.ll_customer_tip_money:
                llCustomerTipMoney.setBackgroundResource(R.drawable.bg_tip_item_blue);
                tvCustomerTipAmount.setTextColor(Color.WHITE);
                tvCustomerTipMoney.setTextColor(Color.WHITE);
                break;
            case R.id.tv_no_tip:
                tvNoTip.setBackgroundResource(R.drawable.bg_tip_item_blue);
                tvNoTip.setTextColor(Color.WHITE);
                break;
            default:
                break;
        }
    }

    /**
     * Restores the unselected look: white backgrounds, percentage, custom-title and no-tip text in
     * the blue color, and amounts in the grey one. It needs activity to be set for
     * ContextCompat.getColor.
     */
    private void resetTipStyles() {
        llTipThirdGrade.setBackgroundResource(R.drawable.bg_tip_item_white);
        mTipThirdGradeMoneyTextView.setTextColor(ContextCompat.getColor(activity, R.color.tip_text_gry_color));
        mTipThirdGradeTextView.setTextColor(ContextCompat.getColor(activity, R.color.tip_text_blue_color));

        llTipFirstGrade.setBackgroundResource(R.drawable.bg_tip_item_white);
        mTipFirstGradeMoneyTextView.setTextColor(ContextCompat.getColor(activity, R.color.tip_text_gry_color));
        mTipFirstGradeTextView.setTextColor(ContextCompat.getColor(activity, R.color.tip_text_blue_color));

        llTipSecondGrade.setBackgroundResource(R.drawable.bg_tip_item_white);
        mTipSecondGradeMoneyTextView.setTextColor(ContextCompat.getColor(activity, R.color.tip_text_gry_color));
        mTipSecondGradeTextView.setTextColor(ContextCompat.getColor(activity, R.color.tip_text_blue_color));

        llCustomerTipMoney.setBackgroundResource(R.drawable.bg_tip_item_white);
        tvCustomerTipAmount.setTextColor(ContextCompat.getColor(activity, R.color.tip_text_blue_color));
        tvCustomerTipMoney.setTextColor(ContextCompat.getColor(activity, R.color.tip_text_gry_color));

        tvNoTip.setBackgroundResource(R.drawable.bg_tip_item_white);
        tvNoTip.setTextColor(ContextCompat.getColor(activity, R.color.tip_text_blue_color));
    }


}
