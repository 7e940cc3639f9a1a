package com.talnoro.mpscannerpro;

import android.content.Intent;
import android.view.View;

import com.talnoro.mpscannerpro.BARCODE.BarcodeCaptureActivity;

/**
 * Opens barcode capture with QR mode off. Its result returns under code 9001.
 */
class BarcodeClickListener implements View.OnClickListener {
    final ScannerFragment scanner;

    BarcodeClickListener(ScannerFragment fragment) {
        scanner = fragment;
    }

    @Override
    public void onClick(View view) {
        ((ScannerFragment) scanner).qrMode = false;
        Intent i = new Intent(((ScannerFragment) scanner).getActivity(), BarcodeCaptureActivity.class);
        ((ScannerFragment) scanner).startActivityForResult(i, 9001);
    }
}
