/*
 * Click handler that sets the fragment's static qrMode flag and then starts the same capture
 * activity under request code 9001, so its result takes the barcode path in onActivityResult.
 */
package com.talnoro.mpscannerpro;

import android.content.Intent;
import android.view.View;

import com.talnoro.mpscannerpro.BARCODE.BarcodeCaptureActivity;

class QrCodeClickListener implements View.OnClickListener {
    final ScannerFragment scanner;

    QrCodeClickListener(ScannerFragment fragment) {
        scanner = fragment;
    }

    @Override
    public void onClick(View view) {
        scanner.qrMode = true;
        Intent i = new Intent(scanner.getActivity(), BarcodeCaptureActivity.class);
        scanner.startActivityForResult(i, 9001);
    }
}
