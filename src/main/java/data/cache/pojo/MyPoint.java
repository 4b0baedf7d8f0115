/*
 * Holds an account's point counts as a Serializable bean: an account string plus five Integer
 * counters, each with a plain getter and setter.
 */
package data.cache.pojo;

import java.io.Serializable;

public class MyPoint implements Serializable {

    private String account;
    /**
     * The counters are boxed Integer, so an unset value is null rather than 0, and unboxing it in
     * arithmetic throws NullPointerException. No relation between the counters is enforced here.
     */
    private Integer totalPoints;
    private Integer validPoints;
    private Integer consumePoints;
    private Integer consumeNum;
    private Integer addNum;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public Integer getTotalPoints() {
        return totalPoints;
    }

    public void setTotalPoints(Integer totalPoints) {
        this.totalPoints = totalPoints;
    }

    public Integer getValidPoints() {
        return validPoints;
    }

    public void setValidPoints(Integer validPoints) {
        this.validPoints = validPoints;
    }

    public Integer getConsumePoints() {
        return consumePoints;
    }

    public void setConsumePoints(Integer consumePoints) {
        this.consumePoints = consumePoints;
    }

    public Integer getConsumeNum() {
        return consumeNum;
    }

    public void setConsumeNum(Integer consumeNum) {
        this.consumeNum = consumeNum;
    }

    public Integer getAddNum() {
        return addNum;
    }

    public void setAddNum(Integer addNum) {
        this.addNum = addNum;
    }
}
