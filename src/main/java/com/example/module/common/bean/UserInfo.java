/*
 * Mutable data holder for one user's account, contact, group and credit details. Each private
 * field is read and replaced only through its own getter and setter, which store or return the
 * value as given, with no checks or conversion, so null is accepted everywhere. Nothing here keeps
 * fields consistent with one another; the needed, required and total credit figures, for instance,
 * are separate strings that no code relates.
 */
package com.example.module.common.bean;

/**
 * Built by the default constructor, so every reference field starts null and IsFaceRegister starts
 * false until a setter runs.
 */
public class UserInfo {
    private String Username;
    private String UserAccount;
    /**
     * Boxed Boolean, so it has three states: null until setIsAdmin is called, then true or false.
     * Code that unboxes getAdmin() in an if condition throws NullPointerException while it is
     * still null.
     */
    private Boolean IsAdmin;
    private String Roles;
    private String Portal;
    private String PortalName;
    private String GroupName;
    private String GroupId;
    private String GradeName;
    private String UserZW;
    /**
     * Birthday, JoinPartyDate and CorrectionDate are plain strings; this class checks no date
     * format and parses nothing.
     */
    private String Birthday;
    private String Mobile;
    private String Tel;
    /**
     * Credit, rank and count values here and in the later credit fields are text, not numbers;
     * callers that add or compare them must parse them and handle null or non-numeric strings
     * themselves.
     */
    private String TotalCredit;
    private String ScoreRank;
    private String RequiredCredit;
    private String MobileCredit;
    private String ElectiveCredit;
    private String OnlineCredit;
    private String TotalUserCount;
    private String Sex;
    private String NeedCredit;
    private String NeedRequiredCredit;
    private String Result;
    private String PcCredit;
    private String DegreeName;
    private String OrganizationCredit;
    private String CadresCredit;
    private String OtherCredit;
    /**
     * Held as a String, not a boolean, so what counts as a first login depends on the text callers
     * compare against; nothing here interprets it.
     */
    private String IsFirstLogin;
    private String JoinPartyDate;
    private String CorrectionDate;
    private String Email;
    private String IdCard;
    private String UserPhoto;
    /**
     * The only field with a lower-case name; its setter needs this. to tell it apart from the
     * parameter of the same name.
     */
    private String sign;
    /**
     * Primitive boolean, so unlike IsAdmin it can never be null and reads false until
     * setFaceRegister(true) is called.
     */
    private boolean IsFaceRegister;
    private String HomeAddress;
    private String From;
    private String UserId;

    public String getOtherCredit() {
        return OtherCredit;
    }

    public void setOtherCredit(String otherCredit) {
        OtherCredit = otherCredit;
    }

    public String getOnlineCredit() {
        return OnlineCredit;
    }

    public void setOnlineCredit(String onlineCredit) {
        OnlineCredit = onlineCredit;
    }

    public String getCadresCredit() {
        return CadresCredit;
    }

    public void setCadresCredit(String cadresCredit) {
        CadresCredit = cadresCredit;
    }

    public String getOrganizationCredit() {
        return OrganizationCredit;
    }

    public void setOrganizationCredit(String organizationCredit) {
        OrganizationCredit = organizationCredit;
    }

    public String getUsername() {
        return Username;
    }

    public void setUsername(String username) {
        Username = username;
    }

    public String getUserAccount() {
        return UserAccount;
    }

    public void setUserAccount(String userAccount) {
        UserAccount = userAccount;
    }


    public String getRoles() {
        return Roles;
    }

    public void setRoles(String roles) {
        Roles = roles;
    }

    public String getPortal() {
        return Portal;
    }

    public void setPortal(String portal) {
        Portal = portal;
    }

    public String getPortalName() {
        return PortalName;
    }

    public void setPortalName(String portalName) {
        PortalName = portalName;
    }

    public String getGroupName() {
        return GroupName;
    }

    public void setGroupName(String groupName) {
        GroupName = groupName;
    }

    public String getGroupId() {
        return GroupId;
    }

    public void setGroupId(String groupId) {
        GroupId = groupId;
    }

    public String getGradeName() {
        return GradeName;
    }

    public void setGradeName(String gradeName) {
        GradeName = gradeName;
    }

