// The user's information as returned by the server; nothing of it is read.
package data.cache.pojo;

import java.io.Serializable;

public class UserInformationModel implements Serializable {
}
