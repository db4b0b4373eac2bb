package com.brisalia.alipaycheckout.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.brisalia.alipaycheckout.R;
import com.brisalia.alipaycheckout.base.CoreBaseFragment;
import com.brisalia.alipaycheckout.bean.TransactionAddRefNoBean;
import com.brisalia.alipaycheckout.model.TransactionRefNoModel;
import com.brisalia.alipaycheckout.presenter.TransactionRefNoPresenter;
import com.brisalia.alipaycheckout.view.AddRefNoView;

/**
 * Enters the store's reference number for the transaction in argument TRANSACTION_NO. Once the
 * server has kept it, the screen returns result 103 with the number under CUSTOM_ENTER_CONTENT.
 */
public class EnterStoreRefFragment extends CoreBaseFragment<TransactionRefNoPresenter, TransactionRefNoModel>
    implements AddRefNoView {

  private EditText etStoreRef;
  private String refNo;

  public static EnterStoreRefFragment newInstance() {
    return new EnterStoreRefFragment();
  }

  @Override
  public int getLayoutId() {
    return R.layout.fragment_enter_store_ref;
  }

  @Override
  public void initView(View view, @Nullable Bundle savedInstanceState) {
    initToolbarWithTitle(view.findViewById(R.id.toolbar), getString(R.string.store_ref_no));
    etStoreRef = view.findViewById(R.id.et_store_ref);
    view.findViewById(R.id.bt_store_ref_ok).setOnClickListener(v -> submit());
  }

  @Override
  public void initData() {
  }

  private void submit() {
    refNo = etStoreRef.getText().toString().trim();
    if (TextUtils.isEmpty(refNo)) {
      etStoreRef.setError(getString(R.string.store_ref_no_empty));
      return;
    }
    presenter.addRefNo(getArguments().getString("TRANSACTION_NO", ""), refNo);
  }

  @Override
  public void showAddRefNoResult(TransactionAddRefNoBean addRefNoBean) {
    Bundle result = new Bundle();
    result.putString("CUSTOM_ENTER_CONTENT", refNo);
    setFragmentResult(103, result);
    // The presenter still calls this view after this returns, so the screen leaves afterwards.
    getView().post(this::pop);
  }

  @Override
  public void hideProgress() {
  }
}
