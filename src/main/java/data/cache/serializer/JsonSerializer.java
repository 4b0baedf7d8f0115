/*
 * Eagerly created singleton that wraps one default Gson instance and uses it to map JsonObject
 * trees to User, UserInformationModel and GreenCard objects, and a User back to a JSON string.
 * Callers reach it through getInstance(), and getGson() hands out that same Gson for any other
 * type.
 */
package data.cache.serializer;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import data.cache.pojo.GreenCard;
import data.cache.pojo.User;
import data.cache.pojo.UserInformationModel;

/**
 * Object json serializer
 *
 */
public class JsonSerializer {

    private final Gson gson;
    private static final JsonSerializer instance = new JsonSerializer();

    private JsonSerializer() {
        this.gson = new Gson();
    }

    public static JsonSerializer getInstance(){
        return instance;
    }

    public Gson getGson() {
        return gson;
    }

    public User deserializeUser(JsonObject data){
        return gson.fromJson(data,User.class);
    }

    public UserInformationModel deserializeUserInfor(JsonObject data){
        return this.gson.fromJson(data,UserInformationModel.class);
    }

    public GreenCard deserializeGreenCard(JsonObject data){return this.gson.fromJson(data,GreenCard.class);}

    public String serializeUser(User user){
        return gson.toJson(user);
    }

}
