/*
 * Extends BaseResponse with objective and subjective lists, both typed as
 * ErrorCollectSubjectiveEntity, which can be read and written through accessors and are
 * serializable.
 */
package com.briletix.sdpc.bean.http;

import com.briletix.sdpc.bean.entity.ErrorCollectSubjectiveEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 用于错题收藏
 */

public class ErrorCollectResponse extends BaseResponse implements Serializable {
    /**
     * Uses the same element type as subjective, so both lists hold entries of one shape; each
     * stays null until it is set.
     */
    private List<ErrorCollectSubjectiveEntity> objective;
    private List<ErrorCollectSubjectiveEntity> subjective;

    public List<ErrorCollectSubjectiveEntity> getObjective() {
        return objective;
    }

    public void setObjective(List<ErrorCollectSubjectiveEntity> objective) {
        this.objective = objective;
    }

    public List<ErrorCollectSubjectiveEntity> getSubjective() {
        return subjective;
    }

    public void setSubjective(List<ErrorCollectSubjectiveEntity> subjective) {
        this.subjective = subjective;
    }
}
