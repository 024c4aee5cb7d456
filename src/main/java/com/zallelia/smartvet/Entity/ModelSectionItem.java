/*
 * One titled section of display rows, as built by LabRequestDetailModal.prepareResults.
 */
package com.zallelia.smartvet.Entity;

import java.util.ArrayList;

public class ModelSectionItem {

    /**
    * Title of the section
    */
    public String title;

    /**
     * Rows or columns of the section
     */
    public ArrayList<ModelRowItem> rows;

    /**
     * Starts with an empty list that callers add rows to.
     */
    public ModelSectionItem(String title){
        this.title = title;
        this.rows = new ArrayList<>();
    }

    /**
     * Keeps the given list by reference, so later changes to it show here.
     */
    public ModelSectionItem(String title,ArrayList<ModelRowItem> rows){
        this.title = title;
        this.rows = rows;
    }

    @Override
    public String toString() {
        // Rows print through ArrayList's toString, so each row appears in ModelRowItem's default
        // form.
        return "Title: " + title +
                " Rows: " + rows;
    }
}
