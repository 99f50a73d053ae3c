// Stand-in for MPAndroidChart's chart description (a chart renderer's component): keeps its text.
package com.github.mikephil.charting.components;

public class Description {

    /**
     * Starts empty in this stub, unlike MPAndroidChart, whose default description text is
     * "Description Label".
     */
    private String text = "";

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
