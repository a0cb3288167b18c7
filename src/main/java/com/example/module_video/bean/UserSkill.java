/*
 * Plain holder for one skill: an integer id, a code and a name, plus three doubles for the user's
 * value, an average and a required value, each with a getter and setter.
 */
package com.example.module_video.bean;

public class UserSkill {
    /**
     * These fields have no access modifier, so code in the same package can read and write them
     * directly, bypassing the setters.
     */
    int SkillId;
    String SkillCode;
    String SkillName;
    double SkillValue;
    double AvgValue;
    double RequiredValue;

    public int getSkillId() {
        return SkillId;
    }

    public void setSkillId(int skillId) {
        SkillId = skillId;
    }

    public String getSkillCode() {
        return SkillCode;
    }

    public void setSkillCode(String skillCode) {
        SkillCode = skillCode;
    }

    public String getSkillName() {
        return SkillName;
    }

    public void setSkillName(String skillName) {
        SkillName = skillName;
    }

    public double getSkillValue() {
        return SkillValue;
    }

    public void setSkillValue(double skillValue) {
        SkillValue = skillValue;
    }

    public double getRequiredValue() {
        return RequiredValue;
    }

    public void setRequiredValue(double requiredValue) {
        RequiredValue = requiredValue;
    }

    public double getAvgValue() {
        return AvgValue;
    }

    public void setAvgValue(double avgValue) {
        AvgValue = avgValue;
    }
}
