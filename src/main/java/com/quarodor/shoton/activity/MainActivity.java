/*
 * Launcher screen: hosts HomeFragment in the container and, when storage permission is still
 * missing, asks for read and write storage access as soon as it starts.
 */
package com.quarodor.shoton.activity;

import android.Manifest;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;

import com.quarodor.shoton.R;
import com.quarodor.shoton.fragment.HomeFragment;
import com.quarodor.shoton.utils.CheckPermission;

/**
 * Launcher screen: shows HomeFragment and asks for the storage permissions the stamping needs.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // On recreation the fragment manager restores HomeFragment itself; replacing it again here
        // would build a second one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.container, new HomeFragment()).commit();
        }
        // isStorage answers true while the permission is still missing.
        if (CheckPermission.isStorage(this)) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
    }
}
