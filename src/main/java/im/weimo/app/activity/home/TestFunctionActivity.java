/*
 * Shows the activity_test_function layout as its content and adds no further behavior.
 */
package im.weimo.app.activity.home;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import im.weimo.app.R;

public class TestFunctionActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_function);
    }
}
