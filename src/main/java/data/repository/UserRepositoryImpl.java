/*
 * Keeps the signed-in User in memory and in shared storage under the key "user", using AndroidKit
 * to write and read it. setUser writes both copies. save rewrites the stored copy from memory.
 * clear blanks the stored user and account entries and drops the in-memory user.
 */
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
        // Checks only the in-memory copy, so a user stored earlier but never passed to setUser in
        // this process still counts as empty.
        return user == null;
    }

    @Override
    public void save() {
        try {
            if (user != null) {
                // Skipped when no user is held, so calling save with no user leaves the stored
                // copy untouched.
                AndroidKit.saveToShared("user", user);
            }
        } catch (JsonSyntaxException e) {
            // If saving fails with a JSON syntax error, the in-memory user is dropped as well.
            user = null;
        }

    }

    @Override
    public void clear() {
        AndroidKit.setPreference("user", "");
        AndroidKit.setPreference(FIELD_ACCOUNT, "");

        user = null;
    }

    @Override
    public User getUser() {
        // Reads from storage on every call rather than returning the in-memory field.
        return (User) AndroidKit.queryForSharedToObject("user");
    }

    @Override
    public void setUser(User user) {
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
