package im.weimo.app.fragment.money;

/** Tops up the deposit. */
public class ChargeToDepositFragment extends ChargeToCashFragment {

    @Override
    protected int type() {
        return 2;
    }
}
