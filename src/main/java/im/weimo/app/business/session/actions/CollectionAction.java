package im.weimo.app.business.session.actions;

import im.weimo.app.activity.home.MyCollectionActivity;
import im.weimo.app.business.session.activity.BaseMessageActivity;

/** "收藏": pick one of my collections; MyCollectionActivity sends it into this chat. */
public class CollectionAction extends BaseAction {

    public CollectionAction() {
        super("收藏");
    }

    @Override
    public void onClick(BaseMessageActivity chat, int requestCode) {
        MyCollectionActivity.start(chat, chat.getSessionType(), chat.getSessionId(), requestCode);
    }
}
