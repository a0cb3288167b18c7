/*
 * A read-only id and name for a class category; nothing in this class sets the fields.
 */
package com.example.trainclass.bean;

/**
 * 培训班分类
 */
public class TrainClass {

    private int TypeId;
    private String TypeName;

    public int getTypeId() {
        return TypeId;
    }

    public String getTypeName() {
        return TypeName;
    }
}
