/*
 * Holds the fields of one error to show: title, message, optional action label, arbitrary data, a
 * request code, a tag and visible and cancelable flags. Constructors cover common combinations of
 * title, message, action label, data and visibility; setRequestCode, setCancelable, setTag and
 * setVisible return this so they can be chained, while the other setters return nothing.
 */
package com.brarador.qr;

public class ErrorResponse {
    private String tag;
    private String title;
    private String message;
    private String actionLabel;
    private Object data;
    /**
     * Stays 0 unless setRequestCode is called.
     */
    private int requestCode;
    /**
     * Defaults to false; only setVisible and the constructors that take a boolean change it.
     */
    private boolean visible = false;
    private boolean cancelable;

    public ErrorResponse(String title) {
        this.title = title;
    }

    public ErrorResponse setRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public ErrorResponse setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public String getActionLabel() {
        return actionLabel;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public Object getData() {
        return data;
    }

    /**
     * Returns the title unchanged, the same value as getTitle.
     */
    public String getDisplayTitle() {
        return title;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean isCancelable() {
        return cancelable;
    }

    public ErrorResponse setTag(String tag) {
        this.tag = tag;
        return this;
    }

    /**
     * Reads the same message field as getMessage.
     */
    public String getBody() {
        return message;
    }

    public String getTag() {
        return tag;
    }

    public void setActionLabel(String actionLabel) {
        this.actionLabel = actionLabel;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public ErrorResponse setVisible(boolean visible) {
        this.visible = visible;
        return this;
    }

    public ErrorResponse(String title, String message) {
        this.title = title;
        this.message = message;
    }

    public ErrorResponse(String title, String message, String actionLabel) {
        this.title = title;
        this.message = message;
        this.actionLabel = actionLabel;
    }

    public ErrorResponse(String title, String message, Object data) {
        this.title = title;
        this.message = message;
        this.data = data;
    }

    public ErrorResponse(String title, String message, boolean visible) {
        this.title = title;
        this.message = message;
        this.visible = visible;
    }

    public ErrorResponse(String title, String message, Object data, boolean visible) {
        this.title = title;
        this.message = message;
        this.visible = visible;
        this.data = data;
    }

    public ErrorResponse(String title, String message, String actionLabel, boolean visible) {
        this.title = title;
        this.message = message;
        this.visible = visible;
        this.actionLabel = actionLabel;
    }

    /**
     * Leaves every field at its default: null strings and data, request code 0, both flags false.
     */
    public ErrorResponse() {
    }
}
