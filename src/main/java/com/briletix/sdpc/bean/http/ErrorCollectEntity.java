/*
 * Holds two private lists of ErrorCollectSubjectiveEntity, objective and subjective, with no
 * accessors.
 */
package com.briletix.sdpc.bean.http;

import com.briletix.sdpc.bean.entity.ErrorCollectSubjectiveEntity;

import java.util.List;

/**
 * 用于错题收藏
 */

public class ErrorCollectEntity {
    private List<ErrorCollectSubjectiveEntity> objective;
    private List<ErrorCollectSubjectiveEntity> subjective;

}
