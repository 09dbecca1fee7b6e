package im.weimo.app.fragment.money;

/** Refunds the deposit to the wallet balance; hosted by BackMoneyActivity, which makes it a refund. */
public class BackToCashFragment extends BankCardFragment {

    @Override
    protected boolean toCard() {
        return false;
    }
}
