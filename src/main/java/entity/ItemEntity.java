/*
 * Serializable holder for an item with two integer ids, ItemId and id, and a name. All three are
 * set by the constructor and can be changed later through the setters.
 */
package entity;

import java.io.Serializable;

public class ItemEntity implements Serializable {
    private int ItemId;
    private String name;
    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setItemId(int itemId) {
        ItemId = itemId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getItemId() {
        return ItemId;
    }

    public String getName() {
        return name;
    }

    public ItemEntity(int itemId, String name, int id) {
        this.ItemId = itemId;
        this.name = name;
        this.id = id;
    }
}
