/*
 * Logo picker: lays the IconAdapter cells out four per row and shows the stored logo in ivSelected
 * above the grid. The adapter is given this activity, and setIcon rereads
 * PreferenceManager.getIcon, so calling it after a pick refreshes the preview.
 */
package com.quarodor.shoton.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.quarodor.shoton.R;
import com.quarodor.shoton.adapter.IconAdapter;
import com.quarodor.shoton.utils.PreferenceManager;

/**
 * Grid of the logos; the chosen one shows above it.
 */
public class IconActivity extends AppCompatActivity {
    ImageView ivSelected;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_icon);
        ivSelected = findViewById(R.id.ivSelected);
        RecyclerView rcIcons = findViewById(R.id.rcIcons);
        rcIcons.setLayoutManager(new GridLayoutManager(this, 4));
        rcIcons.setAdapter(new IconAdapter(this));
        // Shows the current choice before any tap.
        setIcon();
    }

    public void setIcon() {
        ivSelected.setImageResource(PreferenceManager.getIcon());
    }
}
