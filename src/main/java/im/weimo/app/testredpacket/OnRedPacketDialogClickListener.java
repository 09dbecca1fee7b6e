/*
 * Callbacks for the red packet dialog's close, open and details buttons.
 */
package im.weimo.app.testredpacket;

public interface OnRedPacketDialogClickListener {
    void onCloseClick();

    void onOpenClick();

    void onCheckClick();
}
