// Stands in for the QR scanner's CaptureActivity: the text typed into the box (id android.R.id.edit) is the scanned code.
package com.nanchen.scanner.module;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class CaptureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        EditText input = new EditText(this);
        input.setId(android.R.id.edit);
        input.setHint("二维码内容");
        Button done = new Button(this);
        done.setId(android.R.id.button1);
        done.setText("扫描");
        done.setOnClickListener(v -> {
            setResult(RESULT_OK, new Intent().putExtra("result", input.getText().toString()));
            finish();
        });
        root.addView(input);
        root.addView(done);
        setContentView(root);
    }
}
