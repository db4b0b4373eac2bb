/*
 * Drives a payment through the server. addTransaction creates a transaction with its amounts,
 * payTransaction submits a customer's payment barcode for a transaction number,
 * queryTransactionStatus reads a transaction's current state, and reverseTransaction asks the
 * server to reverse it. Each method checks its own inputs first (code 106), then the access token
 * (code 100), then enqueues one Retrofit call. The reply is mapped onto the codes shared by these
 * models: "000100" goes to onSuccess, "000200" to 101, a missing body to 102, a blank or other
 * ret_code to 103, and a network failure to 104. The pay, reverse and query calls build their
 * service with an explicit timeout, while add uses the default service.
 */
package com.brisalia.alipaycheckout.model;

import android.text.TextUtils;

import com.brisalia.alipaycheckout.api.ApiEndpoints;
import com.brisalia.alipaycheckout.bean.ReverseTransaction;
import com.brisalia.alipaycheckout.bean.Transaction;
import com.brisalia.alipaycheckout.http.ApiClient;
import com.brisalia.alipaycheckout.listener.ResultCallback;
import com.brisalia.alipaycheckout.util.Logger;
import com.brisalia.alipaycheckout.util.PreferenceStore;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * State conversion related API
 */
public class TransactionPaymentModel extends PreferencesModel {
    /**
     * add transaction
     *
     * @param amount
     * @param callback
     */
    public void addTransaction(final double amount, final double dTip,
                               final double dTax, final double dRemoveTax,
                               final double dConvenientFee, final double dRemoveConvenientFee,
                               final int transactionCurrency,
                               final ResultCallback<Transaction> callback) {
        // Zero fails as well as negative amounts, both with code 106 and no request.
        if (amount <= 0) {
            Logger.e("Payment error, amount less than 0.");
            callback.onError(106, "Payment error, amount less than 0.");
        } else {
            String token = getAccessToken();
            if (TextUtils.isEmpty(token)) {
                callback.onError(100, "token is empty, need login.");
            } else {
                // Each extra amount is clamped at zero. A tip of -2.5 is sent as 0 and a tax of
                // 1.2 as 1.2. NaN also becomes 0, because NaN > 0 is false. The main amount is
                // sent unchanged.
                double tip = 0;
                if (dTip > 0) {
                    tip = dTip;
                }
                double tax = 0;
                if (dTax > 0) {
                    tax = dTax;
                }
                double removeTax = 0;
                if (dRemoveTax > 0) {
                    removeTax = dRemoveTax;
                }
                double convenientFee = 0;
                if (dConvenientFee > 0) {
                    convenientFee = dConvenientFee;
                }
                double removeConvenientFee = 0;
                if (dRemoveConvenientFee > 0) {
                    removeConvenientFee = dRemoveConvenientFee;
                }

                int merchantId = getMerchantId();
                int storeId = getStoreId();
                int storeAdminId = getStoreAdminId();

                // Logs the clamped values, so the log shows what is actually sent rather than the
                // raw arguments.
                Logger.d("TransactionPaymentModel addTransaction " +
                        "amount " + amount + " tip " + tip + " taxMoney " + tax +
                        " removeTaxMoney " + removeTax + " convenientFeeMoney " + convenientFee +
                        " removeConvenientFeeMoney " + removeConvenientFee);
                ApiEndpoints.TransactionService transactionApi = ApiClient.createService(ApiEndpoints.TransactionService.class);
                // The order is the amounts, then the store and merchant IDs, the currency, the
                // admin ID and the token, and it must match the add endpoint. The compiler would
                // not catch two swapped int IDs.
                Call<Transaction> transactionCall = transactionApi.add(
                        amount, tip, tax, removeTax,
                        convenientFee, removeConvenientFee,
                        storeId, merchantId, transactionCurrency, storeAdminId, token);
                transactionCall.enqueue(new Callback<Transaction>() {
                    @Override
                    public void onResponse(Call<Transaction> call, Response<Transaction> response) {
                        if (response.body() == null) {
                            callback.onError(102, "System error. Please try again.");
                        } else if (TextUtils.isEmpty(response.body().getRet_code())) {
                            callback.onError(103, "System error. Please try again.");
                        } else {
                            switch (response.body().getRet_code()) {
                                // On success the whole Transaction reply is passed on, including
                                // ret_code and ret_msg.
                                case "000100":
                                    callback.onSuccess(response.body());
                                    break;
                                case "000200":
                                    //Token failure
                                    callback.onError(101, "Need to login.");
                                    break;
                                default:
                                    callback.onError(103, response.body().getRet_msg());
                                    break;
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<Transaction> call, Throwable t) {
                        callback.onError(104, "add transaction failed, please check your network.");
                        t.printStackTrace();
                        Logger.e(t.getMessage());
                    }
                });
            }
        }

    }

    /**
     * Call the collection interface and generate the customer's payment transaction
     *
     * @param transactionNo  transaction number
     * @param paymentBarcode the customer's payment code
     * @param vendor         the wallet that pays
     * @param callback
     */
    public void payTransaction(String transactionNo, String paymentBarcode, String vendor, final ResultCallback<Transaction> callback) {
        // The barcode is checked before the transaction number, so when both are empty the barcode
        // message is the one reported. vendor is not checked.
        if (TextUtils.isEmpty(paymentBarcode)) {
            Logger.e("payTransaction error : paymentBarcode is empty");
            callback.onError(106, "payTransaction error : paymentBarcode is empty");
        } else if (TextUtils.isEmpty(transactionNo)) {
            Logger.e("payTransaction error : transactionNo is empty");
            callback.onError(106, "payTransaction error : transactionNo is empty");
        } else {
            String token = getAccessToken();
            if (TextUtils.isEmpty(token)) {
                callback.onError(100, "token is empty, need login.");
            } else {
                int merchantId = getMerchantId();
                int storeId = getStoreId();
                int storeAdminId = getStoreAdminId();
                // The timeout comes from the "TIME_OUT" preference, which defaults to 160 when
                // unset, and is passed to createServiceWithTimeout.
                int timeOut = PreferenceStore.getInstance().get("TIME_OUT", 160, Integer.class);
                ApiEndpoints.TransactionService transactionApi = ApiClient.createServiceWithTimeout(ApiEndpoints.TransactionService.class, timeOut);
                // The order for pay is number, barcode and vendor, then the store, merchant and
                // admin IDs and the token.
                Call<Transaction> transactionCall = transactionApi.pay(
                        transactionNo, paymentBarcode, vendor, storeId, merchantId, storeAdminId, token);
                transactionCall.enqueue(new Callback<Transaction>() {
                    @Override
                    public void onResponse(Call<Transaction> call, Response<Transaction> response) {
                        if (response.body() == null) {
                            callback.onError(102, "System error. Please try again.");
                        } else if (TextUtils.isEmpty(response.body().getRet_code())) {
                            callback.onError(103, "System error. Please try again.");
                        } else {
                            switch (response.body().getRet_code()) {
                                case "000100":
                                    callback.onSuccess(response.body());
                                    break;
                                case "000200":
                                    //Token failure
                                    callback.onError(101, "Need to login.");
                                    break;
                                default:
                                    callback.onError(103, response.body().getRet_msg());
                                    break;
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<Transaction> call, Throwable t) {
                        // This failure is only printed, not sent through Logger as the failures in
                        // add, reverse and query are.
                        callback.onError(104, "payTransaction failed, please check your network.");
                        t.printStackTrace();
                    }
                });
            }
        }

    }

    /**
     * reverse transaction
     *
     * @param transactionNo
     * @param callback
     */
    public void reverseTransaction(String transactionNo, final ResultCallback<ReverseTransaction> callback) {
        // An empty number gives 106. Unlike payTransaction, nothing is logged here.
        if (TextUtils.isEmpty(transactionNo)) {
            callback.onError(106, "reverseTransaction error : transactionNo is empty");
        } else {
            String token = getAccessToken();
            if (TextUtils.isEmpty(token)) {
                callback.onError(100, "token is empty, need login.");
            } else {
                int merchantId = getMerchantId();
                int storeId = getStoreId();
                int storeAdminId = getStoreAdminId();
                Logger.d("TransactionPaymentModel reverseTransaction " +
                        "transactionNo " + transactionNo);
                // Reversal passes a fixed timeout of 15, against 30 for queries and the
                // preference-based value for pay.
                ApiEndpoints.TransactionService transactionApi = ApiClient.createServiceWithTimeout(ApiEndpoints.TransactionService.class, 15);
                // This endpoint takes the token first and the merchant ID before the store ID,
                // unlike add and pay. The order must follow its declaration.
                Call<ReverseTransaction> reverseTransactionCall = transactionApi.reverse(
                        token, merchantId, storeId, storeAdminId, transactionNo);
                reverseTransactionCall.enqueue(new Callback<ReverseTransaction>() {
                    @Override
                    public void onResponse(Call<ReverseTransaction> call, Response<ReverseTransaction> response) {
                        ReverseTransaction reverseTransaction = response.body();
                        if (reverseTransaction == null) {
                            callback.onError(102, "System error. Please try again.");
                        } else if (TextUtils.isEmpty(reverseTransaction.getRet_code())) {
                            callback.onError(103, "System error. Please try again.");
                        } else {
                            switch (reverseTransaction.getRet_code()) {
                                case "000100":
                                    // Sends response.body(), the same object already checked here
                                    // as reverseTransaction.
                                    callback.onSuccess(response.body());
                                    break;
                                case "000200":
                                    //Token failure
                                    callback.onError(101, "Need to login.");
                                    break;
                                default:
                                    callback.onError(103, reverseTransaction.getRet_msg());
                                    break;
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ReverseTransaction> call, Throwable t) {
                        callback.onError(104, "reverse transaction failed, please check your network.");
                        t.printStackTrace();
                        Logger.e(t.getMessage());
                    }
                });
            }
        }

    }

    /**
     * query transaction status
     *
     * @param transactionNo
     * @param callback
     */
    public void queryTransactionStatus(String transactionNo, final ResultCallback<Transaction> callback) {
        if (TextUtils.isEmpty(transactionNo)) {
            Logger.e("queryTransactionStatus error : transactionNo is empty");
            callback.onError(106, "queryTransactionStatus error : transactionNo is empty");
        } else {
            String token = getAccessToken();
            if (TextUtils.isEmpty(token)) {
                callback.onError(100, "token is empty, need login.");
            } else {
                int merchantId = getMerchantId();
                int storeId = getStoreId();
                int storeAdminId = getStoreAdminId();
                Logger.d("TransactionPaymentModel queryTransactionStatus " +
                        "transactionNo " + transactionNo);
                // Status queries use a fixed timeout of 30.
                ApiEndpoints.TransactionService transactionApi = ApiClient.createServiceWithTimeout(ApiEndpoints.TransactionService.class, 30);
                // The transaction number comes first, then the token and the merchant, store and
                // admin IDs.
                Call<Transaction> transactionCall = transactionApi.queryTransaction(transactionNo,
                        token, merchantId, storeId, storeAdminId);
                transactionCall.enqueue(new Callback<Transaction>() {
                    @Override
                    public void onResponse(Call<Transaction> call, Response<Transaction> response) {
                        Transaction result = response.body();
                        // A "000100" body without a nested transaction is treated as empty (102).
                        if (result == null) {
                            callback.onError(102, "System error. Please try again.");
                        } else if (TextUtils.isEmpty(result.getRet_code())) {
                            callback.onError(103, "System error. Please try again.");
                        } else {
                            switch (result.getRet_code()) {
                                case "000100":
                                    // Inside onSuccess the caller can therefore rely on
                                    // getTransaction() being non-null.
                                    if (result.getTransaction() == null) {
                                        callback.onError(102, "System error. Please try again.");
                                    } else {
                                        callback.onSuccess(result);
                                    }
                                    break;
                                case "000200":
                                    //Token failure
                                    callback.onError(101, "Need to login.");
                                    break;
                                default:
                                    callback.onError(103, result.getRet_msg());
                                    break;
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<Transaction> call, Throwable t) {
                        // Network or conversion failures give 104, and the Throwable's message
                        // also goes to Logger.
                        callback.onError(104, "query transaction failed, please check your network.");
                        t.printStackTrace();
                        Logger.e(t.getMessage());
                    }
                });
            }
        }

    }
}
