// One bank of the bank chooser.
package data.cache.pojo;

import java.io.Serializable;

public class BankInfo implements Serializable {

    private String bankName;

    public String getBankName() {
        return bankName;
    }
}
