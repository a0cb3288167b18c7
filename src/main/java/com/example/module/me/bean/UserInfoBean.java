/*
 * Mutable record of one user's profile and learning credits, populated and read through one getter
 * and setter per field, with no validation and no derived values. Most credit totals, counts and
 * ranks are held as strings just as set, so callers must parse them before doing arithmetic; only
 * GroupId, TotalUserCount, TrainningCredit and PassFlag are primitives. toString renders most
 * fields, but not all of them, into a single string. Unlike ExamInfoBean, the class does not
 * implement Serializable.
 */
package com.example.module.me.bean;

public class UserInfoBean {

    /**
     * Account and group details come first; of these only GroupId is an int, defaulting to 0,
     * while the rest start null.
     */
    private String Username;
    private String UserAccount;
    private String Roles;
    private String Portal;
    private String PortalName;
    private String GroupName;
    private int GroupId;
    private String Grade;
    private String GradeName;
    private String UserZW;
    /**
     * Contact fields are kept as given; nothing checks their format, so an empty or malformed
     * Mobile, Tel or Email is stored as is.
     */
    private String Mobile;
    private String Tel;
    private String Email;
    private String DepartmentName;
    /**
     * Birthday stays a string, so no date parsing or range check happens here.
     */
    private String Birthday;
    private String Sex;
    private String Nation;
    private String Degree;
    private String DegreeName;
    /**
     * Stored and returned unchanged, and also written verbatim by toString.
     */
    private String IdCard;
    private String Party;
    /**
     * The credit, count and rank figures from here on are strings, so comparing two of them
     * compares text unless the caller converts them first; for example "9" sorts after "10" as
     * text.
     */
    private String TotalCredit;
    private String Result;
    private String Learncount;
    private String ScoreRank;
    private String NeedCredit;
    private String NeedRequiredCredit;
    private String RequiredCredit;
    private String ElectiveCredit;
    private String OtherCredit;
    /**
     * A string rather than a boolean, so checks must compare its text; PassFlag below is the only
     * boolean field.
     */
    private String IsFirstLogin;
    private String PcCredit;
    private String MobileCredit;
    /**
     * TotalUserCount and TrainningCredit are primitives defaulting to 0 and 0.0, so unlike the
     * string fields around them they never read null and need no parsing.
     */
    private int TotalUserCount;
    private double TrainningCredit;
    /**
     * Primitive boolean defaulting to false; its getter is named isPassFlag.
     */
    private boolean PassFlag;
    /**
     * Of the fields from here down, all but ExamCredit are left out of toString, and so is
     * OtherCredit above.
     */
    private String TodayCredit;
    private String MonthCredit;
    private String MonthRequiredCredit;
    private String UserPhoto;
    private String ExamCredit;
    private String OrganizationCredit;
    private String CadresCredit;
    private String OnlineCredit;

    /**
     * Accessors for the later-declared fields come first, so the methods are not in declaration
     * order; find a field's pair by its name.
     */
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

    public String getUserPhoto() {
        return UserPhoto;
    }

    public void setUserPhoto(String userPhoto) {
        UserPhoto = userPhoto;
    }

    public String getMonthRequiredCredit() {
        return MonthRequiredCredit;
    }

    public void setMonthRequiredCredit(String monthRequiredCredit) {
        MonthRequiredCredit = monthRequiredCredit;
    }

    public String getTodayCredit() {
        return TodayCredit;
    }

    public void setTodayCredit(String todayCredit) {
        TodayCredit = todayCredit;
    }

    public String getMonthCredit() {
        return MonthCredit;
    }

    public void setMonthCredit(String monthCredit) {
        MonthCredit = monthCredit;
    }

    /**
     * Follows the JavaBeans is-prefix convention for a primitive boolean instead of a get prefix.
     */
    public boolean isPassFlag() {
        return PassFlag;
    }

    public void setPassFlag(boolean passFlag) {
        PassFlag = passFlag;
    }

    /**
     * getUsername and setUsername are separated by the ExamCredit accessors; each method still
     * touches only its own field.
     */
    public String getUsername() {
        return Username;
    }

    public String getExamCredit() {
        return ExamCredit;
    }

