/*
 * Wraps one SchoolResponse passed to the constructor and held by reference, with a getter and
 * setter; a null argument is stored as given.
 */
package com.briletix.sdpc.event;

import com.briletix.sdpc.bean.http.SchoolResponse;

/**
 * 切换学校
 */

public class SwitchSchoolEvent {
    private SchoolResponse schoolResponse;

    public SwitchSchoolEvent(SchoolResponse schoolResponse) {
        this.schoolResponse = schoolResponse;
    }

    public SchoolResponse getSchoolResponse() {
        return schoolResponse;
    }

    public void setSchoolResponse(SchoolResponse schoolResponse) {
        this.schoolResponse = schoolResponse;
    }
}
