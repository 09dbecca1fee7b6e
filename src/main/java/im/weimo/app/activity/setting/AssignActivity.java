/*
 * Shows the signature from the "user_assign" extra in an editable box. 保存 sets RESULT_OK with the
 * trimmed text under the same key, and 返回 leaves without setting a result.
 */
package im.weimo.app.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.dl.common.base.BaseActivity;

import im.weimo.app.R;

/** Edits the signature handed in as "user_assign"; 保存 returns it the same way. */
public class AssignActivity extends BaseActivity {

    @Override
    public int getContentViewId() {
        return R.layout.activity_assign;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        EditText input = findViewById(R.id.et_assign);
        input.setText(getIntent().getStringExtra("user_assign"));
        findViewById(R.id.tv_back).setOnClickListener(v -> mSwipeBackHelper.backward());
        findViewById(R.id.tv_save).setOnClickListener(v -> {
            // The text is trimmed, so an all-blank signature comes back as an empty string rather
            // than being refused.
            setResult(RESULT_OK, new Intent().putExtra("user_assign", input.getText().toString().trim()));
            mSwipeBackHelper.backward();
        });
    }
}
