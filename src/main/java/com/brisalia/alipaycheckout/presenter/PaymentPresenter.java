/*
 * Turns payment-screen actions into TransactionPaymentModel calls and sends the results to a
 * TransactionView: create a transaction, charge it with a scanned code, reverse it, and poll its
 * status. Each method returns early after a no_network toast when the view's context reports no
 * connection. A null context skips that check. In each error callback, codes 100 and 101 call
 * SessionManager logout instead of updating the view. A charge counts as paid only by what the
 * transaction body says, not merely because onSuccess was called.
 */
package com.brisalia.alipaycheckout.presenter;

import android.text.TextUtils;

import com.brisalia.alipaycheckout.R;
import com.brisalia.alipaycheckout.SessionManager;
import com.brisalia.alipaycheckout.base.BasePresenter;
import com.brisalia.alipaycheckout.bean.ReverseTransaction;
import com.brisalia.alipaycheckout.bean.Transaction;
import com.brisalia.alipaycheckout.bean.TransactionBean;
import com.brisalia.alipaycheckout.listener.ResultCallback;
import com.brisalia.alipaycheckout.model.TransactionPaymentModel;
import com.brisalia.alipaycheckout.util.Logger;
import com.brisalia.alipaycheckout.util.NetworkUtils;
import com.brisalia.alipaycheckout.util.ToastUtil;
import com.brisalia.alipaycheckout.view.TransactionView;

public class PaymentPresenter extends BasePresenter<TransactionPaymentModel, TransactionView> {

    @Override
    public void onAttached() {

    }

    /**
     * Passes the amount components and transactionCurrency to the model unchanged. There is no
     * loading indicator, and no token check beyond the server's error codes.
     */
    public void createTransaction(double amount, double tip, double tax, double removedTax, double convenientFee, double removedConvenientFee, int transactionCurrency) {
        if (view != null) {
            // Offline is reported through showError here, while payTransaction uses showWarning.
            if (view.getContext() != null && !NetworkUtils.isNetworkAvailable(view.getContext())) {
                ToastUtil.show(view.getContext(), view.getContext().getString(R.string.no_network));
                view.showError(view.getContext().getString(R.string.no_network));
                return;
            }
            model.addTransaction(amount, tip, tax, removedTax, convenientFee, removedConvenientFee, transactionCurrency, new ResultCallback<Transaction>() {
                @Override
                public void onError(int errorCode, String message) {
                    // An empty or null message becomes "", so showError never receives null.
                    if (TextUtils.isEmpty(message)) {
                        message = "";
                    }
                    // Logout happens even when the view is detached, and the view gets no error
                    // message.
                    if (errorCode == 100 || errorCode == 101) {
                        SessionManager.getInstance().logout();
                        return;
                    }
                    if (view != null) {
                        view.showError(message);
                    }
                }

                @Override
                public void onSuccess(Transaction response) {
                    if (view != null) {
                        view.showTransaction(response);
                    }
                }
            });
        }
    }

