package com.talnoro.mpscannerpro.BARCODE;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.Toast;

import com.desmond.squarecamera.CameraActivity;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.HybridBinarizer;
import com.talnoro.mpscannerpro.ScannerFragment;

import java.io.InputStream;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;

/**
 * Takes one frame from the camera and reads a code in it with ZXing: QR codes when
 * ScannerFragment.qrMode is set, the linear and other formats otherwise. On a code it leaves the
 * cropped image of the code in croppedBarcode (needsRotation tells whether it must be turned 90
 * degrees) and finishes with CommonStatusCodes.SUCCESS and the code as a Barcode under the extra
 * "Barcode". With no code in the frame it says so and finishes with no data.
 */
public class BarcodeCaptureActivity extends Activity {

    /** Cropped image of the last code read. */
    public static Bitmap croppedBarcode;
    /**
     * Whether croppedBarcode must be turned 90 degrees (a linear code read standing upright in the
     * frame).
     */
    public static boolean needsRotation;

    private static final int RC_FRAME = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(this, CameraActivity.class), RC_FRAME);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != RC_FRAME) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        Bitmap frame = null;
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            try (InputStream in = getContentResolver().openInputStream(data.getData())) {
                frame = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (frame == null) {
            finish();
            return;
        }
        Result result = decode(frame);
        if (result == null) {
            croppedBarcode = null;
            needsRotation = false;
            Toast.makeText(this, "No barcode found", Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        Object orientation = result.getResultMetadata() == null ? null
                : result.getResultMetadata().get(ResultMetadataType.ORIENTATION);
        needsRotation = orientation instanceof Integer && ((Integer) orientation) % 180 == 90;
        croppedBarcode = crop(frame, result.getResultPoints());
        Intent out = new Intent();
        out.putExtra("Barcode", new Barcode(result.getText()));
        setResult(CommonStatusCodes.SUCCESS, out);
        finish();
    }

    private static Result decode(Bitmap frame) {
        int w = frame.getWidth(), h = frame.getHeight();
        int[] pixels = new int[w * h];
        frame.getPixels(pixels, 0, w, 0, 0, w, h);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, ScannerFragment.qrMode
                ? EnumSet.of(BarcodeFormat.QR_CODE)
                : EnumSet.complementOf(EnumSet.of(BarcodeFormat.QR_CODE)));
        try {
            return new MultiFormatReader().decode(
                    new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels))), hints);
        } catch (NotFoundException e) {
            return null;
        }
    }

    /**
     * Crops the frame to the code: starts from the box around ZXing's result points and widens
     * each side while the line just outside it still holds a dark pixel, so the box ends in the
     * light quiet zone around the code; then adds a small margin.
     */
    private static Bitmap crop(Bitmap frame, ResultPoint[] points) {
        int w = frame.getWidth(), h = frame.getHeight();
        int[] lum = new int[w * h];
        frame.getPixels(lum, 0, w, 0, 0, w, h);
        for (int i = 0; i < lum.length; i++) {
            int c = lum[i];
            lum[i] = (((c >> 16) & 0xff) * 299 + ((c >> 8) & 0xff) * 587 + (c & 0xff) * 114) / 1000;
        }
        int left = w, top = h, right = -1, bottom = -1;
        for (ResultPoint p : points) {
            if (p == null) continue;
            int x = Math.max(0, Math.min(w - 1, Math.round(p.getX())));
            int y = Math.max(0, Math.min(h - 1, Math.round(p.getY())));
            left = Math.min(left, x);
            right = Math.max(right, x);
            top = Math.min(top, y);
            bottom = Math.max(bottom, y);
        }
        if (right < 0) {
            return frame;
        }
        int min = 255, max = 0;
        for (int y = top; y <= bottom; y++) {
            for (int x = left; x <= right; x++) {
                min = Math.min(min, lum[y * w + x]);
                max = Math.max(max, lum[y * w + x]);
            }
        }
        int threshold = (min + max) / 2;
        boolean grown = true;
        while (grown) {
            grown = false;
            if (top > 0 && hasDark(lum, w, left, right, top - 1, top - 1, threshold)) { top--; grown = true; }
            if (bottom < h - 1 && hasDark(lum, w, left, right, bottom + 1, bottom + 1, threshold)) { bottom++; grown = true; }
            if (left > 0 && hasDark(lum, w, left - 1, left - 1, top, bottom, threshold)) { left--; grown = true; }
            if (right < w - 1 && hasDark(lum, w, right + 1, right + 1, top, bottom, threshold)) { right++; grown = true; }
        }
        int margin = Math.max(4, Math.max(right - left, bottom - top) / 20);
        left = Math.max(0, left - margin);
        top = Math.max(0, top - margin);
        right = Math.min(w - 1, right + margin);
        bottom = Math.min(h - 1, bottom + margin);
        return Bitmap.createBitmap(frame, left, top, right - left + 1, bottom - top + 1);
    }

    private static boolean hasDark(int[] lum, int w, int x0, int x1, int y0, int y1, int threshold) {
        for (int y = y0; y <= y1; y++) {
            for (int x = x0; x <= x1; x++) {
                if (lum[y * w + x] < threshold) return true;
            }
        }
        return false;
    }
}
