/*
 * Groups app-wide constants: paging defaults, byte units, cookie lifetime, string truncation
 * lengths, cache sizes, verification code types, and parameter names used in server requests and
 * responses.
 */
package com.norreno.zyt.contants;

public class Constant {

    /**
     * 分页参数
     */
    public static final int PAGE_SIZE = 10;
    public static final int PAGE_NO = 1;
    
    public static final int CORRECTNUMBER = 3;
    /**
     * 字节长度
     */
    public static final int KB = 1024;
    /**
     * MB is 1024 × 1024 = 1048576, which makes MAX_DISK_CACHE_SIZE equal to 40 × 1048576 =
     * 41943040.
     */
    public static final int MB = 1024 * KB;

    /**
     * Cookie最大保存12小时
     */
    public static final int DEFAULT_COOKIE_MAXAGE = 12 * 60 * 60;

    /**
     * 动态记录存储最大长度
     */
    public static final int STR_SUBSTR = 100;
    public static final int STR_SUBSTR_MIN = 15;

    /**
     * 组件缓存大小
     */
    public static final int MAX_HEAP_SIZE = (int) Math.min(Runtime.getRuntime()
            .maxMemory(), Integer.MAX_VALUE);
    /**
     * maxMemory returns a long, which can be Long.MAX_VALUE when the heap has no limit, so
     * MAX_HEAP_SIZE is clamped to the int range first. That clamped value is then divided by 8192;
     * for example a 256 MB heap of 268435456 bytes gives 32768.
     */
    public static final int MAX_MEMORY_CACHE_SIZE = MAX_HEAP_SIZE / 8192;

    public static final int MAX_DISK_CACHE_SIZE = 40 * MB;

    public static final int HEX_SIZE = 1024;
    
    /**
     * 验证码类型  用户注册验证码
     */
    public static final int REGISTER_VALID_CODE = 1;
    
    /**
     * 验证码类型  用户重置密码验证码
     */
    public static final int UPDATE_VALID_CODE = 2;
    
    public static final int SCORE_ADD = 1;
    public static final int SCORE_LESSEN = -1;
    
    /**
     * 验证码参数
     */
    public static final String CAPTCHA_PARAM = "captcha";
    /**
     * Parameter name for the count of incorrect captcha entries.
     */
    public static final String CAPTCHA_ERROR_NUM_NAME = "incorrectNumber";
    
    
    /**
     * Request parameter name under which the access token is sent.
     */
    public static final String TOKEN_PARAM = "accessToken";
    
    //参数，登入密码与账号
    public static final String API_PARAM_PASSWORD = "password";
    public static final String LOGIN_PARAM = "_name";
    //服務返回正确标识
    public static final int API_RESPONSE_OK = 0;
    //服務返回用户标识
    public static final String API_USER_NO = "userNo";
    //服務返回用户登入帐户标识
    public static final String API_LOGIN_NAME = "loginName";
    
    /**
     * Key for the payment order information passed with an order.
     */
    public static final String PARAM_COMMON_ORDER = "pay_order_info";
    
    /**
     * Sort direction values, lower-case, for ascending and descending order.
     */
    public static final String ASC = "asc";
    public static final String DESC = "desc";
}
