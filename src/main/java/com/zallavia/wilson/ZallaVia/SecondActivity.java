package com.zallavia.wilson.ZallaVia;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

/**
 * Game screen. Shows the picture of the mode chosen in Main2Activity, sent as the "mode" extra.
 */
public class SecondActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second);

        final ImageView gamePic = (ImageView) findViewById(R.id.gamePic);
        int mode = getIntent().getIntExtra("mode", 0);
        if (mode == 1)
            gamePic.setImageResource(R.drawable.barframe1);
        else if (mode == 2)
            gamePic.setImageResource(R.drawable.swapframe1);
    }
}
