package com.briletix.sdpc.bean.entity.newcharge;

/**
 * 包时段套餐. type 1 covers group tests, 2 instant tests, anything else both.
 */
public class PayPrePackageModel extends PackageTimeModel {

    private String gread;
    private String type;

    public String getGread() {
        return gread;
    }

    public void setGread(String gread) {
        this.gread = gread;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
