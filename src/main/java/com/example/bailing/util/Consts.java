/*
 * Holds the fixed strings the app sends to and expects back from the alarm host, plus the storage
 * names, keys and screen tags used elsewhere. Most members are compile-time constants. Admin,
 * pushTime and the contents of R_MSG_LIST are shared mutable state. The static block runs once
 * when the class loads and fills R_MSG_LIST with 32 of the reply strings in a fixed order, so the
 * list is complete before any code can read it.
 */
package com.example.bailing.util;

import java.util.ArrayList;
import java.util.List;

/**
 * 公共常量类
 * 
 */
public class Consts {

    public static final String PHONE = "86-0100-55501234-100";
    public static final String WEBSITE = "http://www.vendor.example";
    
    /**
     * The reply R_MSG_CHECK is this string with the final "?" changed to "1".
     */
    public static final String MSG_CHECK = "%%>>>>=?";
    public static final String T_queryId = "123456#2##";//查询序列号
    
    /**
     * MSG_ARM and MSG_DISARM differ only in the leading "<>" of the disarm string and in the last
     * digit, 1 versus 0.
     */
    public static final String MSG_ARM = "<<<%%>>>>=1";//布防
    public static final String MSG_DISARM = "<><<%%>>>>=0";//撤防

    /**
     * The four H_Check_ strings share the shape "##<<N=?>>##" and differ only in N, which runs
     * from 1 to 4. T_queryAddress uses the same shape with N equal to 5, so each digit must stay
     * unique.
     */
    public static final String H_Check_GSM = "##<<4=?>>##";
    public static final String H_Check_IMEI = "##<<1=?>>##";
    public static final String H_Check_Power = "##<<2=?>>##";
    public static final String H_Check_Id = "##<<3=?>>##";
    public static final String H_Restore = "010055501234";

    public static final String T_queryAddress = "##<<5=?>>##";
    public static final String T_queryImei = "123456#62##";
    public static final String T_queryPower = "1234W2#";
    public static final String T_Open = "OutPut#0#1#";
    public static final String T_Close = "OutPut#0#0#";
    public static final String T_Restart = "(06,XXX=1)";

    public static final String G_Check = "##<<=?>>##";
    public static final String G_Priority = "##<<%%>>##";
    public static final String G_Locking = "##<<%%%>>##";
    public static final String CheckDevice = "##<<>>%%";

    /**
     * In this family, suffix n puts digit n+1 after '#': MSG_OPEN uses 1, MSG_OPEN1 uses 2,
     * MSG_OPEN8 uses 9 and MSG_OPEN10 uses A. Every member ends in "%0".
     */
    public static final String MSG_OPEN = "<><<%%>><#1%0";
    public static final String MSG_OPEN1 = "<><<%%>><#2%0";
    public static final String MSG_OPEN2 = "<><<%%>><#3%0";
    public static final String MSG_OPEN3 = "<><<%%>><#4%0";
    public static final String MSG_OPEN4 = "<><<%%>><#5%0";
    public static final String MSG_OPEN5 = "<><<%%>><#6%0";
    public static final String MSG_OPEN6 = "<><<%%>><#7%0";
    public static final String MSG_OPEN7 = "<><<%%>><#8%0";
    public static final String MSG_OPEN8 = "<><<%%>><#9%0";
    public static final String MSG_OPEN10 = "<><<%%>><#A%0";

    /**
     * Each MSG_CLOSEn equals MSG_OPENn with the trailing 0 changed to 1. For example, MSG_OPEN1
     * ends "#2%0" and MSG_CLOSE1 ends "#2%1".
     */
    public static final String MSG_CLOSE1 = "<><<%%>><#2%1";
    public static final String MSG_CLOSE2 = "<><<%%>><#3%1";
    public static final String MSG_CLOSE3 = "<><<%%>><#4%1";
    public static final String MSG_CLOSE4 = "<><<%%>><#5%1";
    public static final String MSG_CLOSE5 = "<><<%%>><#6%1";
    public static final String MSG_CLOSE6 = "<><<%%>><#7%1";
    public static final String MSG_CLOSE7 = "<><<%%>><#8%1";
    public static final String MSG_CLOSE8 = "<><<%%>><#9%1";
    public static final String MSG_CLOSE10 = "<><<%%>><#A%1";

    public static final String MSG_STAY = "<><<%%>><>>1";

    /**
     * The two host-action commands differ only in the digit after "GR-". Their replies,
     * R_MSG_SEND_PHONE and R_MSG_SEND_SMS, carry the same digit.
     */
    public static final String MSG_SEND_PHONE = ">=<;;GR-1%%H";//主机拨打电话
    public static final String MSG_SEND_SMS = ">=<;;GR-2%%H";//主机发短信

