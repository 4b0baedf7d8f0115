package data;

public class Config {

    public static final String APIHOST = "https://api.example/reclaim";
    public static final String SOCKET_ADDRESS = "wss://api.example/reclaim/websocket/";

    public static final String MESSAGE_NOTICE = "myMessage";
    public static final String MY_POINT = "wodejifen";
    public static final String FIX_TIME = "fixedRecycleOrders";
}
