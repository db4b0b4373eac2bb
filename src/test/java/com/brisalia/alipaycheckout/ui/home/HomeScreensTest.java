/*
 * Robolectric tests that drive the home activity of a logged-in session through its screens. They
 * cover drawer and back navigation, the day's report, the storage permission request, the store QR
 * code shown and saved, promotion pages opened from the drawer, offline retry and a push, a
 * payment push opening its sale, the location service's stored fix, and the timeout service
 * sending the app back to the splash screen. Each test starts from the activity built in the
 * @Before method and stored in the home field, which the openFromDrawer and text helpers both act
 * on.
 */
package com.brisalia.alipaycheckout.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.brisalia.alipaycheckout.AppTestBase;
import com.brisalia.alipaycheckout.LocationUpdateService;
import com.brisalia.alipaycheckout.R;
import com.brisalia.alipaycheckout.TimeoutService;
import com.brisalia.alipaycheckout.ui.SplashActivity;
import com.brisalia.alipaycheckout.ui.history.SaleDetailActivity;
import com.brisalia.alipaycheckout.ui.history.SaleDetailFragment;
import com.brisalia.alipaycheckout.util.DeviceUtil;
import com.brisalia.alipaycheckout.util.FileUtil;
import com.brisalia.alipaycheckout.util.PreferenceStore;
import com.bumptech.glide.request.Request;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.awt.image.BufferedImage;
import java.io.File;
import java.security.Permission;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeScreensTest extends AppTestBase {
    /**
     * The activity under test, rebuilt before every test, so no test sees another's fragments or
     * back stack.
     */
    private HomeActivity home;

    @Before
    public void logInAndOpenHome() throws Exception {
        // Login and the session-check skip happen before the activity is built, so it is created
        // with that state already in place.
        logIn();
        skipSessionCheck();
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    /**
     * Runs the drawer animation after both opening and tapping, so the picked screen has replaced
     * the top fragment by the time the helper returns.
     */
    private void openFromDrawer(int menuId) {
        home.openDrawer();
        animate(home.findViewById(R.id.drawer_layout));
        tap(home.findViewById(menuId));
        animate(home.findViewById(R.id.drawer_layout));
    }

    /**
     * Reads from the top fragment's own view. It throws if that fragment has no view yet, or if
     * the id is missing or is not a TextView.
     */
    private String text(int id) {
        return ((TextView) home.getTopFragment().getView().findViewById(id)).getText().toString();
    }

    @Test
    public void theDrawerOpensEachScreenOnceAndBackUnwindsToTheKeypad() {
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        // The menu key goes through onKeyDown exactly as a device key press would, and it must
        // open the drawer.
        home.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        animate(drawer);
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        tap(home.findViewById(R.id.menu_app_report));
        animate(drawer);
        assertTrue(home.getTopFragment() instanceof ReportFragment);
        // Worked trace: keypad, then report (1 entry), then QR (2), then report again, which ends
        // with report on top and still 2 entries rather than 3.
        openFromDrawer(R.id.menu_app_qr_code);
        openFromDrawer(R.id.menu_app_report);
        assertTrue(home.getTopFragment() instanceof ReportFragment);
        assertEquals(2, home.getSupportFragmentManager().getBackStackEntryCount());

        home.openDrawer();
        animate(drawer);
        // With the drawer open, the first back press only closes the drawer and leaves the
        // fragments alone.
        home.onBackPressed();
        animate(drawer);
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        // The next press lands straight on the keypad's SaleFragment.
        home.onBackPressed();
        assertTrue(home.getTopFragment() instanceof SaleFragment);
        // Back on the keypad, the first press must not finish the activity; only the press after
        // it does.
        home.onBackPressed();
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void todaysReportCountsTheDaysSalesAndRefunds() {
        // The TIMEZONE preference is set before the sales are made and the report is opened.
        PreferenceStore.getInstance().put("TIMEZONE", "TIMEZONE_LOCAL");
        sell(12.5);
        sell(7.5);
        openFromDrawer(R.id.menu_app_report);
        // Two sales of 12.50 and 7.50 give a count of 2 and 20.00 USD, and with no refunds the net
        // equals the gross.
        await(() -> text(R.id.tv_report_content_sales_qty).equals("2"));
        assertEquals("20.00 USD", text(R.id.tv_report_content_sales_amount));
        assertEquals("20.00 USD", text(R.id.tv_report_content_net_sales_amount));
        assertEquals("0", text(R.id.tv_report_content_refund_qty));
        assertTokenNotTracked();
    }

    @Test
    public void theFirstStartAsksForTheStoragePermission() {
        // Checks the first permission of the last request made while the activity was set up.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);
    }

    /** The text of the QR code in an image's pixels. */
    private static String qrText(int[] pixels, int width, int height) throws Exception {
        // Pixels are ARGB ints, row by row, width times height. ZXing's decode throws
        // NotFoundException if no code is found, so a blank or broken image fails the test.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)))).getText();
    }

    @Test
    public void theStoreQrCodeShowsAndSaves() throws Exception {
        openFromDrawer(R.id.menu_app_qr_code);
        // The store name appearing shows that the QR screen's data has arrived before the image is
        // checked.
        await(() -> text(R.id.tv_qr_code_name).equals("Harbour Tea House"));
        ImageView shown = home.getTopFragment().getView().findViewById(R.id.iv_qr_code);
        // Glide keeps its Request as the view's tag, so waiting for it to complete means the
        // drawable is the loaded image.
        await(() -> ((Request) shown.getTag()).isComplete());
        Bitmap bitmap = ((BitmapDrawable) shown.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        // The stride equals the width, so the array is filled row by row in the layout qrText
        // expects.
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        assertEquals("https://qr.example/pay/1001", qrText(pixels, bitmap.getWidth(), bitmap.getHeight()));

        tap(home.getTopFragment().getView().findViewById(R.id.tv_qr_image_save));
        // The saved file is named after the store as shown on screen, with a .jpg suffix.
        File saved = new File(FileUtil.getDownloadDir(), "Harbour Tea House.jpg");
        // String.valueOf turns a missing toast into "null", so the condition stays false instead
        // of throwing.
        await(() -> saved.length() > 0 && String.valueOf(ShadowToast.getTextOfLatestToast()).endsWith("success"));
        BufferedImage image = ImageIO.read(saved);
        // getRGB returns ARGB ints in the same row-major layout, so the decoder also proves the
        // code survived being written to disk.
        int[] savedPixels = image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
        assertEquals("https://qr.example/pay/1001", qrText(savedPixels, image.getWidth(), image.getHeight()));
    }

    @Test
    public void promotionsOpenFromTheDrawerAndFromAPush() {
        openFromDrawer(R.id.menu_app_promotions);
        // The shadow WebView only records the last URL it was asked to load, so the test checks
        // which page the drawer requested.
        await(() -> shadowOf((android.webkit.WebView) home.findViewById(R.id.webview)).getLastLoadedUrl() != null);
        assertEquals("https://h5.checkout.example/promotion",
                shadowOf((android.webkit.WebView) home.findViewById(R.id.webview)).getLastLoadedUrl());

        Application app = RuntimeEnvironment.getApplication();
        // Imitates a clicked push notification. setPackage keeps the broadcast inside this app,
        // and extraMap carries the action and the target URL as JSON.
        app.sendBroadcast(new Intent(MessageReceiver.ACTION).setPackage(app.getPackageName()).putExtra("event", "clicked")
                .putExtra("extraMap", "{\"action\":\"promotion\",\"url\":\"https://h5.checkout.example/sale-week\"}"));
        // Robolectric records started activities instead of launching them, so the test builds the
        // HomeActivity from the recorded intent.
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), opened.getComponent().getClassName());
        HomeActivity pushed = Robolectric.buildActivity(HomeActivity.class, opened).setup().get();
        await(() -> pushed.getTopFragment() instanceof PromotionsFragment
                && shadowOf((android.webkit.WebView) pushed.getTopFragment().getView().findViewById(R.id.webview)).getLastLoadedUrl() != null);
        assertEquals("https://h5.checkout.example/sale-week",
                shadowOf((android.webkit.WebView) pushed.getTopFragment().getView().findViewById(R.id.webview)).getLastLoadedUrl());
        // opening and closing the drawer without a pick keeps the pushed page
        pushed.openDrawer();
        animate(pushed.findViewById(R.id.drawer_layout));
        pushed.closeDrawer();
        animate(pushed.findViewById(R.id.drawer_layout));
        assertTrue(pushed.getTopFragment() instanceof PromotionsFragment);
    }

    @Test
    public void promotionsOpenedOfflineLoadOnRetry() {
        // The current network is saved so it can be put back before the retry.
        android.net.ConnectivityManager connectivity = (android.net.ConnectivityManager) home.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = connectivity.getActiveNetworkInfo();
        // Setting no active network makes the device look offline while the promotions screen
        // opens.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        openFromDrawer(R.id.menu_app_promotions);
        android.view.ViewGroup states = home.getTopFragment().getView().findViewById(R.id.stateful);
        await(() -> texts(states).contains(home.getString(R.string.state_offline)));
        shadowOf(connectivity).setActiveNetworkInfo(online);
        // The connection is restored first, so the retry can load the page.
        tapRetry(states);
        android.webkit.WebView page = states.findViewById(R.id.webview);
        await(() -> "https://h5.checkout.example/promotion".equals(shadowOf(page).getLastLoadedUrl()));
        // the shadow WebView loads nothing, so the page's end is reported as a device's WebView would
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
        // Once the page has finished, the WebView must be the visible state.
        assertTrue(page.isShown());
    }

    @Test
    public void aPaymentPushOpensItsSale() {
        // sell returns the sale's id, and the push and the detail screen both refer to that id.
        String sale = sell(9);
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(MessageReceiver.ACTION).setPackage(app.getPackageName()).putExtra("event", "clicked")
                .putExtra("extraMap", "{\"action\":\"transaction\",\"id\":\"" + sale + "\"}"));
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent opened = shadowOf(app).getNextStartedActivity();
        // The push's intent is built by hand for the same reason as the promotions push. The id
        // shown by the payment code bar proves the right sale was loaded.
        SaleDetailActivity detail = Robolectric.buildActivity(SaleDetailActivity.class, opened).setup().get();
        assertTrue(detail.getTopFragment() instanceof SaleDetailFragment);
        await(() -> ((TextView) detail.findViewById(R.id.tv_payment_code_bar)).getText().toString().equals(sale));
    }

    @Test
    public void theLocationServiceKeepsTheLastFixForTheRequests() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Fine location is granted so the service may ask for GPS updates.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = (LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(22.28);
        fix.setLongitude(114.16);
        fix.setAccuracy(5);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The simulated fix becomes the provider's last location, with latitude 22.28 and
        // longitude 114.16.
        shadowOf(locations).simulateLocation(fix);
        LocationUpdateService.start(app);
        // start only records the service intent, so the test builds and runs the service itself.
        Intent start = shadowOf(app).getNextStartedService();
        // onHandleIntent runs as on the service's worker thread, one with a looper for the listeners
        LocationUpdateService service = Robolectric.buildIntentService(LocationUpdateService.class, start).create().get();
        // onHandleIntent is protected, so it is reached by reflection.
        java.lang.reflect.Method handle = LocationUpdateService.class.getDeclaredMethod("onHandleIntent", Intent.class);
        handle.setAccessible(true);
        Thread worker = new Thread(() -> {
            // Location listeners need a looper on the calling thread, and this thread has none
            // until prepare.
            android.os.Looper.prepare();
            try {
                handle.invoke(service, start);
            } catch (ReflectiveOperationException e) {
                // Reflection failures, including an exception thrown inside onHandleIntent, are
                // rethrown on the worker thread.
                throw new IllegalStateException(e);
            }
        });
        worker.start();
        // A latitude of 0 is read as no fix yet stored.
        await(() -> DeviceUtil.getLatitude() != 0);
        assertEquals(22.28, DeviceUtil.getLatitude(), 0.0001);
        assertEquals(114.16, DeviceUtil.getLongitude(), 0.0001);
        // the service stopped itself on the fix; the system then destroys it, which ends its loop
        service.onDestroy();
        // The interrupt and a join capped at five seconds make sure the worker thread has ended
        // and does not outlive the test.
        worker.interrupt();
        worker.join(5000);
        assertFalse(worker.isAlive());
    }

    @Test
    public void aStartedTimeoutServiceExitsTheApp() {
        // A one-element array lets the anonymous class record the status; -1 means no exit has
        // been seen yet.
        int[] exitStatus = {-1};
        SecurityManager previous = System.getSecurityManager();
        // Allows every permission but turns System.exit into a SecurityException that records the
        // status, so the JVM running the tests keeps going.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                exitStatus[0] = status;
                throw new SecurityException("exit refused in the test");
            }
        });
        try {
            Robolectric.buildService(TimeoutService.class).create().startCommand(0, 1);
            await(() -> exitStatus[0] == 0);
        } finally {
            // The previous manager is put back even if the wait fails, so later tests run without
            // the exit trap.
            System.setSecurityManager(previous);
        }
        assertTrue(home.isFinishing());
        Application app = RuntimeEnvironment.getApplication();
        Intent next = shadowOf(app).getNextStartedActivity();
        // Intents without a component, which are implicit, are skipped until the first explicit
        // start is found.
        while (next != null && next.getComponent() == null) {
            next = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull(next);
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
    }
}
