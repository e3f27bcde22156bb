/*
 * Carries a name, two double values and a display flag, and implements Parcelable so Android can
 * pass instances through a Parcel. writeToParcel and the protected Parcel constructor must handle
 * the same four values in the same order. CREATOR is what the platform calls to rebuild instances
 * and arrays.
 */
package com.briletix.sdpc.bean.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ClassExpressionEntity implements Parcelable {

    private String name;
    private double classValue;
    private double gradeValue;
    private boolean showPercent;

    public ClassExpressionEntity(String name, double classValue, double gradeValue, boolean showPercent) {
        this.name = name;
        this.classValue = classValue;
        this.gradeValue = gradeValue;
        this.showPercent = showPercent;
    }

    /**
     * This three-argument form leaves showPercent false.
     */
    public ClassExpressionEntity(String name, double classValue, double gradeValue) {
        this(name, classValue, gradeValue, false);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getClassValue() {
        return classValue;
    }

    public void setClassValue(double classValue) {
        this.classValue = classValue;
    }

    public double getGradeValue() {
        return gradeValue;
    }

    public void setGradeValue(double gradeValue) {
        this.gradeValue = gradeValue;
    }

    public boolean isShowPercent() {
        return showPercent;
    }

    public void setShowPercent(boolean showPercent) {
        this.showPercent = showPercent;
    }

    @Override
    public int describeContents() {
        // Returns 0 to report no special objects, such as file descriptors, in the flattened form.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeDouble(this.classValue);
        dest.writeDouble(this.gradeValue);
        // The flag is written as a single byte, 1 for true and 0 for false. The Parcel constructor
        // reads any nonzero byte back as true.
        dest.writeByte(this.showPercent ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads in exactly the order writeToParcel wrote: string, double, double, byte. Swapping the
     * two doubles here would silently exchange classValue and gradeValue.
     */
    protected ClassExpressionEntity(Parcel in) {
        this.name = in.readString();
        this.classValue = in.readDouble();
        this.gradeValue = in.readDouble();
        this.showPercent = in.readByte() != 0;
    }

    public static final Creator<ClassExpressionEntity> CREATOR = new Creator<ClassExpressionEntity>() {
        @Override
        public ClassExpressionEntity createFromParcel(Parcel source) {
            return new ClassExpressionEntity(source);
        }

        @Override
        public ClassExpressionEntity[] newArray(int size) {
            return new ClassExpressionEntity[size];
        }
    };
}
