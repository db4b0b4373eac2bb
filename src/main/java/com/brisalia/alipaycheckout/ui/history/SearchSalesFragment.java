/*
 * Drives a transaction search screen: the keyword box, a filter dialog with four handled choices
 * and a QR scan button all feed fetchTransactions, which hides the keyboard and asks the presenter
 * to search by keyword and by the refund status of the chosen TransactionType. The presenter
 * answers through the SearchView callbacks. These fill or extend the RecyclerView adapter and
 * switch the StatefulLayout between loading, content, empty, error and offline states. The
 * selectedType field is the filter state shared by the first search, pull-to-refresh, load-more,
 * the scan path and the retry buttons, so every filter change stores it before fetching. View
 * fields are bound in onCreateView, and lazyInit relies on that binding.
 */
package com.brisalia.alipaycheckout.ui.history;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.analytics.HitBuilders;
import com.brisalia.alipaycheckout.R;
import com.brisalia.alipaycheckout.adapter.SearchSalesRecyclerViewAdapter;
import com.brisalia.alipaycheckout.base.CoreBaseLazyFragment;
import com.brisalia.alipaycheckout.bean.SearchTransactionListBean;
import com.brisalia.alipaycheckout.bean.TransactionType;
import com.brisalia.alipaycheckout.view.SearchView;
import com.brisalia.alipaycheckout.listener.PositionClickListener;
import com.brisalia.alipaycheckout.model.SearchTransactionModel;
import com.brisalia.alipaycheckout.presenter.TransactionSearchPresenter;
import com.brisalia.alipaycheckout.support.anim.FragmentAnimator;
import com.brisalia.alipaycheckout.support.zxing.CustomerScannerActivity;
import com.brisalia.alipaycheckout.ui.StatefulLayout;
import com.brisalia.alipaycheckout.util.Logger;

import java.util.Calendar;
import java.util.List;

/**
 * Serves both as the row-click listener for the adapter and as the view the presenter reports to;
 * presenter, tracker, hostActivity, activity and context are inherited from the base class.
 */
