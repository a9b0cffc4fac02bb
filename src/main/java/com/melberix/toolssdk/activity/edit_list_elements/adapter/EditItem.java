package com.melberix.toolssdk.activity.edit_list_elements.adapter;

/** One row of the list editor: its text (the adapter reads it as the row's content). */
public class EditItem {
    private String text;

    public EditItem(String text) {
        this.text = text;
    }

    public String getText() { return text; }
    public void setText(String text) { this.text = text; }
    public String getContent() { return text; }
}
