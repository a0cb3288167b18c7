/*
 * Keeps the signed-in user's profile, login state and credit totals in one shared User instance
 * that is stored through BaseUtils at a fixed file path. getInstance loads that file on first use,
 * or creates and saves an empty User when nothing is restored, and caches the result in a static
 * field. Setters and reset() change only the in-memory object; save() writes it back to the same
 * path. Several credit getters return "0.0" in place of null.
 */
package com.example.module.common.bean;

import com.example.module.common.utils.BaseUtils;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamException;
import java.io.Serializable;

/**
 * 用户信息
 */

public class User implements Serializable, Cloneable {

    public static final String TAG = "User";

    /**
     * Fixed at 1L so a saved copy keeps loading after compatible edits to this class; changing the
     * value makes anything serialized earlier fail to deserialize.
     */
    private static final long serialVersionUID = 1L;       // 序列化时的版本号

    /**
     * Filled lazily by getInstance and replaced by setInstance or readResolve; every static access
     * in this class goes through this one field.
     */
    private static User instance;                           // 单例对象

    private boolean isLogin = false;                        // 是否已登录
    private String sign;                                    // 用户标志
    /**
     * Read by both isFaceRegister and isIsFaceRegister and written by both setFaceRegister and
     * setIsFaceRegister; the two pairs act on this same field and are interchangeable.
     */
    private boolean IsFaceRegister;   //是否已经人脸录入

    public boolean isFaceRegister() {
        return IsFaceRegister;
    }

    public void setFaceRegister(boolean faceRegister) {
        IsFaceRegister = faceRegister;
    }

    /**
     * Not transient, so it belongs to the serialized form together with the other fields; reset()
     * sets it back to null.
     */
    private String passWord;


    /**
     * 用户属性
     */
    private String Username;                                // 姓名
    private String UserId; // 用户ID
    private String UserAccount; // 用户名
    private String Roles; // 用户角色（用逗号隔开，如果用户拥有多个角色）
    private String Portal; // 自助信息ID
    private String PortalName; // 自助信息标题
    private String GroupName; // 机构名称
    private String GroupId; // 机构编号
    private String Grade; // 级别
    private String GradeName; // 级别名称
    private String UserZW;// 职位，职务
    private String Mobile;// 手机号码
    private String Tel;// 电话
    private String Email;// 电子邮件
    private String DepartmentName;// 所在部门
    private String Birthday; // 生日（格式：yyyy-MM-dd）
    private String Sex; // 性别，0：女，1：男
    private String Nation; // 民族，0：汉族，1：其他
    private String Degree; // 文化程度ID
    private String DegreeName; // 文化程度名称
    private String IdCard; // 身份证号
    private String Party; // 所属党派，0：中共党员，1：群众，2：其他
    private String Learncount;                              //登陆次数;学习次数
    private String NeedCredit;   //学分总额，需要修的总学分
    private String NeedRequiredCredit;   //必修学分
    /**
     * RequiredCredit and ElectiveCredit carry no inline note; their getters return "0.0" when the
     * field is null, as the getters for NeedRequiredCredit, TotalCredit and MobileCredit do.
     */
    private String RequiredCredit;
    private String ElectiveCredit;
    private String ExamCredit;   //考试占有的学分
    private String IsFirstLogin;   //第一次登陆是否修改密码
    private String PcCredit;     //电脑学分

    public String getScoreRank() {
        return ScoreRank;
    }

    public void setScoreRank(String scoreRank) {
        ScoreRank = scoreRank;
    }

    private String ScoreRank;

    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    /**
     * Swaps the cached singleton without writing it to the file, so later getInstance calls return
     * the new object while the file keeps the old data until save() is called on it.
     */
    public static void setInstance(User instance) {
        User.instance = instance;
    }

    public static String getTAG() {
        return TAG;
    }

    private String MobileCredit;
    private int TotalUserCount;
    private String TotalCredit;
    private String TrainningCredit;//培训积分


    private String UserPhoto;                               //头像


    private boolean PassFlag;           //通过标志位,能否通过
    private boolean IsAdmin;   //是否是管理员


    public boolean isAdmin() {
        return IsAdmin;
    }

    public void setIsAdmin(boolean admin) {
        IsAdmin = admin;
    }

    public String getUserPhoto() {
        return UserPhoto;
    }

    public void setUserPhoto(String userPhoto) {
        UserPhoto = userPhoto;
    }


    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public boolean isLogin() {
        return isLogin;
    }

    public void setLogin(boolean login) {
        isLogin = login;
    }

