/*
 * Runs a point-of-sale keypad. Digit keys build one item amount in tvSingleChargeMoney by shifting
 * digits in from the right. The add key sums that amount into the running total in
 * tvChargeAllSalesMoney, and tapping the total opens ChargeActivity with it. Each step strips the
 * charge label and currency code from the displayed text and parses the rest with BigDecimal.
 * salesCount tracks added items and appears as the toolbar subtitle. A result code of 105 resets
 * the sale. The clean key either clears the current entry or, after confirmation, the whole sale.
 */
package com.brisalia.alipaycheckout.ui.home;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.analytics.HitBuilders;
import com.brisalia.alipaycheckout.R;
import com.brisalia.alipaycheckout.base.CoreBaseFragment;
import com.brisalia.alipaycheckout.support.style.ButtonSelectionBinder;
import com.brisalia.alipaycheckout.support.style.ViewStyle;
import com.brisalia.alipaycheckout.ui.charge.ChargeActivity;
import com.brisalia.alipaycheckout.util.AmountFormatter;
import com.brisalia.alipaycheckout.util.PreferenceStore;
import com.brisalia.alipaycheckout.util.ToastUtil;
import com.brisalia.zxinglib.DensityUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Calendar;

/**
 * Keypad screen that builds one item amount in tvSingleChargeMoney and accumulates items into
 * tvChargeAllSalesMoney; the displayed text is the only store of both amounts.
 */
public class SaleFragment extends CoreBaseFragment implements View.OnClickListener {


