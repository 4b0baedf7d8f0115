/*
 * Keeps one static WebSocket client that connects to an address built from the logged-in user's
 * account. It reads boolean flags from JSON messages and turns them into stored red-dot flags and
 * Handler messages for whichever screens exist. justConnectSocket builds a fresh client and
 * connects it. While isReOpen is set, onClose schedules a rebuild 20 seconds later.
 * closeSocketClient clears that flag and drops the client, so the static instance and the flag are
 * all the shared state.
 */
package socket;

import android.util.Log;

import data.Config;
import data.source.Source;

import java.net.URI;
import java.util.Timer;
import java.util.TimerTask;

import org.java_websocket.WebSocket;
import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONException;
import org.json.JSONObject;

import recovery.com.recoveryresident.HomeTabActivity;

import ui.tdcode.ScanResultActivity;
import ui.tdcode.TwoDimenCodeActivity;

public class WebSocketManager extends WebSocketClient {

    /**
     * The one shared client: it is replaced on every justConnectSocket and set to null by
     * closeSocketClient and by connectSocketClient.
     */
    private static WebSocketManager webSocketManager;
    /**
     * closeSocketClient clears this flag, which stops onClose from scheduling further reconnects;
     * justConnectSocket sets it again.
     */
    private static boolean isReOpen = true;

    // 初始化WebSocketManager
    private static void initWebSocketManager() {
        // The URI is the configured address followed by the account, "_" and 0, so a user must be
        // available from Source.userRepository before connecting.
        URI uri = URI.create(Config.SOCKET_ADDRESS + Source.userRepository.getUser().getAccount() + "_" + 0);
        webSocketManager = new WebSocketManager(uri);
    }

    private WebSocketManager(URI serverURI) {
        super(serverURI);
    }

    @Override
    public void onOpen(ServerHandshake handshakedata) {
        Log.i("onOpen", "连接成功");
    }

    @Override
    public void onMessage(String message) {
        Log.i("onMessage", message);
        // Each flag starts false, so a missing key leaves its action off.
        boolean revalue = false;
        boolean fixedOrders = false;
        boolean newMessage = false;
        try {
            JSONObject jsonObject = new JSONObject(message);
            // Each key is read only when present; a value that can't be read as a boolean throws,
            // and the catch then drops the whole message, including flags already read.
            if (jsonObject.has(Config.MY_POINT)) {
                revalue = jsonObject.getBoolean(Config.MY_POINT);
            }
            if (jsonObject.has(Config.FIX_TIME)) {
                fixedOrders = jsonObject.getBoolean(Config.FIX_TIME);
            }
            if (jsonObject.has(Config.MESSAGE_NOTICE)) {
                newMessage = jsonObject.getBoolean(Config.MESSAGE_NOTICE);
            }
        } catch (JSONException e) {
            Log.e("WebSocketManager", e.getMessage());
            return;
        }

        //更新积分
        if (revalue) {
            // The stored flag gates the notification: once it is set, later revalue messages send
            // nothing to the home tab until something else clears it.
            if (!Source.paramsRepository.isRevalueRed()) {
                Source.paramsRepository.setRevalueRed(true);
                if (HomeTabActivity.getInstance() != null) {
                    HomeTabActivity.getInstance().getHandler().sendEmptyMessage(0);
                }
            }
        }

        if (newMessage) {
            if (!Source.paramsRepository.isMessageRed()) {
                Source.paramsRepository.setMessageRed(true);
                if (HomeTabActivity.getInstance() != null) {
                    HomeTabActivity.getInstance().getHandler().sendEmptyMessage(2);
                }
            }
        }

        if (fixedOrders) {
            // The FIX_TIME key is sent back to the server, but only if the socket is OPEN at this
            // moment.
            sendMessage(Config.FIX_TIME);
            // Nothing is notified while a ScanResultActivity instance exists; otherwise the QR
            // code screen takes priority over the home tab.
            if (ScanResultActivity.getInstance() == null) {
                if (TwoDimenCodeActivity.getInstance() != null) {
                    TwoDimenCodeActivity.getInstance().getHandler().sendEmptyMessage(0);
                } else if (HomeTabActivity.getInstance() != null) {
                    HomeTabActivity.getInstance().getHandler().sendEmptyMessage(1);
                }
            }
        }
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
        Log.i("onClose", code + reason + remote);
        if (isReOpen) {
            Timer timer = new Timer();
            TimerTask timerTask = new TimerTask() {
                @Override
                public void run() {
                    connectSocketClient();
                }
            };
            // 1000 * 20 = 20000 ms, so a new client is built 20 seconds after each close while
            // isReOpen is true.
            timer.schedule(timerTask, 1000 * 20);
        }
    }

    @Override
    public void onError(Exception ex) {
        Log.i("onError", ex.getMessage());
    }

    /**
     * 开启webSocket连接
     */
    public static void justConnectSocket() {
        isReOpen = true;
        // A new client is built on every call, because a closed client of this library cannot be
        // connected again.
        initWebSocketManager();
        if (webSocketManager != null) {
            webSocketManager.connect();
            Log.i("socket", "主动连接");
        }
    }

    public static void sendMessage(String message) {

        // Messages are dropped, not queued, when there is no client or it is not OPEN.
        if (webSocketManager != null && isSocketConnected()) {
            webSocketManager.send(message);
            Log.i("onSendMessage", message);
        }
    }

    /**
     * 主动关闭websocket连接
     */
    public static void closeSocketClient() {
        Log.i("onClose", "主动关闭");
        // The flag is cleared before close(), so the onClose this close triggers does not schedule
        // a reconnect.
        isReOpen = false;
        try {
            if (webSocketManager != null) {
                webSocketManager.close();
            }
        } catch (Exception e) {
            Log.i("onClose", "断开连接异常");
        } finally {
            // The finally clears the reference even if close throws, so sendMessage does nothing
            // until the next justConnectSocket.
            webSocketManager = null;
        }
    }

    /**
     * 判断socket连接状态
     */
    private static boolean isSocketConnected() {
        boolean isConnected = false;

        if (webSocketManager != null) {
            isConnected = webSocketManager.getReadyState().equals(WebSocket.READYSTATE.OPEN);
        }
        Log.i("onConnected", "" + isConnected);
        return isConnected;
    }

    private static void connectSocketClient() {
        webSocketManager = null;
        justConnectSocket();
    }
}
