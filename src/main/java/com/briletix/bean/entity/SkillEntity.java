package com.briletix.bean.entity;

/**
 * Describle: 能力要素实体类
 */

public class SkillEntity {
}
