package im.weimo.app.business.session.helper;

import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

/** Hands a message sent from outside a chat screen to the open chats, which show it if it is theirs. */
public class MessageListPanelHelper {
    private static final MessageListPanelHelper instance = new MessageListPanelHelper();
    private final List<LocalMessageObserver> observers = new ArrayList<>();

    public interface LocalMessageObserver {
        void onAddMessage(IMMessage message);
    }

    public static MessageListPanelHelper getInstance() {
        return instance;
    }

    public void registerObserver(LocalMessageObserver observer, boolean register) {
        if (register) observers.add(observer);
        else observers.remove(observer);
    }

    public void notifyAddMessage(IMMessage message) {
        for (LocalMessageObserver o : new ArrayList<>(observers)) o.onAddMessage(message);
    }
}