public class SearchSalesFragment extends CoreBaseLazyFragment<TransactionSearchPresenter, SearchTransactionModel>
		implements PositionClickListener, SearchView {

	@BindView(R.id.iv_search_sales_history)
	ImageView ivSearchSalesHistory;
	@BindView(R.id.et_search_sales_id)
	EditText etSearchSalesId;
	@BindView(R.id.iv_search_sales_scan)
	ImageView ivSearchSalesScan;
	@BindView(R.id.tc_search_sales_select_content)
	TextView tcSearchSalesSelectContent;
	@BindView(R.id.iv_search_sales_arrow)
	ImageView ivSearchSalesArrow;
	@BindView(R.id.rl_search_history_select)
	RelativeLayout rlSearchHistorySelect;
	@BindView(R.id.rv_search_sales_history)
	RecyclerView rvSearchSalesHistory;
	@BindView(R.id.srl_search_sales_history)
	SwipeRefreshLayout srlSearchSalesHistory;
	@BindView(R.id.rl_search_history_bar)
	RelativeLayout rlSearchHistoryBar;

	//列表适配器
	private SearchSalesRecyclerViewAdapter adapter;
	private LinearLayoutManager layoutManager;
	private StatefulLayout statefulLayout;
	/**
	 * Current filter; it starts as ALL, so the first load in lazyInit and any refresh before a
	 * filter is picked search every type. Only the four filter methods change it.
	 */
	private TransactionType selectedType = TransactionType.ALL;

	@Override
	public int getLayoutId() {
		return R.layout.fragment_search_sales_history;
	}

	@Override
	public void initView(View view, @Nullable Bundle savedInstanceState) {

		initToolbarWithTitle(view.findViewById(R.id.toolbar), getString(R.string.search));
		// statefulLayout must be assigned before showLoading, which calls into it; the screen
		// stays in its loading state until the presenter calls one of the state methods below.
		statefulLayout = view.findViewById(R.id.stateful);
		showLoading();
	}

	@Override
	public void initData() {

	}

	/**
	 * Runs with the views already bound in onCreateView, so the SwipeRefreshLayout, EditText and
	 * RecyclerView fields are usable here.
	 */
	@Override
	protected void lazyInit(@Nullable Bundle savedInstanceState) {
		//设置刷新进度条背景为白色及圆圈颜色
		srlSearchSalesHistory.setProgressBackgroundColorSchemeResource(android.R.color.white);
		srlSearchSalesHistory.setColorSchemeResources(R.color.colorAccent);
		//加载Adapter和listener
		new Handler().post(new Runnable() {
			@Override
			public void run() {
				// The Runnable is posted to a Handler on the calling thread, so this runs after
				// the current message finishes. The adapter must exist before the listeners and
				// the first fetch, since the scroll listener reads adapter.getItemCount() and
				// showSearchResults writes into the adapter.
				setupAdapter();
				setupListeners();
				InputMethodManager imm =
						(InputMethodManager) hostActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm != null) {
					imm.hideSoftInputFromWindow(etSearchSalesId.getWindowToken(), 0); //强制隐藏键盘
				}
				// The first search uses whatever the box holds (null when blank) and the default
				// ALL filter.
				fetchTransactions(getSearchKeyword(), selectedType);

				// The analytics label falls back to "none" when there is no presenter; otherwise
				// getLastAccount's value is sent unchanged.
				String account = "none";
				if (presenter != null) {
					account = presenter.getLastAccount();
				}

				// Records a "History" screen view, then a Transaction/Search event labelled with
				// the account.
				tracker.setScreenName("History");

				tracker.send(
						new HitBuilders.ScreenViewBuilder().build()
				);

				tracker.send(
						new HitBuilders.EventBuilder()
								.setCategory("Transaction")
								.setAction("Search")
								.setLabel(account)
								.build()
				);
			}
		});

	}

	@Override
	protected FragmentAnimator createAnimator() {
		FragmentAnimator mFragmentAnimator = hostActivity.getFragmentAnimator();
		mFragmentAnimator.setEnter(0);
		mFragmentAnimator.setExit(0);
		return mFragmentAnimator;
	}


	/**
	 * 隐藏键盘并按条件查询交易历史
	 */
	private void fetchTransactions(String searchKeyword, TransactionType selectedType) {
		InputMethodManager imm = (InputMethodManager) hostActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.hideSoftInputFromWindow(etSearchSalesId.getWindowToken(), 0); //强制隐藏键盘
		}
		// The type's refund status is passed as an Integer, unchanged, together with the keyword,
		// which may be null.
		Integer refundStatus = selectedType.getRefundStatus();

		presenter.searchTransaction(searchKeyword, refundStatus);

	}




	/**
	 * 加载Adapter
	 */
	private void setupAdapter() {
		// Rows are shown in a vertical, non-reversed list; a row tap comes back to onItemClick
		// with its adapter position.
		adapter = new SearchSalesRecyclerViewAdapter(hostActivity);
		adapter.setOnItemClickListener(this);
		layoutManager = new LinearLayoutManager(hostActivity, LinearLayoutManager.VERTICAL, false);
		rvSearchSalesHistory.setLayoutManager(layoutManager);
		rvSearchSalesHistory.setAdapter(adapter);
	}

	/**
	 * 各种事件listener的加载入口
	 */
	private void setupListeners() {
		setupRefreshListener();
		setupScrollListener();
		// Pressing the keyboard's search action re-runs the search with the current keyword and
		// filter.
		etSearchSalesId.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					fetchTransactions(getSearchKeyword(), selectedType);
				}
				// Returning false leaves the action unconsumed, so the editor's default handling
				// still runs after the search starts.
				return false;
			}
		});
	}



	/**
	 * 下拉刷新事件，释放后会调用fetchTransactions()
	 */
	private void setupRefreshListener() {
		// The spinner started by the pull is only turned off in showEmpty, which checks
		// isRefreshing first.
		srlSearchSalesHistory.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				String searchKeyword = getSearchKeyword();
				InputMethodManager imm = (InputMethodManager) hostActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm != null) {
					imm.hideSoftInputFromWindow(etSearchSalesId.getWindowToken(), 0); //强制隐藏键盘
				}
				fetchTransactions(searchKeyword, selectedType);
			}
		});
	}

	/**
	 * 监听上拉加载更多的事件
	 */
	private void setupScrollListener() {
		rvSearchSalesHistory.addOnScrollListener(new RecyclerView.OnScrollListener() {
			// Updated on every scroll callback so onScrollStateChanged can tell whether the last
			// adapter row is on screen.
			int lastVisiblePosition;

			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				// Loads more only when scrolling stops with the last row visible: with 20 items, a
				// last visible index of 19 gives 19 + 1 == 20 and calls loadMoreHistory, while
				// index 18 does not. Keyword and filter are read again here, so edits to the box
				// affect the next page.
				if (newState == RecyclerView.SCROLL_STATE_IDLE
						&& lastVisiblePosition + 1 == adapter.getItemCount()) {
					InputMethodManager imm = (InputMethodManager) hostActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
					if (imm != null) {
						imm.hideSoftInputFromWindow(etSearchSalesId.getWindowToken(), 0); //强制隐藏键盘
					}
					Integer refundStatus = selectedType.getRefundStatus();
					//到底了
					presenter.loadMoreHistory(getSearchKeyword(), refundStatus);
				}
			}

			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				// The cast holds because setupAdapter installs a LinearLayoutManager.
				lastVisiblePosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
			}
		});
	}

	public static SearchSalesFragment newInstance() {
		return new SearchSalesFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View rootView = super.onCreateView(inflater, container, savedInstanceState);
		if (rootView != null) {
			// Binds the annotated fields and click handlers to the root view; when the base
			// returns no view, those fields stay null.
			ButterKnife.bind(this, rootView);
		}

		return rootView;
	}

	@OnClick({R.id.iv_search_sales_scan, R.id.rl_search_history_select,R.id.rl_search_history_bar})
	public void onClick(View v) {
		// The three cases match the IDs in the @OnClick list.
		switch (v.getId()) {
			case R.id.iv_search_sales_scan:
				startScan();
				break;
			case R.id.rl_search_history_select:
				onFilterClick();
				break;
			case R.id.rl_search_history_bar:
				// Tapping anywhere on the search bar moves focus to the keyword box and toggles
				// the soft keyboard.
				etSearchSalesId.setFocusable(true);
				etSearchSalesId.requestFocus();
				((InputMethodManager) etSearchSalesId.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
						.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				break;
			default:
				break;
		}
	}

	/**
	 * 交易条件下拉框点击事件
	 */
	private void onFilterClick() {
		//防止键盘挡住下拉框
		InputMethodManager imm = (InputMethodManager) hostActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.hideSoftInputFromWindow(etSearchSalesId.getWindowToken(), 0); //强制隐藏键盘
		}
		showFilterDialog();
	}

	/**
	 * 弹出dialog供用户选择筛选条件
	 */
	private void showFilterDialog() {
		// Items come from a string array resource; the position of the tapped item drives the
		// switch below.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(getString(R.string.select_transaction))
				.setItems(R.array.search_history_condition_array, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Positions 0 to 3 set the label shown next to the arrow and re-run the
						// search with ALL, SUCCESS, REFUND_PARTLY or REFUND_FULLY; any other
						// position only closes the dialog.
						switch (which) {
							case 0:
								tcSearchSalesSelectContent.setText(getString(R.string.transaction_select_all));
								filterAll();
								break;
							case 1:
								tcSearchSalesSelectContent.setText(getString(R.string.transaction_select_success));
								filterSuccess();
								break;
							case 2:
								tcSearchSalesSelectContent.setText(getString(R.string.transaction_select_refund_partly));
								filterRefundPartly();
								break;
							case 3:
								tcSearchSalesSelectContent.setText(getString(R.string.transaction_select_refund_fully));
								filterRefundFully();
								break;
							default:
								break;
						}
						dialog.dismiss(); // 让dialog消失
					}
				})
				.setCancelable(true);
		AlertDialog dialog = builder.create();
		ListView lv = dialog.getListView();
		// Draws a 1-pixel bg_gray divider between the items of the created dialog's list.
		lv.setDivider(new ColorDrawable(getResources().getColor(R.color.bg_gray)));
		lv.setDividerHeight(1);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	private void filterRefundPartly() {
		String searchKeyWord = getSearchKeyword();
		// selectedType is stored before fetching so later refreshes, page loads and retries keep
		// this filter; the other three filter methods follow the same order.
		selectedType = TransactionType.REFUND_PARTLY;
		InputMethodManager imm = (InputMethodManager) hostActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.hideSoftInputFromWindow(etSearchSalesId.getWindowToken(), 0); //强制隐藏键盘
		}
		fetchTransactions(searchKeyWord, TransactionType.REFUND_PARTLY);
	}

	private void filterRefundFully() {
		String searchKeyWord = getSearchKeyword();
		selectedType = TransactionType.REFUND_FULLY;
		InputMethodManager imm = (InputMethodManager) hostActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.hideSoftInputFromWindow(etSearchSalesId.getWindowToken(), 0); //强制隐藏键盘
		}
		fetchTransactions(searchKeyWord, TransactionType.REFUND_FULLY);
	}

	private void filterSuccess() {
		String searchKeyWord = getSearchKeyword();
		selectedType = TransactionType.SUCCESS;
		InputMethodManager imm = (InputMethodManager) hostActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.hideSoftInputFromWindow(etSearchSalesId.getWindowToken(), 0); //强制隐藏键盘
		}
		fetchTransactions(searchKeyWord, TransactionType.SUCCESS);
	}

	private void filterAll() {
		String searchKeyWord = getSearchKeyword();
		selectedType = TransactionType.ALL;
		InputMethodManager imm = (InputMethodManager) hostActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.hideSoftInputFromWindow(etSearchSalesId.getWindowToken(), 0); //强制隐藏键盘
		}
		fetchTransactions(searchKeyWord, TransactionType.ALL);
	}

	/**
	 * 获得EditText输入的搜索词语，如果EditText为空，返回null
	 */
	private String getSearchKeyword() {
		// Returns the trimmed text, or null when the box is unbound, has no text or holds only
		// spaces: "  A12 " gives "A12", "   " gives null.
		String result = null;
		String text;
		if (etSearchSalesId != null && etSearchSalesId.getText() != null) {
			text = etSearchSalesId.getText().toString().trim();
		} else {
			text = null;
		}

		if (!TextUtils.isEmpty(text)) {
			result = text;
		}

		return result;
	}


	@Override
	public void onItemClick(int pos, View view) {
		// Sends a Transaction/Detail analytics event, then opens SaleDetailActivity for the tapped
		// row.
		String account = "none";
		if (presenter != null) {
			account = presenter.getLastAccount();
		}

		tracker.send(
				new HitBuilders.EventBuilder()
						.setCategory("Transaction")
						.setAction("Detail")
						.setLabel(account)
						.build()
		);

		// Only the transaction number of the tapped item is handed to the detail screen, under the
		// "TRANSACTION_NO" key.
		SearchTransactionListBean transactionData = adapter.getItem(pos);
		Intent intent = new Intent(activity, SaleDetailActivity.class);
		intent.putExtra("TRANSACTION_NO", transactionData.getTransactionNo());
		startActivity(intent);
	}

	/**
	 * Time of the last accepted scan tap in milliseconds; it starts at 0, so the first tap always
	 * passes.
	 */
	private long lastScanTime;

	/**
	 * 点击scan图标触发，1500毫秒内重复点击忽略
	 */
	void startScan() {
		Calendar calendar = Calendar.getInstance();
		long currentTime = calendar.getTimeInMillis();
		// Taps within 1500 ms of the last accepted one are dropped: after a tap at t is accepted,
		// a tap at t+1000 is ignored, and one at t+1600 opens the scanner and becomes the new
		// reference.
		if (currentTime - lastScanTime > 1500) {
			lastScanTime = currentTime;
			InputMethodManager imm = (InputMethodManager) hostActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm != null) {
				imm.hideSoftInputFromWindow(etSearchSalesId.getWindowToken(), 0); //强制隐藏键盘
			}
			Intent scanIntent = new Intent(activity, CustomerScannerActivity.class);
			// Request code 1010 is the one onActivityResult checks for.
			startActivityForResult(scanIntent, 1010);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A success carries the scanned text; unknown result types and missing data are ignored.
		if (requestCode == 1010) {
			if (data == null) {
				return;
			}
			//扫码完成
			Bundle extras = data.getExtras();
			if (extras == null) {
				return;
			}
			// The result_type extra picks the branch; a value matching none of the three constants
			// is ignored.
			if (extras.getInt("result_type") == CustomerScannerActivity.RESULT_SUCCESS) {
				handleScanResult(extras.getString("result_string"));
			} else if (extras.getInt("result_type") == CustomerScannerActivity.RESULT_ERROR) {
				handleScanError();
			} else if (extras.getInt("result_type") == CustomerScannerActivity.RESULT_CANCEL) {
				handleScanCancel();
			}
		}
	}

	private void logScanSuccess() {

		Logger.log("Destroy successful");
	}

	/**
	 * 扫描完成，得到结果，进行下一步操作
	 */
	public void handleScanResult(String result) {
		Logger.log("result=" + result);
		logScanSuccess();
		InputMethodManager imm = (InputMethodManager) hostActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.hideSoftInputFromWindow(etSearchSalesId.getWindowToken(), 0); //强制隐藏键盘
		}
		// The trimmed text is written into the box as well as searched, so later refreshes and
		// page loads reuse the scanned value with the current filter.
		String processedResult = result.trim();
		etSearchSalesId.setText(processedResult);

		//发起查询..
		fetchTransactions(processedResult, selectedType);
	}

	/**
	 * Shows a toast only; the list and filter are left as they were.
	 */
	public void handleScanError() {
		Logger.log("onError 解析失败");
		showToast(getString(R.string.scan_payment_not_completed));
	}

	/**
	 * 扫码取消
	 */
	private void handleScanCancel() {
		Logger.log("onCancel 解析二维码取消");
	}

	@Override
	public void showMessage(String msg) {
		Logger.log(msg);
		// Puts the layout in its error state; its retry calls the presenter directly with the
		// keyword and filter current at tap time, bypassing fetchTransactions, so the keyboard is
		// not hidden.
		statefulLayout.showError(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				presenter.searchTransaction(getSearchKeyword(), selectedType.getRefundStatus());
			}
		});
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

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
		// Switches the layout to its empty state when the presenter calls dismissDialog.
		statefulLayout.showEmpty();
	}

	@Override
	public void finishPage() {
		// Shows the offline state with the same retry action as showMessage.
		statefulLayout.showOffline(new View.OnClickListener()  {
			@Override
			public void onClick(View v) {
				presenter.searchTransaction(getSearchKeyword(), selectedType.getRefundStatus());
			}
		});
	}

	@Override
	public void showSearchResults(List<SearchTransactionListBean> transactionList) {
		// Replaces the list contents; appendSearchResults adds to them for load-more pages.
		adapter.setItems(transactionList);
	}

	@Override
	public void showEmpty() {
		// Only stops the pull-to-refresh spinner and leaves the layout state unchanged; the null
		// check covers a missing bound field.
		if (srlSearchSalesHistory != null && srlSearchSalesHistory.isRefreshing())
			srlSearchSalesHistory.setRefreshing(false);
	}

	@Override
	public void showError(String msg) {
		showMessage(msg);
	}

	@Override
	public void appendSearchResults(List<SearchTransactionListBean> transactionList) {
		adapter.addItems(transactionList);
	}
}
