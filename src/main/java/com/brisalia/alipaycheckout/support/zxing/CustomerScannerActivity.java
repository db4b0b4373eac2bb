/*
 * Reads a payment code through the camera, and the lifecycle drives the camera. onResume opens it
 * and starts the preview, surfaceCreated shows the preview on the SurfaceView, and onPause
 * releases it, so the camera is held only while the screen is in front. Each preview frame goes to
 * onPreviewFrame. The first frame that decodes ends the screen through finishWith, which also
 * reports cancel and camera errors.
 */
package com.brisalia.alipaycheckout.support.zxing;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.brisalia.alipaycheckout.R;
import com.brisalia.alipaycheckout.util.Logger;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

/**
 * Reads a customer's barcode or QR code with the camera: each preview frame is decoded with zxing
 * until one holds a code. The result always carries "result_type" (1 read, with the text in
 * "result_string"; 2 the camera failed; 3 cancelled).
 */
public class CustomerScannerActivity extends AppCompatActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {
    /**
     * Values of the "result_type" extra, which callers switch on.
     */
    public static final int RESULT_SUCCESS = 1;
    public static final int RESULT_ERROR = 2;
    public static final int RESULT_CANCEL = 3;

    /**
     * One reader is reused for every frame and reset after each.
     */
    private final MultiFormatReader reader = new MultiFormatReader();
    private Camera camera;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_scanner);
        ((SurfaceView) findViewById(R.id.sv_scanner)).getHolder().addCallback(this);
        findViewById(R.id.tv_scanner_cancel).setOnClickListener(v -> finishWith(RESULT_CANCEL, null));
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // A missing or busy camera throws RuntimeException here, and the screen ends with
            // RESULT_ERROR.
            camera = Camera.open();
            camera.setPreviewCallback(this);
            camera.startPreview();
        } catch (RuntimeException e) {
            Logger.error("CustomerScannerActivity camera " + e.getMessage());
            finishWith(RESULT_ERROR, null);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (camera != null) {
            // The callback is cleared before stopping so that no frame reaches a released camera;
            // nulling the field lets surfaceCreated and a second onPause skip it.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            if (camera != null) {
                // Only done when the camera opened; a failure is logged, not reported.
                camera.setPreviewDisplay(holder);
            }
        } catch (Exception e) {
            Logger.error("CustomerScannerActivity preview " + e.getMessage());
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // The crop is the full preview size, so the whole frame is scanned; the leading bytes are
        // read as luminance, which matches the default preview format.
        Camera.Size size = camera.getParameters().getPreviewSize();
        try {
            Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(
                    new PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0, size.width, size.height, false))));
            finishWith(RESULT_SUCCESS, result.getText());
        } catch (NotFoundException | IllegalArgumentException e) {
            // no code in this frame: wait for the next
        } finally {
            // Reset in every case so that state from one frame never carries into the next.
            reader.reset();
        }
    }

    @Override
    public void onBackPressed() {
        finishWith(RESULT_CANCEL, null);
    }

    private void finishWith(int type, String text) {
        // Frames can still decode after finish has been called; this guard keeps only the first
        // result.
        if (isFinishing()) {
            return;
        }
        Intent data = new Intent();
        data.putExtra("result_type", type);
        data.putExtra("result_string", text);
        // RESULT_OK is set for cancel and error too, because the real outcome is in result_type;
        // result_string is null unless a code was read.
        setResult(RESULT_OK, data);
        finish();
    }
}
