/*
 * Holds channel code strings as public constants and has no methods or other state.
 */
package com.obmebex.lib.gdx.core;

/**
 * Every value is the constant's name without the CHANNEL_ prefix, so CHANNEL_Q02 is "Q02" and a
 * code read elsewhere can be matched with equals.
 */
public class ChannelCodes {
    public static final String CHANNEL_Q02 = "Q02";
    public static final String CHANNEL_Q03 = "Q03";
    public static final String CHANNEL_Q04 = "Q04";
    public static final String CHANNEL_Q05 = "Q05";
    public static final String CHANNEL_XHA = "XHA";
    public static final String CHANNEL_YIO = "YIO";
    public static final String CHANNEL_LIE = "LIE";
    public static final String CHANNEL_WAG = "WAG";
    public static final String CHANNEL_OTR = "OTR";
    public static final String CHANNEL_AMN = "AMN";
    public static final String CHANNEL_APE = "APE";
    public static final String CHANNEL_BAU = "BAU";
    public static final String CHANNEL_BBK = "BBK";
    public static final String CHANNEL_DEV = "DEV";
    public static final String CHANNEL_DSL = "DSL";
    public static final String CHANNEL_GOE = "GOE";
    public static final String CHANNEL_HTL = "HTL";
    public static final String CHANNEL_HUI = "HUI";
    /**
     * HUI2 is its own code: comparing a string with equals against CHANNEL_HUI does not match it.
     */
    public static final String CHANNEL_HUI2 = "HUI2";
    public static final String CHANNEL_NAX = "NAX";
    /**
     * NAX2 is likewise separate from NAX, so each must be checked on its own.
     */
    public static final String CHANNEL_NAX2 = "NAX2";
    public static final String CHANNEL_NAS = "NAS";
    public static final String CHANNEL_OPO = "OPO";
    public static final String CHANNEL_OPK = "OPK";
    public static final String CHANNEL_QIU = "QIU";
    public static final String CHANNEL_TRN = "TRN";
    public static final String CHANNEL_VIO = "VIO";
    public static final String CHANNEL_WAA = "WAA";
    public static final String CHANNEL_XII = "XII";
    public static final String CHANNEL_XIE = "XIE";
    public static final String CHANNEL_SES = "SES";
    public static final String CHANNEL_SAG = "SAG";
    /**
     * Q00 and Q01 come after the others; their place does not matter because each field is an
     * independent constant.
     */
    public static final String CHANNEL_Q00 = "Q00";
    public static final String CHANNEL_Q01 = "Q01";
}
