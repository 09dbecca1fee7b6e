package im.weimo.app.session.viewholder;

import im.weimo.app.business.session.viewholder.MsgViewHolderBase;
import im.weimo.app.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

public class MsgViewHolderCollect extends MsgViewHolderBase {
    public MsgViewHolderCollect(BaseMultiItemFetchLoadAdapter adapter){
        super(adapter);
    }
    @Override
    protected void inflateContentView() {

    }

    @Override
    protected void bindContentView() {

    }

    @Override
    protected int getContentResId() {
        // Returns 0 and both bind hooks are empty, so this holder supplies no content layout.
        return 0;
    }
}
