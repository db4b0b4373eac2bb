/*
 * Provides a keypad screen for entering a custom tip in the currency code stored under
 * TRANSACTION_CURRENCY. Each digit press shifts the digits in from the right, so the last two
 * digits are the cents and the code follows after a space. The OK key turns that text back into a
 * double rounded to two places and posts it under code 102. It then pops back to AddTipFragment.
 * The amount exists only as the display TextView's text, so appendDigit and parseEnteredAmount
 * both rely on its exact format.
 */
package com.brisalia.alipaycheckout.ui.charge;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brisalia.alipaycheckout.R;
import com.brisalia.alipaycheckout.base.CoreBaseFragment;
import com.brisalia.alipaycheckout.support.style.ButtonSelectionBinder;
import com.brisalia.alipaycheckout.support.style.ViewStyle;
import com.brisalia.alipaycheckout.support.anim.FragmentAnimator;
import com.brisalia.alipaycheckout.util.PreferenceStore;
import com.brisalia.zxinglib.DensityUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class AddCustomTipFragment extends CoreBaseFragment {
    /**
     * ButterKnife fills these fields when onCreateView calls ButterKnife.bind, and the binding's
     * unbind sets them back to null.
     */
    @BindView(R.id.tv_customer_content_title)
    TextView tvCustomerContentTitle;
    @BindView(R.id.tv_customer_content_enter)
    TextView tvCustomerContentEnter;
    @BindView(R.id.tv_customer_content_tips)
    TextView tvCustomerContentTips;
    @BindView(R.id.btn1)
    Button btn1;
    @BindView(R.id.btn2)
    Button btn2;
    @BindView(R.id.btn3)
    Button btn3;
    @BindView(R.id.btn4)
    Button btn4;
    @BindView(R.id.btn5)
    Button btn5;
    @BindView(R.id.btn6)
    Button btn6;
    @BindView(R.id.btn7)
    Button btn7;
    @BindView(R.id.btn8)
    Button btn8;
    @BindView(R.id.btn9)
    Button btn9;
    @BindView(R.id.clean_reset)
    Button cleanReset;
    @BindView(R.id.btn0)
    Button btn0;
    /**
     * Bound to R.id.add but acts as the confirm key; initView replaces its label.
     */
    @BindView(R.id.add)
    Button btOk;

    /**
     * Stripped from the display before each edit or parse and appended again afterwards, so the
     * display text must end with this exact code.
     */
    private String currencyCode;
    private Toolbar toolbar;
    final ViewStyle leftStyle = new ViewStyle();
    final ViewStyle rightStyle = new ViewStyle();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_enter_custom_content;
    }

    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        toolbar = view.findViewById(R.id.toolbar);
        initToolbar(toolbar);

        btOk.setText(getString(R.string.customer_enter_content_ok));
        setupButtonStyles();
    }

    private void setupButtonStyles() {
        // Both styles get the same color and a width of 1 dp, converted to pixels for the screen
        // density.
        leftStyle.setWidth(DensityUtil.dp2px(context, 1f))
                .setColor(0xFFDDDDDD);
        rightStyle.setWidth(DensityUtil.dp2px(context, 1f))
                .setColor(0xFFDDDDDD);
        leftStyle.range().from(0).to(2);
        rightStyle.range().from(1).to(4);
        // btn3, btn6, btn9 and btOk receive only leftStyle; every other key receives both styles.
        ButtonSelectionBinder.bind(btn1, leftStyle, rightStyle);
        ButtonSelectionBinder.bind(btn2, leftStyle, rightStyle);
        ButtonSelectionBinder.bind(btn3, leftStyle);
        ButtonSelectionBinder.bind(btn4, leftStyle, rightStyle);
        ButtonSelectionBinder.bind(btn5, leftStyle, rightStyle);
        ButtonSelectionBinder.bind(btn6, leftStyle);
        ButtonSelectionBinder.bind(btn7, leftStyle, rightStyle);
        ButtonSelectionBinder.bind(btn8, leftStyle, rightStyle);
        ButtonSelectionBinder.bind(btn9, leftStyle);
        ButtonSelectionBinder.bind(cleanReset, leftStyle, rightStyle);
        ButtonSelectionBinder.bind(btn0, leftStyle, rightStyle);
        ButtonSelectionBinder.bind(btOk, leftStyle);
    }

    @Override
    public void initData() {
        currencyCode = PreferenceStore.getInstance().get("TRANSACTION_CURRENCY", "", String.class);
        tvCustomerContentTitle.setText(getString(R.string.customer_tip_amount_title));
        tvCustomerContentTips.setText("");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding after the base class builds the view fills the @BindView fields and attaches the
        // listeners that call onClick.
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick({R.id.clean_reset, R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4, R.id.btn5, R.id.btn6,
            R.id.btn7, R.id.btn8, R.id.btn9, R.id.btn0, R.id.add})
    public void onClick(View view) {
        // All digit keys share one branch, and the digit appended is the button's label text, not
        // its id.
        switch (view.getId()) {
            case R.id.clean_reset:
                this.resetAmount();
                break;
            case R.id.btn1:
            case R.id.btn2:
            case R.id.btn3:
            case R.id.btn4:
            case R.id.btn5:
            case R.id.btn6:
            case R.id.btn7:
            case R.id.btn8:
            case R.id.btn9:
            case R.id.btn0:
                this.appendDigit((Button) view);
                break;
            case R.id.add:
                submitCustomTip();
                break;
            default:
                break;
        }
    }

    /**
     * The result is recorded before popTo is called, while this fragment is still current.
     */
    private void submitCustomTip() {
        sendTipResult();
        popTo(AddTipFragment.class, false);
    }

    private void sendTipResult() {
        double customTipMoney = parseEnteredAmount();
        Bundle result = new Bundle();
        result.putDouble("custom_tip_money", customTipMoney);
        setFragmentResult(102, result);
    }

    /**
     * Example: "53.27 USD" becomes "53.27", is set to scale 2 with half-even rounding, and 53.27
     * is returned. Text that is empty after stripping returns 0, and text BigDecimal cannot parse
     * throws NumberFormatException.
     */
    private double parseEnteredAmount() {
        String transactionAmount = tvCustomerContentEnter.getText().toString()
                .replace(currencyCode, "")
                .trim();
        double actualAmount = 0;
        if (!TextUtils.isEmpty(transactionAmount)) {
            BigDecimal bigActual = new BigDecimal(transactionAmount).setScale(2, RoundingMode.HALF_EVEN);
            actualAmount = bigActual.doubleValue();
        }
        return actualAmount;
    }

    private void resetAmount() {
        tvCustomerContentEnter.setText("0.00 " + currencyCode);
    }

    private void appendDigit(Button digitButton) {
        // The class-level lock is shared by every instance, so the read-modify-write of the
        // display text runs one at a time.
        synchronized (AddCustomTipFragment.class) {
            String oldValue = tvCustomerContentEnter.getText().toString();
            String digitValue = digitButton.getText().toString();

            // The limit counts the whole display text, including the space and the currency code,
            // so a longer code leaves room for fewer digits.
            if (oldValue.length() >= 16) {
                showToast(getString(R.string.upper_limit));
            } else {
                StringBuilder newValue = new StringBuilder();
                if (TextUtils.isEmpty(oldValue)) {
                    // Appending the double 0.0 writes "0.0" and then the digit, so "5" gives
                    // "0.05"; the dot-insertion step is skipped here.
                    newValue.append(0.0).append(digitValue);
                } else {
                    // 去除单位和小数点
                    oldValue = oldValue.replace(currencyCode, "")
                            .trim()
                            .replace(".", "");

                    // Example: from "0.05 USD", pressing 3 strips the text to "005" and drops the
                    // first zero to get "05". Appending gives "053", which becomes "0.53 USD".
                    // From "5.32", pressing 7 gives "5327", which becomes "53.27".
                    if (oldValue.length() == 3) { // 总长度为3位：如果第一位为0，则去除
                        if (oldValue.startsWith("0")) {
                            oldValue = oldValue.replaceFirst("0", "");
                            newValue.append(oldValue).append(digitValue);
                        } else {
                            newValue.append(oldValue).append(digitValue);
                        }
                    } else {
                        newValue.append(oldValue).append(digitValue);
                    }
                    Log.e("computeMoney", "insert " + newValue.length() + " " + newValue.toString());
                    // Inserting the dot two places from the end keeps the last two digits as
                    // cents.
                    newValue.insert(newValue.length() - 2, ".");
                }
                newValue.append(" ").append(currencyCode);
                tvCustomerContentEnter.setText(newValue);
            }
        }
    }

    @Override
    protected FragmentAnimator createAnimator() {
        // Enter and exit are set to 0 on the animator taken from the host activity, and that same
        // object is returned.
        FragmentAnimator fragmentAnimator = hostActivity.getFragmentAnimator();
        fragmentAnimator.setEnter(0);
        fragmentAnimator.setExit(0);
        return fragmentAnimator;
    }

    public static AddCustomTipFragment newInstance() {
        return new AddCustomTipFragment();
    }
}
