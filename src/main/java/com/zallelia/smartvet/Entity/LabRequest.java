/*
 * Holds the header of one lab request and the list of its test items. The header is the date,
 * request and protocol numbers, customer and patient.
 */
package com.zallelia.smartvet.Entity;

import java.util.ArrayList;

public class LabRequest {
    public int getIDLabRequest() {
        return IDLabRequest;
    }

    public void setIDLabRequest(int IDLabRequest) {
        this.IDLabRequest = IDLabRequest;
    }

    private int IDLabRequest;

    public String getRequestDate() {
        return RequestDate;
    }

    public void setRequestDate(String requestDate) {
        RequestDate = requestDate;
    }

    private String RequestDate;

    public String getRequestNr() {
        return RequestNr;
    }

    public void setRequestNr(String requestNr) {
        RequestNr = requestNr;
    }

    private String RequestNr;

    public String getCustomer() {
        return Customer;
    }

    public void setCustomer(String customer) {
        Customer = customer;
    }

    private String Customer;

    public String getPatient() {
        return Patient;
    }

    public void setPatient(String patient) {
        Patient = patient;
    }

    private String Patient;

    public String getProtocolNr() {
        return ProtocolNr;
    }

    public void setProtocolNr(String protocolNr) {
        ProtocolNr = protocolNr;
    }

    private String ProtocolNr;

    /**
     * Returns the stored list itself, not a copy, so changes made through it show up in this
     * request. Until setItemList runs it is null.
     */
    public ArrayList<LabRequestItem> getItemList() {
        return ItemList;
    }

    /**
     * Keeps the caller's list by reference rather than copying it.
     */
    public void setItemList(ArrayList<LabRequestItem> itemList) {
        ItemList = itemList;
    }

    private ArrayList<LabRequestItem> ItemList;
}
