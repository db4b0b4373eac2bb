/*
 * Shows the merchant's QR code and lets the user save its image. lazyInit reads the stored name
 * and URLs from preferences and builds a QR bitmap with a logo from QR_CODE_URL. It loads the
 * remote QR image into the ImageView, using the local bitmap as a placeholder when one exists. It
 * also wires the save button to the branded image URL, or to the plain image URL when the branded
 * one is empty. downloadQrCode fetches that URL with OkHttp into the download directory and
 * reports the result with a toast posted to the main thread. The unbinder returned when the views
 * are bound is kept so onDestroyView can release them.
 */
package com.brisalia.alipaycheckout.ui.home;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.zxing.WriterException;
import com.brisalia.alipaycheckout.ImageLoader;
import com.brisalia.alipaycheckout.R;
import com.brisalia.alipaycheckout.base.CoreBaseLazyFragment;
import com.brisalia.alipaycheckout.http.download.DownloadCallback;
import com.brisalia.alipaycheckout.util.DisplayUtil;
import com.brisalia.alipaycheckout.util.FileUtil;
import com.brisalia.alipaycheckout.util.Logger;
import com.brisalia.alipaycheckout.util.PreferenceStore;
import com.brisalia.alipaycheckout.util.QrCodeUtil;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class QRCodeFragment extends CoreBaseLazyFragment {
    @BindView(R.id.tv_qr_code_name)
    TextView tvQrCodeName;
    @BindView(R.id.iv_qr_code)
    ImageView ivQrCode;
    @BindView(R.id.tv_qr_image_save)
    TextView tvQrCodeImageSave;
    /**
     * Set in onCreateView and used in onDestroyView; the two calls must come in that order, since
     * unbind on a null field would fail.
     */
    Unbinder unbinder;
    private Toolbar toolbar;

    public static QRCodeFragment newInstance() {
        return new QRCodeFragment();
    }

    @Override
    protected void lazyInit(@Nullable Bundle savedInstanceState) {
        // When a key is missing, the name defaults to "QR Code Name" and the three URLs default to
        // empty strings.
        String qrCodeName = PreferenceStore.getInstance().get("QR_CODE_NAME", "QR Code Name", String.class);
        String qrBrandedCodeImageUrl = PreferenceStore.getInstance().get("QR_BRISALIA_CODE_IMAGE_URL", "", String.class);
        String qrCodeImageUrl = PreferenceStore.getInstance().get("QR_CODE_IMAGE_URL", "", String.class);
        String qrCodeUrl = PreferenceStore.getInstance().get("QR_CODE_URL", "", String.class);

        tvQrCodeName.setText(qrCodeName);

        Bitmap bitmap = null;
        try {
            // The QR side equals the screen width minus a 32dp margin on each side; for example,
            // on a 1080px screen where 32dp converts to 96px, the side is 1080 - 192 = 888px.
            int widthPixels = DisplayUtil.getWidth(activity) - DisplayUtil.dp2px(activity, 32.0F) * 2;
            Bitmap overlay = BitmapFactory.decodeResource(getResources(), R.drawable.icon_qr_code);

            if (overlay != null) {
                bitmap = QrCodeUtil.createQrCodeWithLogo(qrCodeUrl, widthPixels, overlay);
            }
            bitmap = QrCodeUtil.createQrCodeWithLogo(qrCodeUrl, widthPixels, overlay);

        } catch (WriterException e) {
            e.printStackTrace();
        }

        // With no local bitmap, the remote image loads with no placeholder; otherwise the
        // generated code is shown as the placeholder drawable while the remote image loads.
        if (bitmap == null) {
            ImageLoader.with(this).load(qrCodeImageUrl).into(ivQrCode);
        } else {
            ImageLoader.with(this).load(qrCodeImageUrl).placeholder(new BitmapDrawable(getResources(), bitmap)).into(ivQrCode);
        }

        String url = qrCodeImageUrl;
        if (TextUtils.isEmpty(qrBrandedCodeImageUrl)) {
            Logger.error("qrBrandedCodeImageUrl is empty.");
        } else {
            url = qrBrandedCodeImageUrl;
        }
        // url is reassigned above, so it is not effectively final; this final copy lets the
        // anonymous click listener capture it.
        final String imgUrl = url;
        tvQrCodeImageSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadQrCode(imgUrl, qrCodeName);
            }
        });

    }

    private void downloadQrCode(final String url, final String qrCodeName) {
        showToast(getString(R.string.save_qr_code_img));
        Logger.debug("downloadQRCode qrCodeName=" + qrCodeName + " url=" + url);
        // The file is named after the stored QR name plus ".jpg", inside the directory returned by
        // FileUtil.getDownloadDir().
        String targetFileName = FileUtil.getDownloadDir() + File.separator + qrCodeName + ".jpg";
        final File file = new File(targetFileName);

        OkHttpClient okHttpClient = new OkHttpClient.Builder().connectTimeout(30L, TimeUnit.SECONDS).build();

        // Request.Builder.url throws IllegalArgumentException when the string is not an http or
        // https URL, for example when both stored image URLs are empty.
        Request request = new Request.Builder().url(url).build();

        Call call = okHttpClient.newCall(request);

        call.enqueue(new DownloadCallback(file) {
            @Override
            public void onError(String errMsg) {
                Logger.error("downloadQRCode 失败：" + errMsg);
                // getString needs the fragment to be attached, so the result is only shown while
                // isAdded() holds; if the fragment has gone, the toast is skipped.
                if (isAdded()) {
                    showSaveFailure();
                }
            }

            @Override
            public void onProgress(long current, long total) {

            }

            @Override
            public void onSuccess(File file) {
                Logger.info("downloadQRCode 成功");

                FileUtil.notifyMediaScanner(activity, file.getAbsolutePath());

                if (isAdded()) {
                    showSaveSuccess();
                }
            }
        });
    }

    private void showSaveFailure() {
        // Posting to the main looper shows the toast on the UI thread, whatever thread the
        // download callback runs on.
        new Handler(Looper.getMainLooper()).post(() -> showToast(getString(R.string.save_qr_code_img) + " fail"));
    }

    private void showSaveSuccess() {
        new Handler(Looper.getMainLooper()).post(() -> showToast(getString(R.string.save_qr_code_img) + " success"));
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_qr_code;
    }

    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        toolbar = view.findViewById(R.id.toolbar);
        initBackToolbar(toolbar, getString(R.string.qr_code));
    }

    @Override
    public void initData() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the three bound views after the base class has torn down the view hierarchy.
        unbinder.unbind();
    }


}
