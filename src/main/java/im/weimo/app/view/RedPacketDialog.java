/*
 * Builds and shows the app's modal dialogs: three red-packet views (opened, not yet opened,
 * expired), two payment-method pickers and a password pad for paying a red packet. Each method
 * inflates a layout, binds the given values and routes every button to a listener method that
 * receives the Dialog. The dialog is never closed here, so the listener must dismiss it.
 * showKeyboard is a separate helper that focuses an EditText and asks the input method to show.
 */
package im.weimo.app.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dl.common.manager.GlideManager;
import com.example.qlibrary.dialog.DialogUtils;
import com.example.qlibrary.utils.DecimalUtil;
import com.example.qlibrary.widgets.PwdViewWithBorder;

import im.weimo.app.R;
import im.weimo.app.activity.pay.MoneyPackageActivity;
import im.weimo.app.common.ui.imageview.HeadImageView;
import im.weimo.app.config.DataCache;

import java.math.BigDecimal;

public class RedPacketDialog {
    /**
     * Every dialog built here has no title bar; the red-packet dialogs pass false, false so
     * neither back nor an outside tap closes them.
     */
    private static Dialog buildDialog(Context context, boolean cancelable, boolean cancelOnTouchOutside) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
        return dialog;
    }

    public static void openRedPacket(Activity context, String headUrl, String senderName,
                                     String redPacketBless, ItemClickListener listener) {
        Dialog dialog = buildDialog(context, false, false);

        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        // ColorDrawable(0) is fully transparent, so only the inflated layout's own background
        // shows.
        dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
        // Dialog width is 90% of the screen width, for example 972 px on a 1080 px wide display.
        lp.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.90);
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);

        View view = LayoutInflater.from(context).inflate(R.layout.open_redpacket_layout,null);

        HeadImageView headImg = view.findViewById(R.id.rec_user_head);
        ImageView cancelRp = view.findViewById(R.id.cancel_rp);
        TextView userAccount = view.findViewById(R.id.rec_user);
        TextView redPacketBlessTxt = view.findViewById(R.id.rec_bless_content);
        TextView checkDetail = view.findViewById(R.id.rec_info);

        GlideManager.loadHead(context,headUrl,headImg);
        userAccount.setText(senderName);
        redPacketBlessTxt.setText(redPacketBless);

        cancelRp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onCancel(dialog);
            }
        });

        checkDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onClick(dialog);
            }
        });

        dialog.setContentView(view);
        dialog.show();
    }

    public static void openRedPacketNoFinish(Activity context, String headUrl, String redPacketBless,
                                              String senderAccount, String amount, ItemClickListener1 listener) {
        Dialog dialog = buildDialog(context, false, false);
        View view = LayoutInflater.from(context).inflate(R.layout.open_redpacket_no_finish_layout, null);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

        HeadImageView headImg = view.findViewById(R.id.rec_user_head);
        ImageView openBtn = view.findViewById(R.id.iv_open_redpacket);
        ImageView openBack = view.findViewById(R.id.iv_rp_back_no);
        TextView openTxt = view.findViewById(R.id.rec_redpacket_status);
        TextView userAccount = view.findViewById(R.id.rec_user);
        TextView redAmount = view.findViewById(R.id.rec_bless_content);
        TextView checkDetail = view.findViewById(R.id.rec_info);

        // The details link is shown only when the sender's account equals the account in
        // DataCache.
        if (senderAccount.equals(DataCache.getAccount())) {
            checkDetail.setVisibility(View.VISIBLE);
        } else {
            checkDetail.setVisibility(View.GONE);
        }

        if (context != null) {
            GlideManager.loadHead(context,headUrl,headImg);
        }

        // The bless text goes into the rec_user view and the amount into rec_bless_content.
        userAccount.setText(redPacketBless);
        redAmount.setText(amount);

        openBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tapped view is passed along with the dialog so the listener can act on the
                // open button itself.
                listener.onOpen(dialog,view);
            }
        });

        openBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onCancel(dialog);
            }
        });

        checkDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onClick(dialog);
            }
        });

        dialog.setContentView(view);
        dialog.show();
    }


    public static void openRedPacketExpire(Activity context, String headUrl, String senderName, ItemClickListener listener) {
        Dialog dialog = buildDialog(context, false, false);

        View view = LayoutInflater.from(context).inflate(R.layout.open_redpacket_expire_layout, null);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

        HeadImageView headImg = view.findViewById(R.id.rec_user_head);
        ImageView openBack = view.findViewById(R.id.iv_rp_back_no);
        TextView userAccount = view.findViewById(R.id.rec_user);

        if (context != null) {
            GlideManager.loadHead(context,headUrl,headImg);
        }

        userAccount.setText(senderName);

        openBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onCancel(dialog);
            }
        });

        dialog.setContentView(view);
        dialog.show();
    }


    /**
     * 支付方式弹窗
     * @param context
     * @param canceledOnTouchOutSide
     * @param cancelable
     * @param dialogPayBtnListener
     */
    public static void showPayDialog(Context context, boolean canceledOnTouchOutSide, boolean cancelable,
                                     final DialogUtils.DialogPayBtnListener dialogPayBtnListener) {
        // The outside-touch and cancel flags are applied as given; the three buttons report
        // WeChat, Alipay or cancel to the listener, which receives the dialog.
        final Dialog dialog = buildDialog(context, cancelable, canceledOnTouchOutSide);
        View contentView = LayoutInflater.from(context).inflate(R.layout.pop_pay_dialog, null);
        RelativeLayout wx = (RelativeLayout) contentView.findViewById(R.id.wx_pay_rl);
        RelativeLayout ali = contentView.findViewById(R.id.ali_pay_rl);
        ImageView cancel = contentView.findViewById(R.id.cancel_iv);

        wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogPayBtnListener.wxPay(dialog);

            }
        });
        ali.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogPayBtnListener.aliPay(dialog);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogPayBtnListener.cancel(dialog);
            }
        });



        // The dialog is shown before its content is set, and the focus flag is cleared only after
        // show.
        dialog.show();
        /**   清除Flag，使soft input可以获取键盘焦点*/
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.setContentView(contentView);
    }

    public static void showPayDialog2(Context context,String cashRemain, boolean canceledOnTouchOutSide, boolean cancelable, final DialogUtils.DialogCashPayBtnListener dialogPayBtnListener) {
        final Dialog dialog = buildDialog(context, cancelable, canceledOnTouchOutSide);
        View contentView = LayoutInflater.from(context).inflate(R.layout.pop_pay_dialog2, null);
        RelativeLayout wx = (RelativeLayout) contentView.findViewById(R.id.wx_pay_rl);
        RelativeLayout ali = contentView.findViewById(R.id.ali_pay_rl);
        RelativeLayout cash = contentView.findViewById(R.id.cash_pay_rl);
        TextView cash_tip = contentView.findViewById(R.id.tv_cash_tip);
        ImageView cancel = contentView.findViewById(R.id.cancel_iv);

        // The cash option's label includes cashRemain exactly as passed, with no formatting.
        cash_tip.setText("零钱(剩余¥" + cashRemain + ")");

        wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogPayBtnListener.wxPay(dialog);

            }
        });
        ali.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogPayBtnListener.aliPay(dialog);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogPayBtnListener.cancel(dialog);
            }
        });

        cash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The fourth option, paying from the cash balance, goes to cashPay.
                dialogPayBtnListener.cashPay(dialog);
            }
        });

        dialog.setContentView(contentView);
        dialog.show();
    }


    /**
     * 发包支付弹窗
     * @param context
     * @param canceledOnTouchOutSide
     * @param cancelable
     * @param dialogSendRpBtnListener
     */
    public static void showRedPayDialog(Context context,String sendRp, String cashBalance, boolean canceledOnTouchOutSide, boolean cancelable, DialogUtils.DialogSendRpListener dialogSendRpBtnListener) {
        final Dialog dialog = buildDialog(context, cancelable, canceledOnTouchOutSide);
        View contentView = LayoutInflater.from(context).inflate(R.layout.pop_up_pay_type, null);
        TextView sendRpTxt = contentView.findViewById(R.id.tv_red_amount);
        TextView payTypeTxt = contentView.findViewById(R.id.tv_paytype_name);
        PwdViewWithBorder pwdViewWithBorder = contentView.findViewById(R.id.gpv_pswd);
        ImageView exit = contentView.findViewById(R.id.iv_exit);
        LinearLayout payType = contentView.findViewById(R.id.layout_paytype);


        payType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens MoneyPackageActivity on top while leaving this dialog open.
                Intent intent = new Intent(context,MoneyPackageActivity.class);
                context.startActivity(intent);
            }
        });
        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogSendRpBtnListener.cancel(dialog);
            }
        });

        /** 显示发红包金额*/
        sendRpTxt.setText(DecimalUtil.hasTwo(new BigDecimal(sendRp)));

        // new BigDecimal throws NumberFormatException when sendRp or cashBalance is not a decimal
        // number, so both must be numeric strings; each is formatted by DecimalUtil.hasTwo before
        // display.
        payTypeTxt.setText("零钱（ 剩余 ￥"+ DecimalUtil.hasTwo(new BigDecimal(cashBalance))+"）");

        // Focus goes to the password view so input lands there without a tap.
        pwdViewWithBorder.requestFocus();

        pwdViewWithBorder.setInputFinishListener(new PwdViewWithBorder.InputCallback() {
            @Override
            public void onInputFinish(String result) {
                // Once input is complete, the entered string and the dialog go to confirm; the
                // listener is responsible for checking the password and closing the dialog.
                dialogSendRpBtnListener.confirm(dialog, result);
            }
        });
        dialog.setContentView(contentView);
        dialog.show();
    }


    public  interface ItemClickListener {
        void onClick(Dialog dialog);

        void onCancel(Dialog dialog);
    }

    public interface ItemClickListener1 {
        void onOpen(Dialog dialog,View view);

        void onCancel(Dialog dialog);

        void onClick(Dialog dialog);
    }

    /**
     * Does nothing for a null EditText; otherwise it makes the field focusable, requests focus,
     * then asks the input method to show the keyboard for it.
     */
    public static void showKeyboard(EditText pwdEdit) {
        if (pwdEdit != null) {
            //设置可获得焦点
            pwdEdit.setFocusable(true);
            pwdEdit.setFocusableInTouchMode(true);
            //请求获得焦点
            pwdEdit.requestFocus();
            //调用系统输入法
            InputMethodManager inputManager = (InputMethodManager) pwdEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(pwdEdit, 0);
        }
    }
}
