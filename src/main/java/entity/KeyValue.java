/*
 * Both strings are set once by the constructor and only read afterwards; neither is checked for
 * null.
 */
package entity;

/**
 * 筛选项：key 是显示的名称，value 是提交给服务器的值
 */
public class KeyValue {
    private String key;
    private String value;

    public KeyValue(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
