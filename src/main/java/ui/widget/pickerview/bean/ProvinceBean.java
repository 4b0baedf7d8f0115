// One province of the area picker, with its cities and their areas (value = code, text = name); toString is the text the picker shows.
package ui.widget.pickerview.bean;

import java.util.List;

/**
 * Three levels of the area tree: a province holds cities and each city holds areas. value holds
 * the code and text the name, and toString returns the name, so a widget that shows toString shows
 * the name.
 */
public class ProvinceBean {

    private String value;
    private String text;
    /**
     * getChildren hands out this list as it is, or null when it was never filled.
     */
    private List<CityBean> children;

    public String getValue() {
        return value;
    }

    public List<CityBean> getChildren() {
        return children;
    }

    public String getPickerViewText() {
        return text;
    }

    /**
     * Returns the same name as getPickerViewText, so the text is the same whichever of the two a
     * widget calls.
     */
    @Override
    public String toString() {
        return text;
    }

    public static class CityBean {

        private String value;
        private String text;
        private List<AreaBean> children;

        public String getValue() {
            return value;
        }

        public String getText() {
            return text;
        }

        public List<AreaBean> getChildren() {
            return children;
        }

        @Override
        public String toString() {
            return text;
        }
    }

    /**
     * The leaf of the tree: children is a plain String rather than a list, so the nesting stops
     * here.
     */
    public static class AreaBean {

        private String value;
        private String text;
        private String children;

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setChildren(String children) {
            this.children = children;
        }

        public String getPickerViewText() {
            return text;
        }

        @Override
        public String toString() {
            return text;
        }
    }
}
