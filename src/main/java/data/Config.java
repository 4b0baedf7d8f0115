package data;

import java.net.URI;

public class Config {

    /**
     * The host setting: -Drecycle.server=http://HOST:PORT points every server address of the app at
     * that server (its push socket at PORT + 1); unset, the given addresses stay.
     */
    public static final String SERVER = System.getProperty("recycle.server");

    public static final String APIHOST = SERVER == null ? "https://api.example/reclaim" : SERVER + "/reclaim";
    public static final String SOCKET_ADDRESS = SERVER == null ? "wss://api.example/reclaim/websocket/"
            : "ws://" + URI.create(SERVER).getHost() + ":" + (URI.create(SERVER).getPort() + 1) + "/reclaim/websocket/";

    public static final String MESSAGE_NOTICE = "myMessage";
    public static final String MY_POINT = "wodejifen";
    public static final String FIX_TIME = "fixedRecycleOrders";
}
