package data.repository;

import com.google.gson.JsonSyntaxException;

import data.cache.pojo.User;

import networking.repository.UserRepository;

import util.AndroidKit;

public class UserRepositoryImpl implements UserRepository {

    public static final String FIELD_ACCOUNT = "field_account";
    public static final String FIELD_USER = "field_user";
    public static final String FIELD_VERSION = "field_version";

    private User user;

    @Override
    public boolean emptyUser() {
        return user == null;
    }

    @Override
    public void save() {
        try {
            // A non-null user leads to no action, so save writes nothing.
            if (user != null) {
            }
        } catch (JsonSyntaxException e) {
            user = null;
        }

    }

    @Override
    public void clear() {
        // Clearing writes empty strings rather than removing the keys.
        AndroidKit.setPreference(FIELD_USER, "");
        AndroidKit.setPreference(FIELD_ACCOUNT, "");

        user = null;
    }

    @Override
    public User getUser() {
        // Reads the shared "user" entry rather than the cached field, so emptyUser can differ from
        // whether this returns null.
        return (User) AndroidKit.queryForSharedToObject("user");
    }

    @Override
    public void setUser(User user) {
        // The entry is stored under "user", not FIELD_USER, so clear does not touch it.
        AndroidKit.saveToShared("user", user);
        this.user = user;
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onDestroy() {
    }


}