    public String getUserZW() {
        return UserZW;
    }

    public void setUserZW(String userZW) {
        UserZW = userZW;
    }


    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public String getTel() {
        return Tel;
    }

    public void setTel(String tel) {
        Tel = tel;
    }

    public String getBirthday() {
        return Birthday;
    }

    public void setBirthday(String birthday) {
        Birthday = birthday;
    }

    public String getSex() {
        return Sex;
    }

    public void setSex(String sex) {
        Sex = sex;
    }

    public String getDegreeName() {
        return DegreeName;
    }

    public void setDegreeName(String degreeName) {
        DegreeName = degreeName;
    }

    public String getTotalCredit() {
        return TotalCredit;
    }

    /**
     * Stores the text unchanged: "12.5" stays the string "12.5", and an input such as "abc" is
     * kept just the same.
     */
    public void setTotalCredit(String totalCredit) {
        TotalCredit = totalCredit;
    }

    public String getResult() {
        return Result;
    }

    public void setResult(String result) {
        Result = result;
    }

    public String getScoreRank() {
        return ScoreRank;
    }

    public void setScoreRank(String scoreRank) {
        ScoreRank = scoreRank;
    }

    public String getNeedCredit() {
        return NeedCredit;
    }

    public void setNeedCredit(String needCredit) {
        NeedCredit = needCredit;
    }

    public String getNeedRequiredCredit() {
        return NeedRequiredCredit;
    }

    public void setNeedRequiredCredit(String needRequiredCredit) {
        NeedRequiredCredit = needRequiredCredit;
    }

    public String getRequiredCredit() {
        return RequiredCredit;
    }

    public void setRequiredCredit(String requiredCredit) {
        RequiredCredit = requiredCredit;
    }

    public String getElectiveCredit() {
        return ElectiveCredit;
    }

    public void setElectiveCredit(String electiveCredit) {
        ElectiveCredit = electiveCredit;
    }

    public String getIsFirstLogin() {
        return IsFirstLogin;
    }

    public void setIsFirstLogin(String isFirstLogin) {
        IsFirstLogin = isFirstLogin;
    }

    public String getPcCredit() {
        return PcCredit;
    }

    public void setPcCredit(String pcCredit) {
        PcCredit = pcCredit;
    }

    public String getMobileCredit() {
        return MobileCredit;
    }

    public void setMobileCredit(String mobileCredit) {
        MobileCredit = mobileCredit;
    }

    public String getTotalUserCount() {
        return TotalUserCount;
    }

    public void setTotalUserCount(String totalUserCount) {
        TotalUserCount = totalUserCount;
    }

    /**
     * Uses the is- prefix allowed for primitive booleans, so bean-style tools see this pair as a
     * property named faceRegister.
     */
    public boolean isFaceRegister() {
        return IsFaceRegister;
    }

    public void setFaceRegister(boolean faceRegister) {
        IsFaceRegister = faceRegister;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        // Without this., the assignment would set the parameter to itself and leave the field
        // unchanged.
        this.sign = sign;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getIdCard() {
        return IdCard;
    }

    public void setIdCard(String idCard) {
        IdCard = idCard;
    }

    public String getUserPhoto() {
        return UserPhoto;
    }

    public void setUserPhoto(String userPhoto) {
        UserPhoto = userPhoto;
    }

    public String getJoinPartyDate() {
        return JoinPartyDate;
    }

    public void setJoinPartyDate(String joinPartyDate) {
        JoinPartyDate = joinPartyDate;
    }

    public String getCorrectionDate() {
        return CorrectionDate;
    }

    public void setCorrectionDate(String correctionDate) {
        CorrectionDate = correctionDate;
    }

    public String getHomeAddress() {
        return HomeAddress;
    }

    public void setHomeAddress(String homeAddress) {
        HomeAddress = homeAddress;
    }

    public String getFrom() {
        return From;
    }

    public void setFrom(String from) {
        From = from;
    }

    /**
     * Returns the boxed value as stored, which is null when setIsAdmin was never called or was
     * last given null.
     */
    public Boolean getAdmin() {
        return IsAdmin;
    }

    /**
     * Passing null puts the flag back into its unset state.
     */
    public void setIsAdmin(Boolean admin) {
        IsAdmin = admin;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }
}