    /**
     * 重置用户信息
     */
    public void reset() {
        // Every instance field goes back to its initial value: Strings to null, booleans to false,
        // TotalUserCount to 0. The static instance still points at this same, now empty, object,
        // and the file keeps the old data until save() runs.
        Username = null;
        isLogin = false;
        IsFaceRegister = false;
        sign = null;
        TotalUserCount = 0;
        Roles = null;
        UserAccount = null;
        Portal = null;
        PortalName = null;
        GroupName = null;
        GroupId = null;
        Grade = null;
        GradeName = null;
        UserZW = null;
        Mobile = null;
        Tel = null;
        Email = null;
        DepartmentName = null;
        Birthday = null;
        Sex = null;
        Nation = null;
        Degree = null;
        DegreeName = null;
        IdCard = null;
        Party = null;
        Learncount = null;
        NeedCredit = null;
        NeedRequiredCredit = null;
        RequiredCredit = null;
        ElectiveCredit = null;
        ExamCredit = null;
        IsFirstLogin = null;
        PcCredit = null;
        MobileCredit = null;
        TotalUserCount = 0;
        TrainningCredit = null;
        passWord = null;
        TotalCredit = null;
        ScoreRank = null;

        UserPhoto = null;
        PassFlag = false;
        IsFaceRegister = false;
        IsAdmin = false;

        UserId = null;

    }

    public static User getInstance() {
        // On the first call the user is rebuilt from the file. If restoreObject returns null, a
        // new empty User is created and saved at once, so the file exists for the next start.
        // Either way the object is cached, and later calls return it without touching the file.
        if (instance == null) {
            // 按序列化文件读取信息
            Object temp = BaseUtils.restoreObject("/data/data/com.example.app/cache/User");
            if (temp == null) {
                temp = new User();
                BaseUtils.saveObject("/data/data/com.example.app/cache/User", temp);
            }
            // The cast expects the restored object to be a User; any other type found at that path
            // throws ClassCastException here.
            instance = (User) temp;
        }
        return instance;
    }      // 获取User的单例对象

    /**
     * Writes this object in its current state to the same path getInstance reads; call it after
     * setters or reset() so that later loads see the changes.
     */
    public void save() {
        BaseUtils.saveObject("/data/data/com.example.app/cache/User", this);
    }

    /**
     * Sets the static instance to a shallow copy of this object made by Object.clone and returns
     * that copy; User implements Cloneable, so the clone call succeeds rather than throwing.
     */
    public User readResolve() throws ObjectStreamException, CloneNotSupportedException {
        instance = (User) super.clone();
        return instance;
    }

    /**
     * Only runs the default field restore, so loading behaves the same as it would with no custom
     * hook.
     */
    private void readObject(ObjectInputStream ois) throws IOException, ClassNotFoundException {
        ois.defaultReadObject();
    }

    /**
     * Returns a shallow copy through Object.clone, sharing the same String references, which
     * cannot change. The capital C makes it a separate method from Object.clone, which stays
     * protected.
     */
    public Object Clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public String getUsername() {
        return Username;
    }

    public void setUsername(String Username) {
        this.Username = Username;
    }

    public String getUserAccount() {
        return UserAccount;
    }

    public void setUserAccount(String UserAccount) {
        this.UserAccount = UserAccount;
    }

    public String getRoles() {
        return Roles;
    }

    public void setRoles(String Roles) {
        this.Roles = Roles;
    }

    public String getPortal() {
        return Portal;
    }

    public void setPortal(String Portal) {
        this.Portal = Portal;
    }

    public String getPortalName() {
        return PortalName;
    }

    public void setPortalName(String PortalName) {
        this.PortalName = PortalName;
    }

    public String getGroupName() {
        return GroupName;
    }

    public void setGroupName(String GroupName) {
        this.GroupName = GroupName;
    }

    public String getGroupId() {
        return GroupId;
    }

    public void setGroupId(String GroupId) {
        this.GroupId = GroupId;
    }

    public String getGrade() {
        return Grade;
    }

    public void setGrade(String Grade) {
        this.Grade = Grade;
    }

    public String getGradeName() {
        return GradeName;
    }

    public void setGradeName(String GradeName) {
        this.GradeName = GradeName;
    }

    public String getUserZW() {
        return UserZW;
    }

    public void setUserZW(String UserZW) {
        this.UserZW = UserZW;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String Mobile) {
        this.Mobile = Mobile;
    }

    public String getTel() {
        return Tel;
    }

    public void setTel(String Tel) {
        this.Tel = Tel;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String Email) {
        this.Email = Email;
    }

