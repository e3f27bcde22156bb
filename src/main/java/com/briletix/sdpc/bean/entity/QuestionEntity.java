/*
 * Pairs a list of QuestionTypeEntity with a list of ExerciseEntity. Both start empty, so the
 * getters return non-null lists unless a setter is given null.
 */
package com.briletix.sdpc.bean.entity;

import java.util.ArrayList;
import java.util.List;

public class QuestionEntity {

    private List<QuestionTypeEntity> questionTypes = new ArrayList<>();
    /**
     * The getter returns this same list, so items added through it change this object.
     */
    private List<ExerciseEntity> ExerciseEntity = new ArrayList<>();

    public List<QuestionTypeEntity> getQuestionTypes() {
        return questionTypes;
    }

    public void setQuestionTypes(List<QuestionTypeEntity> questionTypes) {
        this.questionTypes = questionTypes;
    }

    public List<ExerciseEntity> getExerciseEntity() {
        return ExerciseEntity;
    }

    public void setExerciseEntity(List<ExerciseEntity> exerciseEntity) {
        ExerciseEntity = exerciseEntity;
    }
}
