/*
 * A ClickableSpan that opens the given activity class from the held context when tapped, and draws
 * its text in the app's link colour with no underline.
 */
package im.weimo.app.spanable;

import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.core.content.ContextCompat;

import im.weimo.app.R;

/** A link in a text that opens the given screen. */
public class TextClick extends ClickableSpan {
    private final Context context;
    private final Class<?> target;

    public TextClick(Context context, Class<?> target) {
        this.context = context;
        this.target = target;
    }

    @Override
    public void onClick(View widget) {
        // A plain explicit intent; no extras or flags are added.
        context.startActivity(new Intent(context, target));
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(ContextCompat.getColor(context, R.color.color_238fea));
        ds.setUnderlineText(false);
    }
}
