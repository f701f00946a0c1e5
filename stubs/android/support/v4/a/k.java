package android.support.v4.a;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the support library's fragment: hands on to the platform Fragment.
 */
public class k extends Fragment {

    /** Makes the fragment's view; none by default. */
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return a(inflater, container, savedInstanceState);
    }

    /** Starts an activity. */
    public void a(Intent intent) {
        startActivity(intent);
    }

    /** The context that the fragment is attached to. */
    public Context b() {
        return getActivity();
    }

    public Resources c() {
        return getResources();
    }

    /** Whether the fragment is added to its activity. */
    public boolean f() {
        return isAdded();
    }

    /** Called when the fragment is created. */
    public void e(Bundle savedInstanceState) {
    }

    /** Called when the fragment is destroyed. */
    public void n() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        e(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        n();
        super.onDestroy();
    }
}