    @BindView(R.id.tv_single_charge_money)
    TextView tvSingleChargeMoney;
    @BindView(R.id.tv_charge_all_sales_money)
    TextView tvChargeAllSalesMoney;
    @BindView(R.id.add)
    Button btAdd;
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
    @BindView(R.id.btn0)
    Button btn0;
    @BindView(R.id.clean_reset)
    Button cleanReset;
    private Toolbar toolbar;
    /**
     * Read from preferences in initData and appended as a suffix to both amounts; every parse
     * removes it again with replace, so its text must not also appear inside the numeric part.
     */
    private String currencyCode;
    /**
     * Number of items added since the last reset or clear; shown as the toolbar subtitle.
     */
    private int salesCount = 0;
    final ViewStyle singleStyle = new ViewStyle();
    final ViewStyle totalStyle = new ViewStyle();
    /**
     * Shared by onChargeAllClick and cleanSales, so a tap on either within 1000 ms of an accepted
     * tap on the other is ignored as well.
     */
    private long lastClickTime = 0L;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_sale;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

    }

    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {

        toolbar = view.findViewById(R.id.toolbar);
        initBackToolbar(toolbar, getString(R.string.current_sale));

        setupKeypad();
    }

    private void setupKeypad() {
        // Stroke width is 1 dp converted to pixels for the device's density.
        singleStyle.
                setStrokeWidth(DensityUtil.dp2px(context, 1.0F)).
                setStrokeColor(-2236963);

        totalStyle.
                setStrokeWidth(DensityUtil.dp2px(context, 1.0F)).
                setStrokeColor(-2236963);

        singleStyle.
                border().
                setMode(0).
                setSides(2);

        totalStyle.
                border().
                setMode(1).
                setSides(4);

        // keys in the right-hand column only get the single style
        ButtonSelectionBinder.bind(btn1, singleStyle, totalStyle);
        ButtonSelectionBinder.bind(btn2, singleStyle, totalStyle);
        ButtonSelectionBinder.bind(btn3, singleStyle);
        ButtonSelectionBinder.bind(btn4, singleStyle, totalStyle);
        ButtonSelectionBinder.bind(btn5, singleStyle, totalStyle);
        ButtonSelectionBinder.bind(btn6, singleStyle);
        ButtonSelectionBinder.bind(btn7, singleStyle, totalStyle);
        ButtonSelectionBinder.bind(btn8, singleStyle, totalStyle);
        ButtonSelectionBinder.bind(btn9, singleStyle);
        ButtonSelectionBinder.bind(cleanReset, singleStyle, totalStyle);
        ButtonSelectionBinder.bind(btn0, singleStyle, totalStyle);
        ButtonSelectionBinder.bind(btAdd, singleStyle);
    }

    @Override
    public void initData() {

        // The second argument is the fallback returned when no currency has been stored under this
        // key.
        currencyCode = PreferenceStore.getInstance().get("TRANSACTION_CURRENCY", "", String.class);
        // The starting entry reads 0.00, which appendDigit handles like any three-digit entry:
        // typing 5 gives 0.05.
        tvSingleChargeMoney.setText("0.00" + " " + currencyCode);
        // This starting total carries no charge label. The parsers only remove the label when
        // present, so both forms of the text parse.
        tvChargeAllSalesMoney.setText("0.00" + " " + currencyCode);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reports a screen view to Google Analytics under the payment screen name each time the
        // view is created.
        tracker.setScreenName(getString(R.string.payment));
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code alone decides the reset, so any returning activity that reports 105
        // clears the sale.
        if (resultCode == 105) {
            resetSales();
        }
    }

    private void resetSales() {
        // Unlike initData, the entry is emptied rather than set to 0.00, and the total gains the
        // charge label.
        tvSingleChargeMoney.setText("");
        tvChargeAllSalesMoney.setText(getString(R.string.charge) + " 0.00 " + currencyCode);
        salesCount = 0;
        // Rebuilds the toolbar and sets the subtitle to the now-zero item count.
        initBackToolbar(toolbar, getString(R.string.current_sale));
        setSubTitle(toolbar, String.valueOf(salesCount));
    }


    public static SaleFragment newInstance() {
        SaleFragment fragment = new SaleFragment();
        return fragment;
    }

    @OnClick({R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4, R.id.btn5, R.id.btn6, R.id.btn7, R.id.btn8, R.id.btn9, R.id.btn0, R.id.add, R.id.clean_reset, R.id.tv_charge_all_sales_money})
    @Override
    public void onClick(View view) {
        // Digit keys share one path; the key's own label supplies the digit that is appended.
        switch (view.getId()) {
            case R.id.btn0:
            case R.id.btn1:
            case R.id.btn2:
            case R.id.btn3:
            case R.id.btn4:
            case R.id.btn5:
            case R.id.btn6:
            case R.id.btn7:
            case R.id.btn8:
            case R.id.btn9:
                appendDigit((Button) view);
                break;
            case R.id.add:
                addSingleToTotal();
                break;
            case R.id.clean_reset:
                cleanSales();
                break;
            // The total text doubles as the charge button.
            case R.id.tv_charge_all_sales_money:
                onChargeAllClick();
                break;
            default:
                break;
        }
    }


    private void onChargeAllClick() {
        long currentTime = Calendar.getInstance().getTimeInMillis();
        // Accepts a tap only if more than 1000 ms have passed since the last accepted one. The
        // timestamp moves only on acceptance, so taps every 600 ms go through at 0 and 1200 ms but
        // not at 600 ms.
        if (currentTime - lastClickTime > 1000) {
            lastClickTime = currentTime;//防止在1000ms内重复提交
        } else {
            return;
        }

        // A total of 0.00, or text that is empty after stripping, shows a toast instead of opening
        // the charge screen.
        double salesMoney = getSalesMoney();
        if (salesMoney > 0) {
            Intent intent = new Intent(hostActivity, ChargeActivity.class);
            // Sent as a double rounded to two places; a total showing 12.50 between the label and
            // currency code arrives as 12.5.
            intent.putExtra("SalesMoney", salesMoney);
            // Request code 105 matches the result code that onActivityResult treats as a finished
            // sale.
            startActivityForResult(intent, 105);
        } else {
            ToastUtil.show(activity, getString(R.string.sale_amount_empty));
        }

    }

    private double getSalesMoney() {
        // Strips the charge label and currency code, leaving only the number. An empty remainder
        // returns 0, and a remainder BigDecimal cannot parse throws NumberFormatException.
        String salesOriginText = tvChargeAllSalesMoney.getText().toString().replace(getString(R.string.charge),"").
                replace(currencyCode,"");
        String salesText = salesOriginText.trim();
        if (!TextUtils.isEmpty(salesText)) {
            // Rounds HALF_EVEN to two places before converting to double.
            return new BigDecimal(salesText).setScale(2, RoundingMode.HALF_EVEN).doubleValue();
        }
        return 0;
    }


    private void addSingleToTotal() {
        String singleOriginText = tvSingleChargeMoney.getText().toString();
        String totalOriginText = tvChargeAllSalesMoney.getText().toString();
        StringBuilder builder = new StringBuilder(getString(R.string.charge) + " ");

        // An empty entry adds nothing and leaves salesCount unchanged, though the entry is still
        // cleared at the end.
        if (!TextUtils.isEmpty(singleOriginText)) {
            String totalText = totalOriginText.replace(getString(R.string.charge),"").replace(currencyCode,"").trim();
            String singleText = singleOriginText.replace(currencyCode,"").trim();

            BigDecimal singleDecimal = new BigDecimal(0.0);
            BigDecimal totalDecimal = new BigDecimal(0.0);

            // Example: an entry of 5.37 and a total of 12.50 give 17.87 after scaling to two
            // places with HALF_EVEN.
            BigDecimal bigDecimal = (!TextUtils.isEmpty(singleText) ? new BigDecimal(singleText) : singleDecimal);
            BigDecimal add = bigDecimal.add(!TextUtils.isEmpty(totalText) ? new BigDecimal(totalText) : totalDecimal).
                    setScale(2, RoundingMode.HALF_EVEN);


            // The formatted text is read back by getSalesMoney and by the next add, so
            // AmountFormatter's output must stay parseable by new BigDecimal.
            String currencyMoney = AmountFormatter.format(add.doubleValue());
            builder.append(currencyMoney);
            builder.append(" ").append(currencyCode);
            tvChargeAllSalesMoney.setText(builder);

            // Counts every add of a non-empty entry, including an entry still reading 0.00.
            salesCount += 1;
            setSubTitle(toolbar, String.valueOf(salesCount));
        }
        tvSingleChargeMoney.setText("");
    }

    private void cleanSales() {
        long currentTime = Calendar.getInstance().getTimeInMillis();
        // Uses the same 1000 ms gate and shared timestamp as onChargeAllClick.
        if (currentTime - lastClickTime > 1000) {
            lastClickTime = currentTime;//防止在1000ms内重复提交
        } else {
            return;
        }
        // With no entry in progress and at least one item added, the key asks before wiping the
        // total; otherwise it only clears the current entry.
        if (TextUtils.isEmpty(tvSingleChargeMoney.getText().toString()) && salesCount > 0) {
            new AlertDialog.Builder(context)
                    .setTitle("")
                    .setMessage(getString(R.string.clean_all_sale))
                    .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    })
                    .setPositiveButton(getString(R.string.dialog_ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {
                            // Confirming resets the total and count but leaves the entry, which
                            // this branch already found empty.
                            tvChargeAllSalesMoney.setText(getString(R.string.charge) + " 0.00 " + currencyCode);
                            salesCount = 0;
                            setSubTitle(toolbar, "");
                            hideSubTitle(toolbar);
                        }
                    })
                    .setCancelable(false)
                    .create().show();
        } else {
            tvSingleChargeMoney.setText("");
        }
    }


    private void appendDigit(Button button) {
        // The lock is on the class object, so every SaleFragment instance shares it.
        synchronized (SaleFragment.class){
            String origin = tvSingleChargeMoney.getText().toString();
            String digit = button.getText().toString();

            // The 16-character cap counts the whole displayed text, including the currency code
            // and separators; at or past it, the key only shows a toast.
            if (origin.length() < 16) {
                StringBuilder builder = new StringBuilder();
                if (TextUtils.isEmpty(origin)) {
                    // append(0.00) adds the double's text 0.0, so a first digit d gives 0.0d with
                    // the point already placed and no insert needed.
                    builder.append(0.00).append(digit);
                } else {
                    origin = origin.replace(currencyCode,"");
                    // Only digits remain; for example, 0.05 becomes 005.
                    origin = origin.trim().replace(".", "");
                    // A leading zero is dropped only at exactly three digits, so each key shifts
                    // the amount left one place: 005 plus 3 gives 053, shown as 0.53, and 053 plus
                    // 7 gives 537, shown as 5.37.
                    if (origin.length() == 3) {
                        if (origin.startsWith("0")) {
                            origin = origin.replaceFirst("0", "");
                            builder.append(origin).append(digit);
                        } else {
                            builder.append(origin).append(digit);
                        }
                    } else {
                        // With four or more digits, every digit is kept and the new one appended.
                        builder.append(origin).append(digit);
                    }
                    // Logs each built string and its length at error level.
                    Log.e("computeMoney", "insert " + builder.length() + " " + builder.toString());
                    // Puts the point back before the last two digits, keeping two decimal places;
                    // 5372 becomes 53.72.
                    builder.insert(builder.length() - 2, ".");
                }
                // Every result ends with a space and the currency code, which the next call strips
                // before parsing.
                builder.append(" ").append(currencyCode);
                tvSingleChargeMoney.setText(builder);
            } else {
                showToast(getString(R.string.upper_limit));
            }
        }
    }
}
