package com.briletix.sdpc.bean.entity.newaccount;

import java.util.List;

/**
 * 家长账号下的一个孩子及其绑定的学校.
 * isApp "1" shows the child with its schools listed under it, "0" as its one school binding;
 * selected is set locally.
 */
public class PatriarchChilidModel {

    private String name;
    private String isApp;
    private boolean selected;
    private List<PatriarchSubchilidModel> list;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIsApp() {
        return isApp;
    }

    public void setIsApp(String isApp) {
        this.isApp = isApp;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public List<PatriarchSubchilidModel> getList() {
        return list;
    }

    public void setList(List<PatriarchSubchilidModel> list) {
        this.list = list;
    }
}
