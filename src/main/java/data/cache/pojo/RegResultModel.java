// Result of registering without a green card; nothing of it is read.
package data.cache.pojo;

import java.io.Serializable;

public class RegResultModel implements Serializable {
}