    public String getDepartmentName() {
        return DepartmentName;
    }

    public void setDepartmentName(String DepartmentName) {
        this.DepartmentName = DepartmentName;
    }

    public String getBirthday() {
        return Birthday;
    }

    public void setBirthday(String Birthday) {
        this.Birthday = Birthday;
    }

    public String getSex() {
        return Sex;
    }

    public void setSex(String Sex) {
        this.Sex = Sex;
    }

    public String getNation() {
        return Nation;
    }

    public void setNation(String Nation) {
        this.Nation = Nation;
    }

    public String getDegree() {
        return Degree;
    }

    public void setDegree(String Degree) {
        this.Degree = Degree;
    }

    public String getDegreeName() {
        return DegreeName;
    }

    public void setDegreeName(String DegreeName) {
        this.DegreeName = DegreeName;
    }

    public String getIdCard() {
        return IdCard;
    }

    public void setIdCard(String IdCard) {
        this.IdCard = IdCard;
    }

    public String getParty() {
        return Party;
    }

    public void setParty(String Party) {
        this.Party = Party;
    }

    public String getLearncount() {
        return Learncount;
    }

    public void setLearncount(String Learncount) {
        this.Learncount = Learncount;
    }

    public String getNeedCredit() {
        return NeedCredit;
    }

    public void setNeedCredit(String NeedCredit) {
        this.NeedCredit = NeedCredit;
    }

    public String getNeedRequiredCredit() {
        // Null falls back to "0.0" so callers can show or parse the value without a null check;
        // right after reset() this returns "0.0". getRequiredCredit, getTotalCredit,
        // getElectiveCredit and getMobileCredit follow the same rule, but getNeedCredit,
        // getExamCredit, getPcCredit and getTrainningCredit return null.
        if (NeedRequiredCredit == null) {
            return "0.0";
        } else {
            return NeedRequiredCredit;
        }
    }

    public void setNeedRequiredCredit(String NeedRequiredCredit) {
        this.NeedRequiredCredit = NeedRequiredCredit;
    }

    public String getRequiredCredit() {
        if (RequiredCredit == null) {
            return "0.0";
        } else {
            return RequiredCredit;
        }
    }

    public String getTotalCredit() {
        if (TotalCredit == null) {
            return "0.0";
        } else {
            return TotalCredit;
        }
    }

    public void setTotalCredit(String totalCredit) {
        TotalCredit = totalCredit;
    }

    public void setRequiredCredit(String RequiredCredit) {
        this.RequiredCredit = RequiredCredit;
    }

    public String getElectiveCredit() {
        if (ElectiveCredit == null) {
            return "0.0";
        } else {
            return ElectiveCredit;
        }
    }

    public void setElectiveCredit(String ElectiveCredit) {
        this.ElectiveCredit = ElectiveCredit;
    }

    public String getExamCredit() {
        return ExamCredit;
    }

    public void setExamCredit(String ExamCredit) {
        this.ExamCredit = ExamCredit;
    }

    public String getIsFirstLogin() {
        return IsFirstLogin;
    }

    public void setIsFirstLogin(String IsFirstLogin) {
        this.IsFirstLogin = IsFirstLogin;
    }

    public String getPcCredit() {
        return PcCredit;
    }

    public void setPcCredit(String PcCredit) {
        this.PcCredit = PcCredit;
    }

    public String getMobileCredit() {
        // Same null-to-"0.0" fallback; an empty string is not null and is returned as it is.
        if (MobileCredit == null) {
            return "0.0";
        } else {
            return MobileCredit;
        }

    }

    public void setMobileCredit(String MobileCredit) {
        this.MobileCredit = MobileCredit;
    }

    public int getTotalUserCount() {
        return TotalUserCount;
    }

    public void setTotalUserCount(int TotalUserCount) {
        this.TotalUserCount = TotalUserCount;
    }


    public String getTrainningCredit() {
        return TrainningCredit;
    }

    public void setTrainningCredit(String TrainningCredit) {
        this.TrainningCredit = TrainningCredit;
    }

    public boolean isPassFlag() {
        return PassFlag;
    }

    public void setPassFlag(boolean PassFlag) {
        this.PassFlag = PassFlag;
    }

    public boolean isIsFaceRegister() {
        return IsFaceRegister;
    }

    public void setIsFaceRegister(boolean IsFaceRegister) {
        this.IsFaceRegister = IsFaceRegister;
    }


    public String getPassWord() {
        return passWord;
    }

    public void setPassWord(String passWord) {
        this.passWord = passWord;
    }
}
