package im.weimo.app.business.session.actions;

import android.content.Intent;

import im.weimo.app.business.session.activity.BaseMessageActivity;

/**
 * A button in the chat's action row (under the input box). A chat screen lists its actions in getActionList;
 * each gets its own request code for a screen it starts for a result.
 */
public abstract class BaseAction {
    public final String title;

    protected BaseAction(String title) {
        this.title = title;
    }

    /** Tapped in the chat (getSessionId/getSessionType, sendMessage); start a screen with chat.startActivityForResult(i, requestCode). */
    public abstract void onClick(BaseMessageActivity chat, int requestCode);

    /** The result of the screen started with this action's request code. */
    public void onActivityResult(BaseMessageActivity chat, int resultCode, Intent data) {
    }
}
