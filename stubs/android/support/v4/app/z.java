/*
 * Stand-in for the obfuscated name of the support library's Fragment: the real
 * android.support.v4.app.Fragment, with its callbacks handed on to the short names the app
 * overrides and its calls under the short names the app uses.
 */
package android.support.v4.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class z extends Fragment {
    /** onCreateView */
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    /** onActivityResult */
    public void a(int requestCode, int resultCode, Intent data) {
    }

    /** onRequestPermissionsResult */
    public void a(int requestCode, String[] permissions, int[] grantResults) {
    }

    /** onResume */
    public void p() {
    }

    /** getActivity */
    public final FragmentActivity h() {
        return getActivity();
    }

    /** getResources */
    public final android.content.res.Resources i() {
        return getResources();
    }

    /** startActivity */
    public void a(Intent intent) {
        startActivity(intent);
    }

    /** startActivityForResult */
    public void a(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return a(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        a(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        a(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        p();
    }
}
