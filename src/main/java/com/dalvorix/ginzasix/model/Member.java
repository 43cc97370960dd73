/*
 * Member data holder that callers fill field by field through setters. With no getters, its values
 * can only be read reflectively, as Gson does through the SerializedName keys. It holds an id, two
 * name parts, two contact strings, a birthday string, a zip code, four address lines, three code
 * strings, two int flags and an app id.
 */
package com.dalvorix.ginzasix.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 会員データ用の受け皿クラス
 */

public class Member {

    /**
     * Public no-argument constructor, so every field starts as null or 0 until its setter runs.
     */
    public Member() {
    }

    @SerializedName("memberId")
    @Expose
    private String memberId;

    @SerializedName("memberSei")
    @Expose
    private String memberSei;

    @SerializedName("memberMei")
    @Expose
    private String memberMei;

    @SerializedName("mobilePhone")
    @Expose
    private String mobilePhone;

    @SerializedName("pcAddress")
    @Expose
    private String pcAddress;

    @SerializedName("birthday")
    @Expose
    private String birthday;

    /**
     * The JSON key here is zipCode, while Address uses zipcode, so the two classes do not share
     * this key.
     */
    @SerializedName("zipCode")
    @Expose
    private String zipCode;

    @SerializedName("address1")
    @Expose
    private String address1;

    @SerializedName("address2")
    @Expose
    private String address2;

    @SerializedName("address3")
    @Expose
    private String address3;

    /**
     * A fourth address line, one more than Address carries.
     */
    @SerializedName("address4")
    @Expose
    private String address4;

    @SerializedName("sexCode")
    @Expose
    private String sexCode;

    @SerializedName("rank")
    @Expose
    private String rank;

    @SerializedName("memberTypeCode")
    @Expose
    private String memberTypeCode;

    /**
     * Both flags are primitive ints, so one that is never set holds 0 rather than null.
     */
    @SerializedName("vipFlag")
    @Expose
    private int vipFlag;

    @SerializedName("languageFlag")
    @Expose
    private int languageFlag;

    /**
     * The JSON key is appID, while the Java field and its setter use appId.
     */
    @SerializedName("appID")
    @Expose
    private String appId;


    /**
     * The setters are plain assignments with no validation or trimming.
     */
    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public void setAddress3(String address3) {
        this.address3 = address3;
    }

    public void setAddress4(String address4) {
        this.address4 = address4;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setLanguageFlag(int languageFlag) {
        this.languageFlag = languageFlag;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setMemberMei(String memberMei) {
        this.memberMei = memberMei;
    }

    public void setMemberSei(String memberSei) {
        this.memberSei = memberSei;
    }

    public void setMemberTypeCode(String memberTypeCode) {
        this.memberTypeCode = memberTypeCode;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public void setPcAddress(String pcAddress) {
        this.pcAddress = pcAddress;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public void setSexCode(String sexCode) {
        this.sexCode = sexCode;
    }

    public void setVipFlag(int vipFlag) {
        this.vipFlag = vipFlag;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }
}
