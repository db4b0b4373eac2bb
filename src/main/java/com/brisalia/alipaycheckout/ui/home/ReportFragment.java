/*
 * Shows one day's transaction totals: net sales, sales and refunds, as amounts and counts. After
 * lazyInit, loadDataRunnable sets today as the selected date and asks the presenter for a report
 * whose start and end are both that date, then sends an analytics view tagged with the last
 * account. Tapping the date bar opens a DatePickerDialog seeded from the selected date, and
 * picking a day requests that day's report. The presenter answers through the ReportView methods
 * here. showReport fills the totals using the currency read in initData. showMessage, finishPage
 * and dismissDialog switch the stateful layout to its error, offline and empty views, and the
 * retries on those views request the same date again.
 */
package com.brisalia.alipaycheckout.ui.home;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.analytics.HitBuilders;
import com.brisalia.alipaycheckout.R;
import com.brisalia.alipaycheckout.base.CoreBaseLazyFragment;
import com.brisalia.alipaycheckout.bean.ReportBean;
import com.brisalia.alipaycheckout.model.TransactionReportModel;
import com.brisalia.alipaycheckout.presenter.ReportPresenter;
import com.brisalia.alipaycheckout.ui.StatefulLayout;
import com.brisalia.alipaycheckout.util.AmountFormatter;
import com.brisalia.alipaycheckout.util.Logger;
import com.brisalia.alipaycheckout.util.PreferenceStore;
import com.brisalia.alipaycheckout.view.ReportView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class ReportFragment extends CoreBaseLazyFragment<ReportPresenter, TransactionReportModel> implements ReportView {
    @BindView(R.id.tv_report_select_date)
    TextView tvReportSelectDate;
    @BindView(R.id.iv_report_select_date_arrow)
    ImageView ivReportSelectDateArrow;
    @BindView(R.id.tv_report_content_net_sales_amount)
    TextView tvReportContentNetSalesAmount;
    @BindView(R.id.tv_report_content_net_sales_qty)
    TextView tvReportContentNetSalesQty;
    @BindView(R.id.tv_report_content_sales_amount)
    TextView tvReportContentSalesAmount;
    @BindView(R.id.tv_report_content_sales_qty)
    TextView tvReportContentSalesQty;
    @BindView(R.id.tv_report_content_refund_amount)
    TextView tvReportContentRefundAmount;
    @BindView(R.id.tv_report_content_refund_qty)
    TextView tvReportContentRefundQty;
    @BindView(R.id.rl_report_select_bar)
    RelativeLayout rlReportSelectBar;
    private Toolbar toolbar;
    private StatefulLayout statefulLayout;
    /**
     * Once set, this always holds yyyy-MM-dd text; the same value seeds the date picker and is
     * sent to the presenter as both the start and the end date.
     */
    private String selectedDate;
    private String currency;
    /**
     * Created on the thread that constructs the fragment, and used only to queue loadDataRunnable.
     */
    private Handler handler = new Handler();
    private Runnable loadDataRunnable = new Runnable() {
        @Override
        public void run() {
            // The presenter gets the date as yyyy-MM-dd, while the label shows it as MM/dd/yyyy;
            // both come from the device's current date and time zone.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            selectedDate = format.format(new Date());
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH);
            String strDate = sdf.format(new Date());
            tvReportSelectDate.setText(strDate);
            String account = "none";
            // With no presenter, no report is requested and the analytics event keeps the label
            // "none".
            if (presenter != null) {
                account = presenter.getLastAccount();
                presenter.loadTransactionReport(selectedDate, selectedDate);
            }
            tracker.setScreenName("Report");
            // 应用程序浏览量(pv)
            tracker.send(new HitBuilders.ScreenViewBuilder().build());
            tracker.send(new HitBuilders.EventBuilder()
                    .setCategory("Report")
                    .setAction("View")
                    .setLabel(account)
                    .build());
        }
    };

    public static ReportFragment newInstance() {
        return new ReportFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_report;
    }

    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        toolbar = view.findViewById(R.id.toolbar);
        initBackToolbar(toolbar, getString(R.string.report));
        statefulLayout = view.findViewById(R.id.stateful);
        showLoading();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initData() {
        currency = PreferenceStore.getInstance().get("TRANSACTION_CURRENCY", "", String.class);
    }

    @Override
    protected void lazyInit(@Nullable Bundle savedInstanceState) {
        // Posting through the decor view and then the handler delays the first request until the
        // window's view has run its queued work.
        activity.getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                handler.post(loadDataRunnable);
            }
        });
    }

    @OnClick({R.id.rl_report_select_bar})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_report_select_bar:
                showDatePicker();
                break;
            default:
                break;
        }
    }

    protected void showDatePicker() {
        int year;
        int monthOfYear;
        int dayOfMonth;
        // When no date has been chosen yet, the picker opens on today.
        if (!TextUtils.isEmpty(selectedDate)) {
            Logger.debug(selectedDate);

            try {
                String[] dateString = selectedDate.trim().split("-");
                year = Integer.parseInt(dateString[0]);
                // The stored month is 1-based, for example 03, while DatePickerDialog takes a
                // 0-based month index, so 03 becomes 2.
                monthOfYear = Integer.parseInt(dateString[1]) - 1; // DatePickerDialog 月份需要减一
                dayOfMonth = Integer.parseInt(dateString[2]);
            } catch (Exception e) {
                e.printStackTrace();
                Calendar calendar = Calendar.getInstance();
                year = calendar.get(Calendar.YEAR);
                monthOfYear = calendar.get(Calendar.MONTH);
                dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
            }
        } else {
            Calendar calendar = Calendar.getInstance();
            year = calendar.get(Calendar.YEAR);
            monthOfYear = calendar.get(Calendar.MONTH);
            dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        }
        Logger.debug("year month dayOfMonth: " + year + monthOfYear + dayOfMonth);

        DatePickerDialog datePickerDialog = new DatePickerDialog(hostActivity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                // month arrives 0-based, so it is shifted by one for display; the label is
                // unpadded, so month index 2 and day 5 show as 3/5/ and then the year.
                String strDate = (month + 1) + "/" + day + "/" + year;
                tvReportSelectDate.setText(strDate);

                // The day and month are padded to two digits to match the MM/dd/yyyy pattern, for
                // example day 5 becoming "05" and month index 2 becoming "03".
                String dayStr;
                if (day < 10)
                    dayStr = "0" + day;
                else
                    dayStr = day + "";
                String monthStr;
                if (month < 10)
                    monthStr = "0" + (month + 1);
                else
                    monthStr = month + 1 + "";

                String sDate = monthStr + "/" + dayStr + "/" + year;
                SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH);
                try {
                    // Parsing and reformatting turns the picked date into the yyyy-MM-dd form that
                    // selectedDate holds; on a ParseException, selectedDate keeps its earlier
                    // value and the request below uses that.
                    Date date = sdf.parse(sDate);
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                    selectedDate = simpleDateFormat.format(date);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // This reload runs whether or not the parse succeeded.
                presenter.loadTransactionReport(selectedDate, selectedDate);
            }
        }, year, monthOfYear, dayOfMonth);
        datePickerDialog.show();
    }

    @Override
    public void showMessage(String message) {
        Logger.error(message);
        // The retry button falls back to today when no date has been set yet, then requests the
        // report again for that single day.
        statefulLayout.showError(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedDate == null) {
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                    selectedDate = format.format(new Date());
                }
                presenter.loadTransactionReport(selectedDate, selectedDate);
            }
        });
    }

    @Override
    public void showLoading() {
        statefulLayout.showLoading();
    }

    @Override
    public void hideLoading() {
        statefulLayout.showContent();
    }

    @Override
    public void dismissDialog() {
        // dismissDialog shows the stateful layout's empty view.
        statefulLayout.showEmpty();
    }

    @Override
    public void finishPage() {
        // finishPage shows the offline view, whose retry button requests the same date again, or
        // today's date when none is set.
        statefulLayout.showOffline(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedDate == null) {
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                    selectedDate = format.format(new Date());
                }
                presenter.loadTransactionReport(selectedDate, selectedDate);
            }
        });
    }

    @Override
    public void showReport(ReportBean content) {
        // A null report or a report without stats is treated as an error and shows the error view.
        if (content == null || content.getStats() == null) {
            showMessage(getString(R.string.system_error_try_again));
        } else {
            tvReportContentNetSalesAmount.setText(AmountFormatter.format(content.getStats().getNetSales()) + " " + currency);
            // The net sales count always shows "--"; each amount is formatted and followed by a
            // space and the stored currency, which is empty when none was saved.
            tvReportContentNetSalesQty.setText("--");
            tvReportContentRefundAmount.setText(AmountFormatter.format(content.getStats().getRefund()) + " " + currency);
            tvReportContentRefundQty.setText(content.getStats().getRefundQty() + "");
            tvReportContentSalesAmount.setText(AmountFormatter.format(content.getStats().getSales()) + " " + currency);
            tvReportContentSalesQty.setText(content.getStats().getSalesQty() + "");
        }
    }
}