    public void setExamCredit(String examCredit) {
        ExamCredit = examCredit;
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

    /**
     * Returns 0 when no group id was ever set, which this class cannot tell apart from a real id
     * of 0.
     */
    public int getGroupId() {
        return GroupId;
    }

    public void setGroupId(int GroupId) {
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

    public String getTotalCredit() {
        return TotalCredit;
    }

    public void setTotalCredit(String TotalCredit) {
        this.TotalCredit = TotalCredit;
    }

    public String getResult() {
        return Result;
    }

    public void setResult(String Result) {
        this.Result = Result;
    }

    public String getLearncount() {
        return Learncount;
    }

    public void setLearncount(String Learncount) {
        this.Learncount = Learncount;
    }

    public String getScoreRank() {
        return ScoreRank;
    }

    public void setScoreRank(String ScoreRank) {
        this.ScoreRank = ScoreRank;
    }

    public String getNeedCredit() {
        return NeedCredit;
    }

    public void setNeedCredit(String NeedCredit) {
        this.NeedCredit = NeedCredit;
    }

    public String getNeedRequiredCredit() {
        return NeedRequiredCredit;
    }

    public void setNeedRequiredCredit(String NeedRequiredCredit) {
        this.NeedRequiredCredit = NeedRequiredCredit;
    }

    public String getRequiredCredit() {
        return RequiredCredit;
    }

    public void setRequiredCredit(String RequiredCredit) {
        this.RequiredCredit = RequiredCredit;
    }

    public String getElectiveCredit() {
        return ElectiveCredit;
    }

    public void setElectiveCredit(String ElectiveCredit) {
        this.ElectiveCredit = ElectiveCredit;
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
        return MobileCredit;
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

    /**
     * Kept as a double while every other credit figure is a string, so this is the one credit
     * value that can be summed directly.
     */
    public double getTrainningCredit() {
        return TrainningCredit;
    }

    public void setTrainningCredit(double TrainningCredit) {
        this.TrainningCredit = TrainningCredit;
    }

    /**
     * Builds one line by concatenation: string fields are wrapped in single quotes, while the int,
     * double and boolean fields are not, and a null string prints as the text null inside quotes.
     * For example, Username "ann" with GroupId 3 and no Mobile yields text containing
     * Username='ann', GroupId=3 and Mobile='null'. ExamCredit is printed after DegreeName rather
     * than in declaration order.
     */
    @Override
    public String toString() {
        // Contact and identity values such as Mobile, Email, Birthday and IdCard are written
        // verbatim, so any place that prints this object receives them.
        return "UserInfoBean{" +
                "Username='" + Username + '\'' +
                ", UserAccount='" + UserAccount + '\'' +
                ", Roles='" + Roles + '\'' +
                ", Portal='" + Portal + '\'' +
                ", PortalName='" + PortalName + '\'' +
                ", GroupName='" + GroupName + '\'' +
                ", GroupId=" + GroupId +
                ", Grade='" + Grade + '\'' +
                ", GradeName='" + GradeName + '\'' +
                ", UserZW='" + UserZW + '\'' +
                ", Mobile='" + Mobile + '\'' +
                ", Tel='" + Tel + '\'' +
                ", Email='" + Email + '\'' +
                ", DepartmentName='" + DepartmentName + '\'' +
                ", Birthday='" + Birthday + '\'' +
                ", Sex='" + Sex + '\'' +
                ", Nation='" + Nation + '\'' +
                ", Degree='" + Degree + '\'' +
                ", DegreeName='" + DegreeName + '\'' +
                ", ExamCredit='" + ExamCredit + '\'' +
                ", IdCard='" + IdCard + '\'' +
                ", Party='" + Party + '\'' +
                ", TotalCredit='" + TotalCredit + '\'' +
                ", Result='" + Result + '\'' +
                ", Learncount='" + Learncount + '\'' +
                ", ScoreRank='" + ScoreRank + '\'' +
                ", NeedCredit='" + NeedCredit + '\'' +
                ", NeedRequiredCredit='" + NeedRequiredCredit + '\'' +
                ", RequiredCredit='" + RequiredCredit + '\'' +
                ", ElectiveCredit='" + ElectiveCredit + '\'' +
                ", IsFirstLogin='" + IsFirstLogin + '\'' +
                ", PcCredit='" + PcCredit + '\'' +
                ", MobileCredit='" + MobileCredit + '\'' +
                ", TotalUserCount=" + TotalUserCount +
                ", TrainningCredit=" + TrainningCredit +
                ", PassFlag=" + PassFlag +
                '}';
    }
}
