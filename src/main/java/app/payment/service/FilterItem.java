/*
 * Holds one filter choice parsed by Gson, plus two screen-side flags: checked for history filters
 * and selected for promotion chips. value() and getValue() return the same field, as do
 * isSelected() and getSelected(), so callers may use either name.
 */
package app.payment.service;

import com.google.gson.annotations.SerializedName;

/**
 * One choice of a list filter: a transaction type or status in the history filter (id, or
 * idStatus for a status, checked when it is applied), or a chip of the promotion filter (its
 * value, name and pictures, selected when it is the current one).
 */
public class FilterItem {
    @SerializedName("id")
    private Integer id;

    /**
     * Boxed Integer, so a choice with no status id keeps null instead of 0.
     */
    @SerializedName("id_status")
    private Integer idStatus;

    @SerializedName("name")
    private String name;

    @SerializedName("value")
    private String value;

    /**
     * imageUrl and selectedImageUrl have getters but no setters in this class, so their values
     * come from parsing.
     */
    @SerializedName("image_url")
    private String imageUrl;

    @SerializedName("selected_image_url")
    private String selectedImageUrl;

    /**
     * Both flags start false, and the screen changes them through their setters.
     */
    private boolean checked;

    private boolean selected;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getIdStatus() {
        return idStatus;
    }

    public void setIdStatus(Integer idStatus) {
        this.idStatus = idStatus;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** The value the filter sends to the server. */
    public String value() {
        return value;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getSelectedImageUrl() {
        return selectedImageUrl;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean getSelected() {
        return selected;
    }
}
