/*
 * Stub server, push socket of the recycling part: a web socket on 127.0.0.1 at the HTTP port + 1,
 * where the app connects as /reclaim/websocket/<account>_0 (data.Config.SOCKET_ADDRESS). push()
 * sends an account's open sockets {flag: true} for a flag the app reads (wodejifen, myMessage,
 * fixedRecycleOrders); the flag stays unseen until the app sends the flag's name back.
 */
package server;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class PushSocket extends WebSocketServer {
    static final String PATH = RecycleApi.BASE + "/websocket/";

    /** The account of each open socket. */
    private final Map<WebSocket, String> accounts = new ConcurrentHashMap<>();
    /** Per account, the flags pushed and not yet sent back. */
    private final Map<String, Set<String>> unseen = new ConcurrentHashMap<>();
    private final CountDownLatch started = new CountDownLatch(1);

    PushSocket(int port) {
        super(new InetSocketAddress("127.0.0.1", port));
        setReuseAddr(true);
    }

    /** Starts listening and waits until it does (5 seconds at the most). */
    void begin() {
        start();
        try {
            started.await(5, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        String path = handshake.getResourceDescriptor();
        if (!path.startsWith(PATH) || path.lastIndexOf('_') < PATH.length()) {
            conn.close(1008, "no such path");
            return;
        }
        accounts.put(conn, path.substring(PATH.length(), path.lastIndexOf('_')));
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
        String account = accounts.get(conn);
        if (account != null) {
            unseen(account).remove(message);
        }
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        accounts.remove(conn);
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        ex.printStackTrace();
    }

    /** Whether the account has an open socket. */
    public boolean connected(String account) {
        return accounts.containsValue(account);
    }

    /** Pushes {flag: true} to the account's open sockets; returns how many got it. */
    public int push(String account, String flag) {
        unseen(account).add(flag);
        int sent = 0;
        for (Map.Entry<WebSocket, String> e : accounts.entrySet()) {
            if (e.getValue().equals(account) && e.getKey().isOpen()) {
                e.getKey().send("{\"" + flag + "\":true}");
                sent++;
            }
        }
        return sent;
    }

    /** The flags pushed to the account that the app has not sent back yet. */
    public Set<String> unseen(String account) {
        return unseen.computeIfAbsent(account, a -> ConcurrentHashMap.newKeySet());
    }
}
