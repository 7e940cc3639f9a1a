/*
 * Click handler that clears the fragment's static qrMode flag and then starts the barcode capture
 * activity under request code 9001, which ScannerFragment.onActivityResult handles.
 */
package com.talnoro.mpscannerpro;

import android.content.Intent;
import android.view.View;

import com.talnoro.mpscannerpro.BARCODE.BarcodeCaptureActivity;

class BarcodeClickListener implements View.OnClickListener {
    final ScannerFragment scanner;

    BarcodeClickListener(ScannerFragment fragment) {
        scanner = fragment;
    }

    @Override
    public void onClick(View view) {
        scanner.qrMode = false;
        Intent i = new Intent(scanner.getActivity(), BarcodeCaptureActivity.class);
        scanner.startActivityForResult(i, 9001);
    }
}
