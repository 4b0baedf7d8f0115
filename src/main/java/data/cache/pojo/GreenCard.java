// Result of checking a green card number; nothing of it is read.
package data.cache.pojo;

import java.io.Serializable;

public class GreenCard implements Serializable {
}
