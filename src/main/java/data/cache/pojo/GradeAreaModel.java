// One area of a grade level (district, street ...).
package data.cache.pojo;

import java.io.Serializable;

public class GradeAreaModel implements Serializable {

    private String name;

    public String getName() {
        return name;
    }
}
