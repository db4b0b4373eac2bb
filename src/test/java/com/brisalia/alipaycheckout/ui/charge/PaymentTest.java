/*
 * Takes sales from the home keypad through ChargeActivity, the scanner and the result screens
 * against the payment server. Setup logs in, marks the session as checked, grants the storage
 * permission and builds home. keyInAndCharge must run first in each test: it sets charge and
 * chargeIntent, which scan, payByAlipay and pollUntil then use. Scanning works by feeding the
 * scanner's camera a drawn barcode frame and handing the scanner's result back to charge by hand.
 */
package com.brisalia.alipaycheckout.ui.charge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.brisalia.alipaycheckout.AppTestBase;
import com.brisalia.alipaycheckout.R;
import com.brisalia.alipaycheckout.bean.TransactionBean;
import com.brisalia.alipaycheckout.model.TransactionPaymentModel;
import com.brisalia.alipaycheckout.support.zxing.CustomerScannerActivity;
import com.brisalia.alipaycheckout.ui.EnterStoreRefFragment;
import com.brisalia.alipaycheckout.ui.home.HomeActivity;
import com.brisalia.alipaycheckout.util.PreferenceStore;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class PaymentTest extends AppTestBase {
    /**
     * A preview size small enough for a quick decode and wide enough for a 17-digit Code-128 bar.
     */
    private static final int FRAME_WIDTH = 640;
    private static final int FRAME_HEIGHT = 240;
    private static final String ALIPAY_CODE = "28763443825664394";

    private HomeActivity home;
    private ChargeActivity charge;
    private Intent chargeIntent;

    @Before
    public void logInAndOpenHome() throws Exception {
        logIn();
        skipSessionCheck();
        // the storage permission asked for on the first start was granted
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    private String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Keys in each amount on the keypad, adds it, and taps the total to charge it. */
    private void keyInAndCharge(String... amounts) {
        for (String amount : amounts) {
            for (char digit : amount.toCharArray()) {
                // Maps each digit character to its keypad button id, btn0 to btn9, so "250" taps
                // btn2, btn5, btn0.
                tap(home.findViewById(home.getResources().getIdentifier("btn" + digit, "id", home.getPackageName())));
            }
            // Add puts the keyed amount on the sale; the sale total sums every added amount.
            tap(home.findViewById(R.id.add));
        }
        // Tapping the total starts ChargeActivity for a result.
        tap(home.findViewById(R.id.tv_charge_all_sales_money));
        ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
        // Started intents without a component are passed over until the one naming ChargeActivity
        // comes up.
        while (started.intent.getComponent() == null) {
            started = shadowOf(home).getNextStartedActivityForResult();
        }
        chargeIntent = started.intent;
        // ChargeActivity is built from the captured intent, so it gets the SalesMoney extra home
        // put there.
        charge = Robolectric.buildActivity(ChargeActivity.class, chargeIntent).setup().get();
    }

    /** Shows the camera a frame holding code as a Code-128 barcode and hands the scan back. */
    private void scan(String code) throws Exception {
        // Consumes the scanner request that a scan button queued; callers wait for it with peek,
        // which leaves it in place.
        ShadowActivity.IntentForResult request = shadowOf(charge).getNextStartedActivityForResult();
        assertEquals(CustomerScannerActivity.class.getName(), request.intent.getComponent().getClassName());
        CustomerScannerActivity scanner = Robolectric.buildActivity(CustomerScannerActivity.class, request.intent).setup().get();
        // The scanner's private camera field is read so the test can set its preview size and
        // drive its preview callback.
        Field field = CustomerScannerActivity.class.getDeclaredField("camera");
        field.setAccessible(true);
        Camera camera = (Camera) field.get(scanner);
        Camera.Parameters parameters = camera.getParameters();
        parameters.setPreviewSize(FRAME_WIDTH, FRAME_HEIGHT);
        camera.setParameters(parameters);
        BitMatrix matrix = new MultiFormatWriter().encode(code, BarcodeFormat.CODE_128, FRAME_WIDTH, FRAME_HEIGHT);
        // A YUV 4:2:0 preview frame: 640 × 240 = 153600 luminance bytes, then 76800 chroma bytes
        // left at zero, 230400 in all.
        byte[] frame = new byte[FRAME_WIDTH * FRAME_HEIGHT * 3 / 2];
        for (int y = 0; y < FRAME_HEIGHT; y++) {
            for (int x = 0; x < FRAME_WIDTH; x++) {
                // Only the luminance plane is written: bar pixels black (0), gaps white (255).
                frame[y * FRAME_WIDTH + x] = (byte) (matrix.get(x, y) ? 0 : 255);
            }
        }
        // Delivering the frame makes the scanner decode it and finish with the code as its result.
        shadowOf(camera).invokePreviewCallback(frame);
        assertTrue(scanner.isFinishing());
        // The scanner's result goes back to charge by hand, since the two activities were built
        // apart.
        shadowOf(charge).receiveResult(request.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
    }

    @Test
    public void aSaleIsTippedConfirmedScannedPaidAndGetsAReferenceNumber() throws Exception {
        PreferenceStore.getInstance().put("collect_tip_mode", true);
        keyInAndCharge("1000", "250");
        // 1000 and 250 are keyed as 10.00 and 2.50, so the sale is 12.5.
        assertEquals(12.5, chargeIntent.getDoubleExtra("SalesMoney", 0), 0.001);

        tap(charge.findViewById(R.id.ll_choose_tip_first_grade));
        // The first tip grade raises 12.50 to 14.38, a tip of 1.88.
        assertEquals("14.38 USD", text(charge, R.id.tv_total_sales_money));
        tap(charge.findViewById(R.id.bt_confirm_payment));
        assertTrue(charge.getTopFragment() instanceof MakeSureSaleFragment);
        RecyclerView rows = charge.findViewById(R.id.rl_make_sure_sale_detail);
        // Rows are bound only once laid out, so the list scrolls to its last row, where the total
        // shows.
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        await(() -> texts(rows).contains("15.79 USD"));
        // the tax switch takes the tax out of the total and puts it back
        rows.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.cb_make_sure_sale_switch).performClick();
        await(() -> texts(rows).contains("14.76 USD"));
        // Turning the switch back on must restore exactly 15.79.
        rows.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.cb_make_sure_sale_switch).performClick();
        await(() -> texts(rows).contains("15.79 USD"));

        tap(charge.findViewById(R.id.tv_scan_alipay));
        // The scanner starts after the tap's work has run, so the test waits for the request
        // before scanning.
        await(() -> shadowOf(charge).peekNextStartedActivityForResult() != null);
        scan(ALIPAY_CODE);
        await(() -> charge.getTopFragment() instanceof PaymentSuccessfulFragment);
        assertEquals("15.79 USD", text(charge, R.id.tv_payment_amount));
        String transactionNo = text(charge, R.id.tv_payment_code_bar);
        // The reference the receipt shows is a 16-digit transaction number.
        assertTrue(transactionNo.matches("\\d{16}"));

        // Entering a store ref opens a form fragment over the receipt; OK returns to the receipt
        // showing the ref.
        tap(charge.findViewById(R.id.tv_enter_custom_content));
        assertTrue(charge.getTopFragment() instanceof EnterStoreRefFragment);
        ((EditText) charge.findViewById(R.id.et_store_ref)).setText("R-77");
        tap(charge.findViewById(R.id.bt_store_ref_ok));
        await(() -> charge.getTopFragment() instanceof PaymentSuccessfulFragment
                && "R-77".equals(text(charge, R.id.tv_payment_store_ref_no)));

        tap(charge.findViewById(R.id.bt_back_home));
        assertTrue(charge.isFinishing());
        // Result code 105 is what the receipt's back-home button returns; home receives it by hand
        // below.
        assertEquals(105, shadowOf(charge).getResultCode());
        shadowOf(home).receiveResult(chargeIntent, 105, null);
        // After that result the keypad total is back to 0.00.
        assertEquals(home.getString(R.string.charge) + " 0.00 USD", text(home, R.id.tv_charge_all_sales_money));
    }

    @Test
    public void theTipSwitchChoosesTheFirstChargeScreen() {
        keyInAndCharge("1000");
        assertTrue(charge.getTopFragment() instanceof MakeSureSaleFragment);
        RecyclerView rows = charge.findViewById(R.id.rl_make_sure_sale_detail);
        // With tips off, charging opens on the confirm screen and its tip row reads 0.00.
        await(() -> texts(rows).contains(charge.getString(R.string.make_sure_tip) + "\n0.00 USD"));
        PreferenceStore.getInstance().put("collect_tip_mode", true);
        // Rebuilding ChargeActivity from the same intent shows the tip mode is read when the
        // screen is created: now the tip screen is first.
        charge = Robolectric.buildActivity(ChargeActivity.class, chargeIntent).setup().get();
        assertTrue(charge.getTopFragment() instanceof AddTipFragment);
    }

    @Test
    public void aCodeThatIsNoWalletsIsRefusedOnTheFailureScreen() throws Exception {
        keyInAndCharge("500");
        tap(charge.findViewById(R.id.tv_scan_wechat));
        await(() -> shadowOf(charge).peekNextStartedActivityForResult() != null);
        // An Alipay code scanned under the WeChat button is refused by the server.
        scan(ALIPAY_CODE);
        await(() -> charge.getTopFragment() instanceof PaymentFailedFragment);
        assertEquals("This is not a valid WeChat Pay payment code", text(charge, R.id.tv_payment_error_info));
    }

    /** Charges amount (tips off) and pays it by Alipay. */
    private void payByAlipay(String amount) throws Exception {
        keyInAndCharge(amount);
        tap(charge.findViewById(R.id.tv_scan_alipay));
        await(() -> shadowOf(charge).peekNextStartedActivityForResult() != null);
        scan(ALIPAY_CODE);
    }

    /** Lets the polls' clock run, a second a step, until a screen of the given type is on top. */
    private void pollUntil(Class<?> screen) {
        // Each await step moves the looper clock on a second so scheduled status polls fire;
        // await's ten seconds of wall-clock time still bound the whole wait.
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return screen.isInstance(charge.getTopFragment());
        });
    }

    @Test
    public void aPaymentAboveThePasswordFreeLimitOpensTheReceiptOnceTheCustomerConfirms() throws Exception {
        // 15000 keys in 150.00, which needs the customer's confirmation before the payment
        // completes.
        payByAlipay("15000");
        // Retried until the server holds a pending payment for this code to confirm.
        await(() -> server.confirmPayment(ALIPAY_CODE));
        pollUntil(PaymentSuccessfulFragment.class);
        // The 150.00 sale shows as 166.88 on the receipt.
        assertEquals("166.88 USD", text(charge, R.id.tv_payment_amount));
    }

    @Test
    public void aPaymentNeverConfirmedIsReversedAfterThePolls() throws Exception {
        payByAlipay("15000");
        // Without confirmation, polling runs out and the failure screen reports the payment as
        // cancelled.
        pollUntil(PaymentFailedFragment.class);
        assertEquals(charge.getString(R.string.payment_cancelled), text(charge, R.id.tv_payment_error_info));
        // The failure screen's TRANSACTION argument carries the sale number used to ask the server
        // about it.
        TransactionBean sale = charge.getTopFragment().getArguments().getParcelable("TRANSACTION");
        String[] pollAction = new String[1];
        new TransactionPaymentModel().queryTransactionStatus(sale.getTransactionNo(),
                succeeding(answer -> pollAction[0] = answer.getTransaction().getPollAction()));
        await(() -> pollAction[0] != null);
        // The server records the unconfirmed payment as reversed.
        assertEquals("reversed", pollAction[0]);
    }

    @Test
    public void aCustomTipComesBackToTheTipScreen() {
        PreferenceStore.getInstance().put("collect_tip_mode", true);
        keyInAndCharge("1000");
        tap(charge.findViewById(R.id.ll_customer_tip_money));
        assertTrue(charge.getTopFragment() instanceof AddCustomTipFragment);
        // The custom tip is keyed on the tip screen's own keypad: 250 is a 2.50 tip.
        tap(charge.findViewById(R.id.btn2));
        tap(charge.findViewById(R.id.btn5));
        tap(charge.findViewById(R.id.btn0));
        tap(charge.findViewById(R.id.add));
        await(() -> charge.getTopFragment() instanceof AddTipFragment);
        // 10.00 plus the 2.50 tip gives 12.50, back on the tip screen.
        assertEquals("12.50 USD", text(charge, R.id.tv_total_sales_money));
    }

    @Test
    public void aReceiptShowsAPayTimeItCannotReadAsItCame() {
        keyInAndCharge("500");
        // A receipt is built by hand, so no payment is made; its pay time is too short to be
        // parsed.
        TransactionBean sale = new TransactionBean();
        sale.setTransactionNo("2024010512345678");
        sale.setSupplierPayTime("2024");
        android.os.Bundle args = new android.os.Bundle();
        args.putParcelable("TRANSACTION", sale);
        PaymentSuccessfulFragment receipt = PaymentSuccessfulFragment.newInstance();
        receipt.setArguments(args);
        // The receipt is pushed straight onto charge's fragment stack.
        charge.start(receipt);
        await(() -> charge.getTopFragment() == receipt && receipt.getView() != null);
        // An unparsable pay time is shown exactly as it came.
        assertEquals("2024", ((TextView) receipt.getView().findViewById(R.id.tv_payment_transaction_time)).getText().toString());
    }
}
