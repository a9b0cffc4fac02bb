/*
 * Shows the common_pop layout and registers its apk_pop view as a lifecycle observer of this
 * activity; that view must implement LifecycleObserver or the cast fails.
 */
package cn.melberix.nctcontest;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleObserver;

public class TestActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_pop);
        LifecycleObserver apkDownloadPop = (LifecycleObserver) findViewById(R.id.apk_pop);
        getLifecycle().addObserver(apkDownloadPop);
    }
}
