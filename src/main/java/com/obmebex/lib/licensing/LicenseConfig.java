package com.obmebex.lib.licensing;

/**
 * 远程授权配置类
 */
public class LicenseConfig {
    /** 本地数据库存储最近一次授权的标签。 Long, ms*/
    public static final String VERIFY_DATE_KEY = "verify_date";
    
    /** 本地数据库存储最近一次服务器端的返回值。 Boolean*/
    public static final String SERVER_VERIFICATION_KEY = "server_verification";
    
    /** 授权服务器地址。 */
    public static final String LICENSE_URL = System.getProperty("matown.server", "https://api.licensing.example") + "/licensing/";
    
    /** 本地数据文件地址。 */
    public static final String LICENSE_DATA_PATH = "data/license.json";
    
    /** 授权失败提示的邮箱地址 */
    public static final String SUPPORT_EMAIL = "help@support.example";
}
