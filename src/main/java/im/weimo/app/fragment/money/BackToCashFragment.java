package im.weimo.app.fragment.money;

/** Refunds the deposit to the wallet balance. */
public class BackToCashFragment extends BankCardFragment {

    @Override
    protected boolean deposit() {
        return true;
    }

    @Override
    protected boolean toCard() {
        return false;
    }
}
