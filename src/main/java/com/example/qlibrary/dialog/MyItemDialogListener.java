/*
 * Callback for an item tap, given its text and position, plus an optional bottom-button hook.
 */
package com.example.qlibrary.dialog;

public abstract class MyItemDialogListener {
    public abstract void onItemClick(String txt, int position);
    public void onBottomBtnClick(){

    }
}
