/*
 * Groups practice content into two lists, question types and exercises, each starting as an empty
 * ArrayList.
 */
package com.briletix.bean.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * Describle: 真题练习题目实体类
 */

public class QuestionEntity {
    private List<QuestionTypeEntity> questionTypes = new ArrayList<>();

    /**
     * The field shares its name with the ExerciseEntity type; the accessors write the type fully
     * qualified, and the setter assigns without this because its parameter name differs in case.
     */
    private List<ExerciseEntity> ExerciseEntity = new ArrayList<>();

    public List<QuestionTypeEntity> getQuestionTypes() {
        return questionTypes;
    }

    public void setQuestionTypes(List<QuestionTypeEntity> questionTypes) {
        this.questionTypes = questionTypes;
    }

    public List<com.briletix.bean.entity.ExerciseEntity> getExerciseEntity() {
        return ExerciseEntity;
    }

    public void setExerciseEntity(List<com.briletix.bean.entity.ExerciseEntity> exerciseEntity) {
        ExerciseEntity = exerciseEntity;
    }
}
