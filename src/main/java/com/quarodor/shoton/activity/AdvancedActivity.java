/*
 * Settings menu screen: each of four rows, when tapped, starts WaterMarkSizeActivity with a
 * "title" extra naming one stamp setting, and that screen shows the list for it. All rows go
 * through openOnClick, so adding a setting takes one more call with its row id and constant.
 */
package com.quarodor.shoton.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.quarodor.shoton.R;
import com.quarodor.shoton.utils.Constant;

/**
 * One row for each stamp setting; each opens WaterMarkSizeActivity for that setting.
 */
public class AdvancedActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advanced);
        openOnClick(R.id.tvSize, Constant.STAMP_SIZE);
        openOnClick(R.id.tvPosition, Constant.STAMP_POSITION);
        openOnClick(R.id.tvFont, Constant.STAMP_FONT);
        openOnClick(R.id.tvColor, Constant.FONT_COLOR);
    }

    /**
     * title is final because the anonymous listener captures it; every click builds a fresh
     * intent.
     */
    private void openOnClick(int id, final String title) {
        findViewById(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(AdvancedActivity.this, WaterMarkSizeActivity.class).putExtra("title", title));
            }
        });
    }
}
