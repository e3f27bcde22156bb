package com.briletix.sdpc.bean.entity;

/**
 * 术语解释实体类: a name and its explanation, as GlossaryEntity.
 */
public class TermEntity extends GlossaryEntity {

}
