/*
 * One subject report that can be picked for purchase, with UI state (selected, canBuy,
 * noCancleSelected) kept beside the server fields. Gson goes through the default constructor, so
 * the field initialisers run first and any flag missing from the JSON keeps its default. Identity
 * is the id alone: equals and hashCode ignore every other field, and a plain value whose text
 * matches the id also counts as equal.
 */
package com.briletix.sdpc.bean.entity.newcharge;

import com.google.gson.annotations.SerializedName;

/**
 * 单科报告购买项. canBuy starts true and selected false.
 */
public class ReportPaySubjectModel {

    /**
     * The sole key for equals and hashCode; entries with a null id are never equal to anything
     * except themselves.
     */
    private String id;
    private String subject;
    @SerializedName("report_name")
    private String reportName;
    private String price;
    private boolean selected = false;
    private boolean canBuy = true;
    private boolean noCancleSelected = false;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getReportName() {
        return reportName;
    }

    public void setReportName(String reportName) {
        this.reportName = reportName;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isCanBuy() {
        return canBuy;
    }

    public void setCanBuy(boolean canBuy) {
        this.canBuy = canBuy;
    }

    public boolean isNoCancleSelected() {
        return noCancleSelected;
    }

    public void setNoCancleSelected(boolean noCancleSelected) {
        this.noCancleSelected = noCancleSelected;
    }

    /**
     * Also equal to a server value (a JSON array element) whose text is this id, which is how
     * the check replies name the entries that cannot be bought.
     */
    @Override
    public boolean equals(Object o) {
        // Comes before the null-id test, so an entry with a null id still equals itself.
        if (this == o) {
            return true;
        }
        if (o == null || id == null) {
            return false;
        }
        // Two entries compare by id alone, so entries with different prices or names but the same
        // id are treated as one.
        if (o instanceof ReportPaySubjectModel) {
            return id.equals(((ReportPaySubjectModel) o).id);
        }
        // Matches by text, so an id of "12" equals both the String "12" and the Integer 12. The
        // match only runs one way: serverArray.contains(model) works because it calls
        // model.equals(element), but modelList.contains("12") calls String.equals and returns
        // false.
        return id.equals(String.valueOf(o));
    }

    @Override
    public int hashCode() {
        // Same as the id String's own hash, so a HashSet of plain id strings finds a model through
        // contains(model), which ends in model.equals(key).
        return id == null ? 0 : id.hashCode();
    }
}
