/*
 * Shows the nickname from the "user_name" extra for editing. 保存 trims it and refuses an empty
 * result with a warning toast; otherwise it returns the name under the same key with RESULT_OK.
 */
package im.weimo.app.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.dl.common.base.BaseActivity;
import com.dl.common.utils.ToastUtil;

import im.weimo.app.R;

/** Edits the nickname handed in as "user_name"; 保存 returns it the same way. */
public class ChangeNameActivity extends BaseActivity {

    @Override
    public int getContentViewId() {
        return R.layout.activity_change_name;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        EditText input = findViewById(R.id.et_name);
        input.setText(getIntent().getStringExtra("user_name"));
        findViewById(R.id.tv_back).setOnClickListener(v -> mSwipeBackHelper.backward());
        findViewById(R.id.tv_save).setOnClickListener(v -> {
            String name = input.getText().toString().trim();
            // Example: "  " trims to "", so the warning shows and the screen stays open with no
            // result set.
            if (name.isEmpty()) {
                ToastUtil.warn("昵称不能为空");
                return;
            }
            setResult(RESULT_OK, new Intent().putExtra("user_name", name));
            mSwipeBackHelper.backward();
        });
    }
}
