// One photo picked for an on-site recycling order: compressed and original file paths.
package data.cache.pojo;

import java.io.Serializable;

public class PhotoInfo implements Serializable {

    private String compressPath;
    private String originalPath;

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public void setOriginalPath(String originalPath) {
        this.originalPath = originalPath;
    }
}