    public static final String R_MSG_CHECK = "%%>>>>=1";

    public static final String R_MSG_ARM = "<<<%%OK>>>>";
    public static final String R_MSG_DISARM = "<OK><<%%>>>>";

    /**
     * Each R_MSG_OPEN and R_MSG_CLOSE reply is the matching command with "%%" replaced by ";;".
     * For example, R_MSG_OPEN3 is MSG_OPEN3 with that swap.
     */
    public static final String R_MSG_OPEN = "<><<;;>><#1%0";
    public static final String R_MSG_OPEN1 = "<><<;;>><#2%0";
    public static final String R_MSG_OPEN2 = "<><<;;>><#3%0";
    public static final String R_MSG_OPEN3 = "<><<;;>><#4%0";
    public static final String R_MSG_OPEN4 = "<><<;;>><#5%0";
    public static final String R_MSG_OPEN5 = "<><<;;>><#6%0";
    public static final String R_MSG_OPEN6 = "<><<;;>><#7%0";
    public static final String R_MSG_OPEN7 = "<><<;;>><#8%0";
    public static final String R_MSG_OPEN8 = "<><<;;>><#9%0";
    public static final String R_MSG_OPEN10 = "<><<;;>><#A%0";

    public static final String R_MSG_CLOSE1 = "<><<;;>><#2%1";
    public static final String R_MSG_CLOSE2 = "<><<;;>><#3%1";
    public static final String R_MSG_CLOSE3 = "<><<;;>><#4%1";
    public static final String R_MSG_CLOSE4 = "<><<;;>><#5%1";
    public static final String R_MSG_CLOSE5 = "<><<;;>><#6%1";
    public static final String R_MSG_CLOSE6 = "<><<;;>><#7%1";
    public static final String R_MSG_CLOSE7 = "<><<;;>><#8%1";
    public static final String R_MSG_CLOSE8 = "<><<;;>><#9%1";
    public static final String R_MSG_CLOSE10 = "<><<;;>><#A%1";

    /**
     * In the UNFIND replies the digit after '#' equals the suffix, so R_MSG_UNFIND1 carries 1.
     * Each of them ends in "%2" where the open and close replies end in "%0" or "%1".
     */
    public static final String R_MSG_UNFIND1 = "<><<;;>><#1%2";
    public static final String R_MSG_UNFIND2 = "<><<;;>><#2%2";
    public static final String R_MSG_UNFIND3 = "<><<;;>><#3%2";
    public static final String R_MSG_UNFIND4 = "<><<;;>><#4%2";
    public static final String R_MSG_UNFIND5 = "<><<;;>><#5%2";
    public static final String R_MSG_UNFIND6 = "<><<;;>><#6%2";
    public static final String R_MSG_UNFIND7 = "<><<;;>><#7%2";
    public static final String R_MSG_UNFIND8 = "<><<;;>><#8%2";
    public static final String R_MSG_UNFIND9 = "<><<;;>><#9%2";

    /**
     * R_MSG_STAY is MSG_STAY with "OK" inserted before the final ">>1".
     */
    public static final String R_MSG_STAY = "<><<%%>><OK>>1";

    public static final String R_MSG_SEND_PHONE = ">>1%%H<<";
    public static final String R_MSG_SEND_SMS = ">>2%%H<<";

    /**
     * Admin is not final, so any code can reassign it, and every later reader of Consts.Admin sees
     * the new value.
     */
    public static String Admin = "Admin";

    //设防区所回的信息集合
    public static final List<String> R_MSG_LIST = new ArrayList<String>();

    /**
     * These three activity codes must stay distinct because they are compared as plain ints.
     */
    public static final int ADD_ACTIVITY = 0;
    public static final int EDIT_ACTIVITY = 1;
    public static final int DELETE_ACTIVITY = 2;

    // 设防区所配置的地址数据库
    public static final String Sector_PREFERENCE = "sector";
    /**
     * The preference names from here down are plain strings. Two of them with the same text would
     * select the same storage.
     */
    public static final String Remote_PREFERENCE = "remote";
    
    public static final String Language_PREFERENCE = "language";

    public static final String LOG_PREFERENCE = "log";

    public static final String USER_PREFERENCE = "user";

    // 密码存储库
    public static final String PASSWORD_PREFERENCE = "password";

    // 密码的键
    public static final String KEY_SET_PASSWORD = "set_password";
    /**
     * KEY_USE_PASSWORD and KEY_SET_PASSWORD are separate keys, and both belong under the same
     * PASSWORD_PREFERENCE name.
     */
    public static final String KEY_USE_PASSWORD = "use";

    public static final String ADDRE_PREFERENCE = "address";

