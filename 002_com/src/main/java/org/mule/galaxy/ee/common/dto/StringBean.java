package org.mule.galaxy.ee.common.dto;

import com.extjs.gxt.ui.client.data.BeanModelTag;
import java.io.Serializable;

/**
 * A string as a bean, for the stores of combo boxes.
 */
public class StringBean implements Serializable, BeanModelTag {

    private static final long serialVersionUID = 1L;

    private String value;

    public StringBean() {
    }

    public StringBean(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /** The value, as the name the combo boxes display. */
    public String getName() {
        return value;
    }

    public static StringBean toBean(String value) {
        return new StringBean(value);
    }

}
