/*
 * Adds nothing to BaseViewHolder; it only passes the row view to the base constructor.
 */
package im.weimo.app.adapter;

import android.view.View;

import im.weimo.app.common.ui.recyclerview.holder.BaseViewHolder;

public class BindDataViewHolder extends BaseViewHolder {

    public BindDataViewHolder(View itemView) {
        super(itemView);
    }
}
