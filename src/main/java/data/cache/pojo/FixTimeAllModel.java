// One row of the fixed-time order list; nothing of it is read.
package data.cache.pojo;

import java.io.Serializable;

public class FixTimeAllModel implements Serializable {
}
