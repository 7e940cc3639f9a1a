/*
 * Stand-in for Play services Vision's Barcode: only the result type the app passes around. The
 * app's own BarcodeCaptureActivity fills it from a ZXing decode; displayValue holds the code's
 * value. It travels in an Intent extra, so it is Parcelable (the value is its whole content).
 */
package com.google.android.gms.vision.barcode;

import android.os.Parcel;
import android.os.Parcelable;

public class Barcode implements Parcelable {

    /** The code's value. */
    public String displayValue;

    public Barcode(String value) {
        displayValue = value;
    }

    public static final Creator<Barcode> CREATOR = new Creator<Barcode>() {
        @Override
        public Barcode createFromParcel(Parcel in) {
            return new Barcode(in.readString());
        }

        @Override
        public Barcode[] newArray(int size) {
            return new Barcode[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(displayValue);
    }
}
