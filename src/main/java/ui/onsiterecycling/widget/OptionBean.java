// One option of a single-column picker (a date, an account type); toString is the text the picker shows.
package ui.onsiterecycling.widget;

public class OptionBean {

    private long id;
    private String name;
    private String description;
    private String others;

    public OptionBean(long id, String name, String description, String others) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.others = others;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPickerViewText() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
