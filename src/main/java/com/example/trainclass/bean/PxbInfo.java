/*
 * Holds one training class's details: sign-up and course dates, organiser, place and image,
 * completion counts, credits and a few status values. Each value sits behind a getter and setter
 * that only read or write the field. Almost all values, counts and credits included, are stored as
 * text, so progress such as finished against required courses must be parsed by the caller. Only
 * Id and IsUp are ints. It implements Serializable so a whole instance can be written out and read
 * back.
 */
package com.example.trainclass.bean;

import java.io.Serializable;

public class PxbInfo implements Serializable
{

    private String GraduateDescription; // 结业说明
    private String TrainingType; // 类型
    private String PassStatus; // 培训状态
    /**
     * FinshExamCount and FinshCourseCount pair with TrainingExamCount and TrainingCourseCount. As
     * strings, "10" sorts below "9" by text, so parse them first, for example with
     * Integer.parseInt, which throws NumberFormatException on null or non-numeric text. Once
     * parsed, 3 finished of 5 required courses gives 60%.
     */
    private String FinshExamCount; // 完成考试数
    private String TrainingCourseCount; // 必修课程数
    private String FinshCourseCount; // 已完成课程数
    private String TrainingExamCount; // 必修考试数
    private String HoldStatus; // 开班方式
    private String Description; // 培训描述
    private String Status; // 状态
    /**
     * IsUp has no description here; as an int it reads 0 until set.
     */
    private int IsUp;
    /**
     * UserCount, Teacher, ClassCredits, CourseTotalCredit and Target carry no inline note.
     * UserCount is text here, while ExamInfo keeps its user count as an int.
     */
    private String UserCount;
    private String Teacher;
    private String ClassCredits;
    private String CourseTotalCredit;
    private String Target;
    private String TeachingPlan; // 教学计划
    private String TrainingObject; // 培训对象
    /**
     * Id reads 0 when no value has been set, so an unfilled instance cannot be told from one whose
     * id is really 0.
     */
    private int Id; // id
    private String Name; // 名称
    /**
     * The four dates are plain strings with no format check. Nothing here ensures that sign-up
     * ends before the course starts or that EndDate falls after StartDate.
     */
    private String SignStartDate; // 报名开始
    private String SignEndDate; // 报名结束
    private String StartDate; // 课程开始
    private String EndDate; // 课程结束
    private String Organizers; // 主办方
    private String Address; // 地址
    private String Img; // 图片

    public String getGraduateDescription()
    {
        return GraduateDescription;
    }

    public void setGraduateDescription(String graduateDescription)
    {
        GraduateDescription = graduateDescription;
    }

    public String getTrainingType()
    {
        return TrainingType;
    }

    public void setTrainingType(String trainingType)
    {
        TrainingType = trainingType;
    }

    public String getPassStatus()
    {
        return PassStatus;
    }

    public void setPassStatus(String passStatus)
    {
        PassStatus = passStatus;
    }

    public String getFinshExamCount()
    {
        return FinshExamCount;
    }

    public void setFinshExamCount(String finshExamCount)
    {
        FinshExamCount = finshExamCount;
    }

    public String getTrainingCourseCount()
    {
        return TrainingCourseCount;
    }

    public void setTrainingCourseCount(String trainingCourseCount)
    {
        TrainingCourseCount = trainingCourseCount;
    }

    public String getFinshCourseCount()
    {
        return FinshCourseCount;
    }

    public void setFinshCourseCount(String finshCourseCount)
    {
        FinshCourseCount = finshCourseCount;
    }

    public String getTrainingExamCount()
    {
        return TrainingExamCount;
    }

    public void setTrainingExamCount(String trainingExamCount)
    {
        TrainingExamCount = trainingExamCount;
    }

    public String getHoldStatus()
    {
        return HoldStatus;
    }

    public void setHoldStatus(String holdStatus)
    {
        HoldStatus = holdStatus;
    }

    public String getTrainingObject()
    {
        return TrainingObject;
    }

    public void setTrainingObject(String trainingObject)
    {
        TrainingObject = trainingObject;
    }

    public int getId()
    {
        return Id;
    }

    public void setId(int id)
    {
        Id = id;
    }

    public String getName()
    {
        return Name;
    }

    public void setName(String name)
    {
        Name = name;
    }

    public String getSignStartDate()
    {
        return SignStartDate;
    }

    public void setSignStartDate(String signStartDate)
    {
        SignStartDate = signStartDate;
    }

    public String getSignEndDate()
    {
        return SignEndDate;
    }

    public void setSignEndDate(String signEndDate)
    {
        SignEndDate = signEndDate;
    }

    public String getStartDate()
    {
        return StartDate;
    }

    public void setStartDate(String startDate)
    {
        StartDate = startDate;
    }

    public String getEndDate()
    {
        return EndDate;
    }

    public void setEndDate(String endDate)
    {
        EndDate = endDate;
    }

    public String getOrganizers()
    {
        return Organizers;
    }

    public void setOrganizers(String organizers)
    {
        Organizers = organizers;
    }

    public String getAddress()
    {
        return Address;
    }

    public void setAddress(String address)
    {
        Address = address;
    }

    public String getImg()
    {
        return Img;
    }

    public void setImg(String img)
    {
        Img = img;
    }

    /**
     * The accessors from here on are declared in a different order from the fields; this has no
     * effect on behaviour.
     */
    public String getTeachingPlan()
    {
        return TeachingPlan;
    }

    public void setTeachingPlan(String teachingPlan)
    {
        TeachingPlan = teachingPlan;
    }

    public String getTarget()
    {
        return Target;
    }

    public void setTarget(String target)
    {
        Target = target;
    }

    public String getCourseTotalCredit()
    {
        return CourseTotalCredit;
    }

    public void setCourseTotalCredit(String courseTotalCredit)
    {
        CourseTotalCredit = courseTotalCredit;
    }

    public String getClassCredits()
    {
        return ClassCredits;
    }

    public void setClassCredits(String classCredits)
    {
        ClassCredits = classCredits;
    }

    public String getTeacher()
    {
        return Teacher;
    }

    public void setTeacher(String teacher)
    {
        Teacher = teacher;
    }

    public String getUserCount()
    {
        return UserCount;
    }

    public void setUserCount(String userCount)
    {
        UserCount = userCount;
    }

    /**
     * getIsUp keeps the field name with a get- prefix, because the field is an int rather than a
     * boolean.
     */
    public int getIsUp()
    {
        return IsUp;
    }

    public void setIsUp(int isUp)
    {
        IsUp = isUp;
    }

    public String getStatus()
    {
        return Status;
    }

    public void setStatus(String status)
    {
        Status = status;
    }

    public String getDescription()
    {
        return Description;
    }

    public void setDescription(String description)
    {
        Description = description;
    }

}
