/*
 * Wraps a RequestHeader, a sign string and any body object; with no accessors here, the fields are
 * given only through the constructor.
 */
package data.cache.pojo;

public class RequestJson {

    private RequestHeader head;
    private String sign;
    private Object body;

    public RequestJson(RequestHeader head, String sign, Object body) {
        this.head = head;
        this.sign = sign;
        this.body = body;
    }
}