    // 记录手机用户个数的键
    public static final String KEY_USERS_SIZE = "users_size";
    public static final String KEY_LOGS_SIZE = "logs_size";
    public static final String KEY_USERS_NUM = "user_number";
    public static final String KEY_NAME = "name";
    public static final String KEY_PHONE = "phone";
    public static final String KEY_ACTIVITY = "activity";
    public static final String KEY_ITEM = "item";

    /**
     * Each tag string equals its own field name, so a tag can be read back as text without a
     * lookup table.
     */
    public static final String ABOUT = "ABOUT";
    public static final String SETTING = "SETTING";
    public static final String BROWSE = "BROWSE";
    public static final String PASSWORD = "PASSWORD";

    public static final String HOME = "HOME";
    public static final String FIRST = "FIRST";
    public static final String SECOND = "SECOND";
    public static final String THIRD = "THIRD";
    public static final String FOURTH = "FOURTH";
    public static final String FIFTH = "FIFTH";

    /**
     * pushTime is mutable static state that starts at 0L and is shared by all callers.
     */
    public static long pushTime = 0L;

    public static final String STATUS = "Status_";

    /**
     * ADD_QR_OPENn holds digit n+1 followed by "##", the same digit that MSG_OPENn carries.
     * DEL_QR_OPENn uses that same digit followed by "<<", so ADD_QR_OPEN1 is "%%2##" and
     * DEL_QR_OPEN1 is "%%2<<".
     */
    public static final String ADD_QR_OPEN1 = "%%2##";
    public static final String ADD_QR_OPEN2 = "%%3##";
    public static final String ADD_QR_OPEN3 = "%%4##";
    public static final String ADD_QR_OPEN4 = "%%5##";
    public static final String ADD_QR_OPEN5 = "%%6##";
    public static final String ADD_QR_OPEN6 = "%%7##";
    public static final String ADD_QR_OPEN7 = "%%8##";
    public static final String ADD_QR_OPEN8 = "%%9##";

    public static final String DEL_QR_OPEN1 = "%%2<<";
    public static final String DEL_QR_OPEN2 = "%%3<<";
    public static final String DEL_QR_OPEN3 = "%%4<<";
    public static final String DEL_QR_OPEN4 = "%%5<<";
    public static final String DEL_QR_OPEN5 = "%%6<<";
    public static final String DEL_QR_OPEN6 = "%%7<<";
    public static final String DEL_QR_OPEN7 = "%%8<<";
    public static final String DEL_QR_OPEN8 = "%%9<<";


    static {
        // The list reference is final, but the ArrayList itself can still be changed by any
        // caller. The order of the adds fixes the index of each reply, starting with R_MSG_ARM at
        // 0.
        R_MSG_LIST.add(R_MSG_ARM);
        R_MSG_LIST.add(R_MSG_DISARM);
        R_MSG_LIST.add(R_MSG_CHECK);
        R_MSG_LIST.add(R_MSG_STAY);
        R_MSG_LIST.add(R_MSG_SEND_SMS);
        R_MSG_LIST.add(R_MSG_SEND_PHONE);
        R_MSG_LIST.add(R_MSG_OPEN);
        R_MSG_LIST.add(R_MSG_OPEN1);
        R_MSG_LIST.add(R_MSG_OPEN2);
        R_MSG_LIST.add(R_MSG_OPEN3);
        R_MSG_LIST.add(R_MSG_OPEN4);
        R_MSG_LIST.add(R_MSG_OPEN5);
        R_MSG_LIST.add(R_MSG_OPEN6);
        R_MSG_LIST.add(R_MSG_OPEN7);
        R_MSG_LIST.add(R_MSG_OPEN8);
        R_MSG_LIST.add(R_MSG_CLOSE1);
        R_MSG_LIST.add(R_MSG_CLOSE2);
        R_MSG_LIST.add(R_MSG_CLOSE3);
        R_MSG_LIST.add(R_MSG_CLOSE4);
        R_MSG_LIST.add(R_MSG_CLOSE5);
        R_MSG_LIST.add(R_MSG_CLOSE6);
        R_MSG_LIST.add(R_MSG_CLOSE7);
        R_MSG_LIST.add(R_MSG_CLOSE8);
        R_MSG_LIST.add(R_MSG_UNFIND1);
        R_MSG_LIST.add(R_MSG_UNFIND2);
        R_MSG_LIST.add(R_MSG_UNFIND3);
        R_MSG_LIST.add(R_MSG_UNFIND4);
        R_MSG_LIST.add(R_MSG_UNFIND5);
        R_MSG_LIST.add(R_MSG_UNFIND6);
        R_MSG_LIST.add(R_MSG_UNFIND7);
        R_MSG_LIST.add(R_MSG_UNFIND8);
        R_MSG_LIST.add(R_MSG_UNFIND9);
    }

}
