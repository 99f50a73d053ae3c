/*
 * Converts between numeric code strings and the Chinese display labels for work tickets, risk
 * levels, check-in types, share types and notice types. It also reads the company code and account
 * stored in the "sp_login" preferences. Every method is static and keeps no state. The ticket and
 * risk-level lookups come in code-to-label and label-to-code pairs that reverse each other for
 * known values, and unknown input returns a fixed default rather than failing.
 */
package com.ixsator.dianjianbao.utils;

import android.content.Context;

import com.mivaza.retrofitlib.utils.SPUtils;

public class StringUtil {



    /**
     * Passing "" as the fallback means callers get an empty string, not null, when nothing was
     * stored under this key.
     */
    public static String getSysComCode(Context context){
        String comCode = SPUtils.getInstance(context,"sp_login").getString("sysComCode","");
        return comCode;
    }

    public static String getAccount(Context context){
        String account = SPUtils.getInstance(context,"sp_login").getString("account","");
        return account;
    }

    /**
     * Switching on a null string throws NullPointerException, so callers must pass a non-null
     * code. Code "3" and any unrecognised code both give "无", so the initial null is never
     * returned.
     */
    public static String getWorkTicketType(String typeNum){
        String type = null;
        switch (typeNum){
            case "1":
                type = "第一种工作票";
                break;
            case "2":
                type = "第二种工作票";
                break;
            case "3":
                type = "无";
                break;
            default:
                type = "无";
                break;
        }

        return type;
    }

    /**
     * Unrecognised codes keep "未知", which getRiskLevelByText does not list and maps to "0". For
     * example, "7" gives "未知", which maps back to "0".
     */
    public static String getRiskLevel(String riskLevel){
        String risk = "未知";
        switch (riskLevel){
            case "0":
                risk = "无";
                break;
            case "1":
                risk = "高" ;
                break;
            case "2":
                risk = "中" ;
                break;
            case "3":
                risk = "低" ;
                break;
            case "4":
                risk = "可接受" ;
                break;
            case "5":
                risk = "特高" ;
                break;

        }
        return risk;
    }

    /**
     * Reverses getRiskLevel for its six labels, so "中" gives "2". Any other text gives "0", the
     * same as "无".
     */
    public static String getRiskLevelByText(String text){
        String risk_level = "0";
        switch (text){
            case "无":
                risk_level = "0";
                break;
            case "高":
                risk_level = "1" ;
                break;
            case "中":
                risk_level = "2" ;
                break;
            case "低":
                risk_level = "3" ;
                break;
            case "可接受" :
                risk_level = "4" ;
                break;
            case "特高":
                risk_level = "5" ;
                break;

        }
        return risk_level;
    }

    /**
     * Unknown text defaults to "3", the code that getWorkTicketType turns back into "无".
     */
    public static String getWorkTypeByText(String text){
        String work_type = "3";
        switch (text){
            case "第一种工作票":
                work_type = "1";
                break;
            case "第二种工作票":
                work_type = "2" ;
                break;
            case "无":
                work_type = "3" ;
                break;

        }
        return work_type;
    }

    /**
     * An unmatched code returns an empty string, and getShareType below does the same.
     */
    public static String getcheckinType(String type) {
        String text = "";
        switch (type){
            case "1":
                text = "施工";
                break;
            case "2":
                text = "管控";
                break;
            case "3":
                text = "安监";
                break;
        }
        return text;
    }

    public static String getShareType(String type) {
        String text = "";
        switch (type){
            case "1":
                text = "安全经验分享";
                break;
            case "2":
                text = "质量评估";
                break;
            case "3":
                text = "进度监督";
                break;
            case "4":
                text = "学习分享";
                break;
            case "5":
                text = "其他类型";
                break;
        }
        return text;
    }
    /**
     * This lookup takes an int, so unlike the string switches it cannot throw on null. Values
     * other than 1 to 3 give "".
     */
    public static String getInformType(int type) {
        String text = "";
        switch (type){
            case 1:
                text = "安全";
                break;
            case 2:
                text = "质量";
                break;
            case 3:
                text = "进度";
                break;
        }
        return text;
    }
}
