// The user's address as returned by the server; nothing of it is read.
package data.cache.pojo;

import java.io.Serializable;

public class UserAddressModel implements Serializable {
}