    /**
     * Charges an existing transaction with the customer's payment code.
     */
    public void payTransaction(String transactionNo, String paymentBarcode, String vendor) {
        if (view != null) {
            if (view.getContext() != null && !NetworkUtils.isNetworkAvailable(view.getContext())) {
                ToastUtil.show(view.getContext(), view.getContext().getString(R.string.no_network));
                view.showWarning(view.getContext().getString(R.string.no_network));
                return;
            }
            model.payTransaction(transactionNo, paymentBarcode, vendor,
                    new ResultCallback<Transaction>() {
                        @Override
                        public void onError(int errorCode, String message) {
                            // Unlike createTransaction, an empty message is not replaced before it
                            // is logged and passed to showWarning.
                            Logger.e("payTransaction " + "onFailed " + message);
                            if (100 == errorCode || 101 == errorCode) {
                                SessionManager.getInstance().logout();
                            } else if(view != null) {
                                view.showWarning(message);
                            }
                        }

                        @Override
                        public void onSuccess(Transaction response) {
                            if (view != null) {
                                TransactionBean transactionBean = response.getTransaction();
                                // Only a response code of "100" in the transaction body shows the
                                // paid screen. A missing body or any other code, for example
                                // "200", shows the server's ret_msg as a warning instead. Putting
                                // the literal first keeps a null code from throwing.
                                if (transactionBean != null && "100".equals(transactionBean.getResponseCode())) {
                                    view.showPaidTransaction(response);
                                } else {
                                    view.showWarning(response.getRet_msg());
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Reverses a transaction. The page closes whether the reversal succeeds or fails, except on
     * error codes 100 and 101.
     */
    public void reverseTransaction(String transactionNo) {
        if (view != null) {
            if (view.getContext() != null && !NetworkUtils.isNetworkAvailable(view.getContext())) {
                ToastUtil.show(view.getContext(), view.getContext().getString(R.string.no_network));
                // With no network only the toast appears, and the page stays open.
                return;
            }
            model.reverseTransaction(transactionNo, new ResultCallback<ReverseTransaction>() {
                @Override
                public void onError(int errorCode, String message) {
                    // The normalized message is used only for logging. Every error other than 100
                    // or 101 still closes the page.
                    if (TextUtils.isEmpty(message)) {
                        message = "";
                    }
                    if (errorCode == 100 || errorCode == 101) {
                        SessionManager.getInstance().logout();
                    } else {
                        Logger.e("reverseTransaction " + "onFailed " + message);
                        view.finishPage();
                    }
                }

                @Override
                public void onSuccess(ReverseTransaction response) {
                    Logger.d("reverseTransaction " + "onSuccess ");
                    // The response contents are not read; closing the page is the only reaction.
                    view.finishPage();
                }
            });
        }
    }

    /**
     * Polls a transaction's status once and leaves repeating to the caller. With no network it
     * shows only a toast.
     */
    public void queryTransactionStatus(String transactionNo) {
        if (view != null) {
            if (view.getContext() != null && !NetworkUtils.isNetworkAvailable(view.getContext())) {
                ToastUtil.show(view.getContext(), view.getContext().getString(R.string.no_network));
                return;
            }
            model.queryTransactionStatus(transactionNo, new ResultCallback<Transaction>() {
                @Override
                public void onError(int errorCode, String message) {
                    // Errors other than 100 and 101 are only logged, so the view does not change
                    // and the caller's next poll is the only retry.
                    if (errorCode == 100 || errorCode == 101) {
                        SessionManager.getInstance().logout();
                    } else {
                        Logger.e("queryTransactionStatus " + "onFailed " + message);
                    }
                }

                @Override
                public void onSuccess(Transaction response) {
                    // A null response or a missing transaction body is logged and otherwise
                    // ignored.
                    if (response != null && response.getTransaction() != null) {
                        String pollAction = response.getTransaction().getPollAction();
                        Logger.d("queryTransactionStatus " + "onSuccess pollAction=" + pollAction);
                        if (view != null) {
                            // "success" shows the paid screen, and "pending" passes the literal
                            // "pending" to showInfo. Any other value, including null, shows
                            // ret_msg as a warning. Literal-first equals keeps a null pollAction
                            // from throwing.
                            if ("success".equals(pollAction)) {
                                view.showPaidTransaction(response);
                            } else if ("pending".equals(pollAction)) {
                                view.showInfo(pollAction);
                            } else {
                                Logger.d("queryTransactionStatus " + "onFailed " + pollAction);
                                view.showWarning(response.getRet_msg());
                            }
                        }
                    } else {
                        Logger.d("queryTransactionStatus " + "onSuccess response is null.");
                    }
                }
            });
        }
    }

    /**
     * Returns the access token held by the model, without validating it.
     */
    public String getToken() {
        return model.getAccessToken();
    }
}
