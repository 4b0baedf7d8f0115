// The logged-in user of the recycling part; kept by UserRepositoryImpl in the shared preferences.
package data.cache.pojo;

import java.io.Serializable;

public class User implements Serializable {

    private String account;

    public String getAccount() {
        return account;
    }
}
