/*
 * Shared constants: endpoint addresses built by appending fixed paths to one base prefix, a file
 * host prefix, a fixed absolute cache directory, and a login request code with its key. Changing
 * the prefix moves every derived endpoint at once.
 */
package com.example.module.common.config;

/**
 * @Title: BaseConstants
 * @Description: 基础常量类
 */
public class BaseConstants {
    // 数据请求地址
    public static final String DEFAULTPREFIX = "https://www.training-portal.example/api/";
    // 分组列表
    public static final String GetGroupList = DEFAULTPREFIX + "mobile/GetGroupList";
    // 获取机构列表
    public static final String GetGroupTreeList = DEFAULTPREFIX + "mobile/GetGroupTreeList";
    //退出登录
    public static final String LOGIN_OUT = DEFAULTPREFIX + "mobile/LoginOut";
    // 文件上传的地址 图片的地址
    public static final String FILE_HEAD = "https://www.training-portal.example/";

    // 项目保存的文件夹 缓存目录
    public static final String CACHEDIR = "/data/data/com.jyzx.qindao/cache/";
    //上传文件
    public static final String UPLOAD_ATTACHMENT = DEFAULTPREFIX + "AppFile/UploadAttachment";


    public static final int LOGIN_REQUEST_CODE = 101;
    public static final String LOGIN_CALLBACK = "login_callback";
}
