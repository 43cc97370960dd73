/*
 * Holds one member record as a Realm-stored object whose fields Gson maps to and from JSON under
 * the keys given in @SerializedName. Every public getter and setter, and also equals, toString,
 * toMap and reset, read or write state through the realmGet$/realmSet$ accessor pairs instead of
 * touching the fields directly. Three derived views turn stored codes into enums: sexCode becomes
 * Gender, memberTypeCode becomes CardType, and the suffix of rank becomes RankLevel. isVip
 * combines CardType, RankLevel and freeTypeFlag1. reset writes blanks and default codes into a
 * fixed set of seventeen fields, and toMap exports those same fields plus birthday.
 */
package com.dalvorix.ginzasix.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

import java.util.HashMap;

public class Member2 extends RealmObject {
    /**
     * Each JSON key is exactly the field name, so renaming a field leaves the wire format
     * unchanged. The keys in toMap must be edited by hand to match.
     */
    @SerializedName("memberSei")
    @Expose
    private String memberSei;
    @SerializedName("memberMei")
    @Expose
    private String memberMei;
    @SerializedName("memberSeiKana")
    @Expose
    private String memberSeiKana;
    @SerializedName("memberMeiKana")
    @Expose
    private String memberMeiKana;
    @SerializedName("nickname")
    @Expose
    private String nickname;
    /**
     * Holds the raw gender code. setGender writes only "01", "02", "09" or "", and getGender maps
     * any other value to UNKNOWN. A null here makes getGender throw NullPointerException, because
     * a switch on a null String does so.
     */
    @SerializedName("sexCode")
    @Expose
    private String sexCode;
    @SerializedName("birthday")
    @Expose
    private String birthday;
    @SerializedName("phone")
    @Expose
    private String phone;
    @SerializedName("mobilePhone")
    @Expose
    private String mobilePhone;
    @SerializedName("pcAddress")
    @Expose
    private String pcAddress;
    @SerializedName("mobileAddress")
    @Expose
    private String mobileAddress;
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
    @SerializedName("address4")
    @Expose
    private String address4;
    @SerializedName("pcMagazineFlag")
    @Expose
    private String pcMagazineFlag;
    @SerializedName("pcMailTypeCode")
    @Expose
    private String pcMailTypeCode;
    @SerializedName("mobileMagazineFlag")
    @Expose
    private String mobileMagazineFlag;
    @SerializedName("pcMailArrivalStatus")
    @Expose
    private String pcMailArrivalStatus;
    /**
     * Two status/flag values are ints while their neighbours are strings. In equals they are
     * compared with == and in toString they are printed unquoted.
     */
    @SerializedName("mobileMailArrivalStatus")
    @Expose
    private int mobileMailArrivalStatus;
    @SerializedName("pcMypageFlag")
    @Expose
    private int pcMypageFlag;
    /**
     * A long with no conversion in this class. equals compares it numerically and toString prints
     * the raw number.
     */
    @SerializedName("applyDate")
    @Expose
    private long applyDate;
    @SerializedName("applyShopCode")
    @Expose
    private String applyShopCode;
    @SerializedName("applyShopName")
    @Expose
    private String applyShopName;
    /**
     * getRankLevel looks only at the last two characters of this code, so "RNK00030" and "X30"
     * both give DIAMOND. It must not be null when getRankLevel runs.
     */
    @SerializedName("rank")
    @Expose
    private String rank;
    /**
     * Within this class it is read only by equals and toString; nothing derives it from rank.
     */
    @SerializedName("rankName")
    @Expose
    private String rankName;
    /**
     * getCardType matches this code exactly: "30", "20", or anything else. reset sets it to "10",
     * which maps to NOCARD.
     */
    @SerializedName("memberTypeCode")
    @Expose
    private String memberTypeCode;
    /**
     * Ten numbered slots follow, each made of a detail-number string, an int flag and a string
     * value. Slot 1's flag equal to 1 makes isVip return true on its own. Slot 2's flag is set to
     * 1 by reset and is the only slot toMap exports.
     */
    @SerializedName("freeTypeDetailNo1")
    @Expose
    private String freeTypeDetailNo1;
    @SerializedName("freeTypeFlag1")
    @Expose
    private int freeTypeFlag1;
    @SerializedName("freeType1")
    @Expose
    private String freeType1;
    @SerializedName("freeTypeDetailNo2")
    @Expose
    private String freeTypeDetailNo2;
    @SerializedName("freeTypeFlag2")
    @Expose
    private int freeTypeFlag2;
    @SerializedName("freeType2")
    @Expose
    private String freeType2;
    @SerializedName("freeTypeDetailNo3")
    @Expose
    private String freeTypeDetailNo3;
    @SerializedName("freeTypeFlag3")
    @Expose
    private int freeTypeFlag3;
    @SerializedName("freeType3")
    @Expose
    private String freeType3;
    @SerializedName("freeTypeDetailNo4")
    @Expose
    private String freeTypeDetailNo4;
    @SerializedName("freeTypeFlag4")
    @Expose
    private int freeTypeFlag4;
    @SerializedName("freeType4")
    @Expose
    private String freeType4;
    @SerializedName("freeTypeDetailNo5")
    @Expose
    private String freeTypeDetailNo5;
    @SerializedName("freeTypeFlag5")
    @Expose
    private int freeTypeFlag5;
    @SerializedName("freeType5")
    @Expose
    private String freeType5;
    @SerializedName("freeTypeDetailNo6")
    @Expose
    private String freeTypeDetailNo6;
    @SerializedName("freeTypeFlag6")
    @Expose
    private int freeTypeFlag6;
    @SerializedName("freeType6")
    @Expose
    private String freeType6;
    @SerializedName("freeTypeDetailNo7")
    @Expose
    private String freeTypeDetailNo7;
    @SerializedName("freeTypeFlag7")
    @Expose
    private int freeTypeFlag7;
    @SerializedName("freeType7")
    @Expose
    private String freeType7;
    @SerializedName("freeTypeDetailNo8")
    @Expose
    private String freeTypeDetailNo8;
    @SerializedName("freeTypeFlag8")
    @Expose
    private int freeTypeFlag8;
    @SerializedName("freeType8")
    @Expose
    private String freeType8;
    @SerializedName("freeTypeDetailNo9")
    @Expose
    private String freeTypeDetailNo9;
    @SerializedName("freeTypeFlag9")
    @Expose
    private int freeTypeFlag9;
    @SerializedName("freeType9")
    @Expose
    private String freeType9;
    @SerializedName("freeTypeDetailNo10")
    @Expose
    private String freeTypeDetailNo10;
    @SerializedName("freeTypeFlag10")
    @Expose
    private int freeTypeFlag10;
    @SerializedName("freeType10")
    @Expose
    private String freeType10;

    /**
     * A plain int with no increment logic in this class. Callers set it through setUpdateCount,
     * and equals treats a different count as a different member.
     */
    @SerializedName("updateCount")
    @Expose
    private int updateCount;

    /**
     * It has a public getter and setter and is the last comparison in equals. reset does not touch
     * it.
     */
    @SerializedName("loginKey")
    @Expose
    private String loginKey;
    @SerializedName("pcAutoLoginFlag")
    @Expose
    private int pcAutoLoginFlag;
    @SerializedName("mobileAutoLoginFlag")
    @Expose
    private int mobileAutoLoginFlag;

    /**
     * Stored as a plain string. It is blanked by reset, exported by toMap, and printed by
     * toString.
     */
    @SerializedName("pcPassword")
    @Expose
    private String pcPassword;

    /**
     * reset sets it to 1 and toMap exports it. Nothing else in this class reads it.
     */
    @SerializedName("displayType")
    @Expose
    private int displayType;

    @SerializedName("updateType")
    @Expose
    private String updateType;

    /**
     * It is copied only by equals, toString and its own accessors; reset and toMap leave it out.
     */
    @SerializedName("originalMemberId")
    @Expose
    private String originalMemberId;

    /**
     * Public setters and getters cover only part of the fields. The remaining fields can be
     * reached only through the public realmGet$/realmSet$ pairs or through Gson.
     */
    public void setMemberSei(String memberSei) {
        realmSet$memberSei(memberSei);
    }

    public void setMobileAutoLoginFlag(int mobileAutoLoginFlag) {
        realmSet$mobileAutoLoginFlag(mobileAutoLoginFlag);
    }

    public void setMobilePhone(String mobilePhone) {
        realmSet$mobilePhone(mobilePhone);
    }

    public void setOriginalMemberId(String originalMemberId) {
        realmSet$originalMemberId(originalMemberId);
    }

    public void setPcAddress(String pcAddress) {
        realmSet$pcAddress(pcAddress);
    }

    public void setPcAutoLoginFlag(int pcAutoLoginFlag) {
        realmSet$pcAutoLoginFlag(pcAutoLoginFlag);
    }

    public void setPcPassword(String pcPassword) {
        realmSet$pcPassword(pcPassword);
    }

    public void setGender(Gender gender) {
        // Maps the enum onto the stored code. UNKNOWN falls to the default branch and stores "",
        // which getGender maps back to UNKNOWN, so all four values round-trip. A null argument
        // throws NullPointerException at the switch before any write happens.
        switch (gender) {
            case MALE:
                realmSet$sexCode("01");
                break;
            case FEMALE:
                realmSet$sexCode("02");
                break;
            case OTHERS:
                realmSet$sexCode("09");
                break;
            default:
                realmSet$sexCode("");
                break;
        }
    }

    /**
     * Overwrites the counter as given. No increment or comparison against the stored value happens
     * here.
     */
    public void setUpdateCount(int updateCount) {
        realmSet$updateCount(updateCount);
    }

    public void setUpdateType(String updateType) {
        realmSet$updateType(updateType);
    }

    /**
     * The enum view of sexCode. UNKNOWN covers both the empty code written by setGender and any
     * code other than "01", "02" or "09".
     */
    public enum Gender {
        MALE,
        FEMALE,
        OTHERS,
        UNKNOWN
    }

    /**
     * Derived from memberTypeCode by getCardType. NOCARD is the fallback for every code except
     * "30" and "20".
     */
    public enum CardType {
        PRESTIGE,
        GOLD,
        NOCARD
    }

    public enum RankLevel {
        DIAMOND,      //ダイヤモンド
        PLATINUM,     //プラチナ
        BRONZE        //一般
    }

    public String getAddress1() {
        return realmGet$address1();
    }

    public void setZipCode(String zipCode) {
        realmSet$zipCode(zipCode);
    }

    public String getAddress2() {
        return realmGet$address2();
    }

    public String getAddress3() {
        return realmGet$address3();
    }

    public String getAddress4() {
        return realmGet$address4();
    }

    public String getBirthday() {
        return realmGet$birthday();
    }

    public String getFreeType6() {
        return realmGet$freeType6();
    }

    public String getFreeTypeDetailNo1() {
        return realmGet$freeTypeDetailNo1();
    }

    public String getFreeTypeDetailNo2() {
        return realmGet$freeTypeDetailNo2();
    }

    public int getFreeTypeFlag1() {
        return realmGet$freeTypeFlag1();
    }

    public String getLoginKey() {
        return realmGet$loginKey();
    }

    public Gender getGender() {
        // The value is read once into a local and then switched on. A null code throws
        // NullPointerException instead of returning UNKNOWN.
        String gender = realmGet$sexCode();

        // Example: "09" returns OTHERS. "9", "" or "03" all fall to the default and return
        // UNKNOWN, because matching is exact.
        switch (gender) {
            case "01":
                return Gender.MALE;
            case "02":
                return Gender.FEMALE;
            case "09":
                return Gender.OTHERS;
            default:
                return Gender.UNKNOWN;
        }
    }

    public String getMemberMei() {
        return realmGet$memberMei();
    }

    // The rank code ends with the level: 30 diamond, 20 platinum, anything else bronze
    public RankLevel getRankLevel() {
        // The three checks read rank up to three times, in the order "30", then "20", then "10".
        // Examples: "RNK00020" gives PLATINUM; "RNK00010" (the value reset writes) gives BRONZE;
        // "RNK00025" matches none and still gives BRONZE. The "10" branch and the final else
        // therefore return the same level.
        if (realmGet$rank().endsWith("30")) {
            return RankLevel.DIAMOND;
        } else if (realmGet$rank().endsWith("20")) {
            return RankLevel.PLATINUM;
        } else if (realmGet$rank().endsWith("10")) {
            return RankLevel.BRONZE;
        } else {
            return RankLevel.BRONZE;
        }
    }

    public String getMemberSei() {
        return realmGet$memberSei();
    }

    public CardType getCardType() {
        // Unlike getRankLevel, this compares the whole code, not a suffix. "030" or "RNK30" give
        // NOCARD even though they end in "30". A null code throws NullPointerException at the
        // switch.
        String typeName = realmGet$memberTypeCode();

        switch (typeName) {
            case "30":
                return CardType.PRESTIGE;
            case "20":
                return CardType.GOLD;
            default:
                return CardType.NOCARD;
        }
    }

    public String getMemberTypeCode() {
        return realmGet$memberTypeCode();
    }

    public String getMobilePhone() {
        return realmGet$mobilePhone();
    }

    public String getOriginalMemberId() {
        return realmGet$originalMemberId();
    }

    public String getPcAddress() {
        return realmGet$pcAddress();
    }

    public String getPcPassword() {
        return realmGet$pcPassword();
    }

    public String getRank() {
        return realmGet$rank();
    }

    /**
     * Compares every field, one at a time, and returns false at the first difference. Strings use
     * a null-safe pattern (both null counts as equal, one null counts as different), while int and
     * long fields use ==. Both sides are read through realmGet$ accessors, so the comparison sees
     * whatever those accessors return.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        // getClass() rather than instanceof, so an instance of any subclass never equals a plain
        // Member2 even when all field values match.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        Member2 member = (Member2) o;

        // The null-safe pattern used below: when this value is non-null it must equals() the
        // other; when it is null the other must also be null.
        if (realmGet$birthday() != null ? !realmGet$birthday().equals(member.realmGet$birthday()) : member.realmGet$birthday() != null) {
            return false;
        }
        if (realmGet$mobileMailArrivalStatus() != member.realmGet$mobileMailArrivalStatus()) {
            return false;
        }
        if (realmGet$pcMypageFlag() != member.realmGet$pcMypageFlag()) {
            return false;
        }
        if (realmGet$applyDate() != member.realmGet$applyDate()) {
            return false;
        }
        if (realmGet$freeTypeFlag1() != member.realmGet$freeTypeFlag1()) {
            return false;
        }
        if (realmGet$freeTypeFlag2() != member.realmGet$freeTypeFlag2()) {
            return false;
        }
        if (realmGet$freeTypeFlag3() != member.realmGet$freeTypeFlag3()) {
            return false;
        }
        if (realmGet$freeTypeFlag4() != member.realmGet$freeTypeFlag4()) {
            return false;
        }
        if (realmGet$freeTypeFlag5() != member.realmGet$freeTypeFlag5()) {
            return false;
        }
        if (realmGet$freeTypeFlag6() != member.realmGet$freeTypeFlag6()) {
            return false;
        }
        if (realmGet$freeTypeFlag7() != member.realmGet$freeTypeFlag7()) {
            return false;
        }

        if (realmGet$freeTypeFlag8() != member.realmGet$freeTypeFlag8()) {
            return false;
        }
        if (realmGet$freeTypeFlag9() != member.realmGet$freeTypeFlag9()) {
            return false;
        }
        if (realmGet$freeTypeFlag10() != member.realmGet$freeTypeFlag10()) {
            return false;
        }
        if (realmGet$updateCount() != member.realmGet$updateCount()) {
            return false;
        }
        if (realmGet$pcAutoLoginFlag() != member.realmGet$pcAutoLoginFlag()) {
            return false;
        }
        if (realmGet$mobileAutoLoginFlag() != member.realmGet$mobileAutoLoginFlag()) {
            return false;
        }
        // The string comparisons start here. "" and null are different values, so a member cleared
        // by reset does not equal one whose fields were never set.
        if (realmGet$memberSei() != null ? !realmGet$memberSei().equals(member.realmGet$memberSei()) : member.realmGet$memberSei() != null) {
            return false;
        }
        if (realmGet$memberMei() != null ? !realmGet$memberMei().equals(member.realmGet$memberMei()) : member.realmGet$memberMei() != null) {
            return false;
        }
        if (realmGet$memberSeiKana() != null ? !realmGet$memberSeiKana().equals(member.realmGet$memberSeiKana()) : member.realmGet$memberSeiKana() != null) {
            return false;
        }
        if (realmGet$memberMeiKana() != null ? !realmGet$memberMeiKana().equals(member.realmGet$memberMeiKana()) : member.realmGet$memberMeiKana() != null) {
            return false;
        }
        if (realmGet$nickname() != null ? !realmGet$nickname().equals(member.realmGet$nickname()) : member.realmGet$nickname() != null) {
            return false;
        }
        if (realmGet$sexCode() != null ? !realmGet$sexCode().equals(member.realmGet$sexCode()) : member.realmGet$sexCode() != null) {
            return false;
        }
        if (realmGet$phone() != null ? !realmGet$phone().equals(member.realmGet$phone()) : member.realmGet$phone() != null) {
            return false;
        }
        if (realmGet$mobilePhone() != null ? !realmGet$mobilePhone().equals(member.realmGet$mobilePhone()) : member.realmGet$mobilePhone() != null) {
            return false;
        }
        if (realmGet$pcAddress() != null ? !realmGet$pcAddress().equals(member.realmGet$pcAddress()) : member.realmGet$pcAddress() != null) {
            return false;
        }
        if (realmGet$mobileAddress() != null ? !realmGet$mobileAddress().equals(member.realmGet$mobileAddress()) : member.realmGet$mobileAddress() != null) {
            return false;
        }
        if (realmGet$zipCode() != null ? !realmGet$zipCode().equals(member.realmGet$zipCode()) : member.realmGet$zipCode() != null) {
            return false;
        }
        if (realmGet$address1() != null ? !realmGet$address1().equals(member.realmGet$address1()) : member.realmGet$address1() != null) {
            return false;
        }
        if (realmGet$address2() != null ? !realmGet$address2().equals(member.realmGet$address2()) : member.realmGet$address2() != null) {
            return false;
        }
        if (realmGet$address3() != null ? !realmGet$address3().equals(member.realmGet$address3()) : member.realmGet$address3() != null) {
            return false;
        }
        if (realmGet$address4() != null ? !realmGet$address4().equals(member.realmGet$address4()) : member.realmGet$address4() != null) {
            return false;
        }
        if (realmGet$pcMagazineFlag() != null ? !realmGet$pcMagazineFlag().equals(member.realmGet$pcMagazineFlag()) : member.realmGet$pcMagazineFlag() != null) {
            return false;
        }
        if (realmGet$pcMailTypeCode() != null ? !realmGet$pcMailTypeCode().equals(member.realmGet$pcMailTypeCode()) : member.realmGet$pcMailTypeCode() != null) {
            return false;
        }
        if (realmGet$mobileMagazineFlag() != null ? !realmGet$mobileMagazineFlag().equals(member.realmGet$mobileMagazineFlag()) : member.realmGet$mobileMagazineFlag() != null) {
            return false;
        }
        if (realmGet$pcMailArrivalStatus() != null ? !realmGet$pcMailArrivalStatus().equals(member.realmGet$pcMailArrivalStatus()) : member.realmGet$pcMailArrivalStatus() != null) {
            return false;
        }
        if (realmGet$applyShopCode() != null ? !realmGet$applyShopCode().equals(member.realmGet$applyShopCode()) : member.realmGet$applyShopCode() != null) {
            return false;
        }
        if (realmGet$applyShopName() != null ? !realmGet$applyShopName().equals(member.realmGet$applyShopName()) : member.realmGet$applyShopName() != null) {
            return false;
        }
        if (realmGet$rank() != null ? !realmGet$rank().equals(member.realmGet$rank()) : member.realmGet$rank() != null) {
            return false;
        }
        if (realmGet$rankName() != null ? !realmGet$rankName().equals(member.realmGet$rankName()) : member.realmGet$rankName() != null) {
            return false;
        }
        if (realmGet$memberTypeCode() != null ? !realmGet$memberTypeCode().equals(member.realmGet$memberTypeCode()) : member.realmGet$memberTypeCode() != null) {
            return false;
        }
        if (realmGet$freeTypeDetailNo1() != null ? !realmGet$freeTypeDetailNo1().equals(member.realmGet$freeTypeDetailNo1()) : member.realmGet$freeTypeDetailNo1() != null) {
            return false;
        }
        if (realmGet$freeType1() != null ? !realmGet$freeType1().equals(member.realmGet$freeType1()) : member.realmGet$freeType1() != null) {
            return false;
        }
        if (realmGet$freeTypeDetailNo2() != null ? !realmGet$freeTypeDetailNo2().equals(member.realmGet$freeTypeDetailNo2()) : member.realmGet$freeTypeDetailNo2() != null) {
            return false;
        }
        if (realmGet$freeType2() != null ? !realmGet$freeType2().equals(member.realmGet$freeType2()) : member.realmGet$freeType2() != null) {
            return false;
        }
        if (realmGet$freeTypeDetailNo3() != null ? !realmGet$freeTypeDetailNo3().equals(member.realmGet$freeTypeDetailNo3()) : member.realmGet$freeTypeDetailNo3() != null) {
            return false;
        }
        if (realmGet$freeType3() != null ? !realmGet$freeType3().equals(member.realmGet$freeType3()) : member.realmGet$freeType3() != null) {
            return false;
        }
        if (realmGet$freeTypeDetailNo4() != null ? !realmGet$freeTypeDetailNo4().equals(member.realmGet$freeTypeDetailNo4()) : member.realmGet$freeTypeDetailNo4() != null) {
            return false;
        }
        if (realmGet$freeType4() != null ? !realmGet$freeType4().equals(member.realmGet$freeType4()) : member.realmGet$freeType4() != null) {
            return false;
        }
        if (realmGet$freeTypeDetailNo5() != null ? !realmGet$freeTypeDetailNo5().equals(member.realmGet$freeTypeDetailNo5()) : member.realmGet$freeTypeDetailNo5() != null) {
            return false;
        }
        if (realmGet$freeType5() != null ? !realmGet$freeType5().equals(member.realmGet$freeType5()) : member.realmGet$freeType5() != null) {
            return false;
        }
        if (realmGet$freeTypeDetailNo6() != null ? !realmGet$freeTypeDetailNo6().equals(member.realmGet$freeTypeDetailNo6()) : member.realmGet$freeTypeDetailNo6() != null) {
            return false;
        }
        if (realmGet$freeType6() != null ? !realmGet$freeType6().equals(member.realmGet$freeType6()) : member.realmGet$freeType6() != null) {
            return false;
        }
        if (realmGet$freeTypeDetailNo7() != null ? !realmGet$freeTypeDetailNo7().equals(member.realmGet$freeTypeDetailNo7()) : member.realmGet$freeTypeDetailNo7() != null) {
            return false;
        }
        if (realmGet$freeType7() != null ? !realmGet$freeType7().equals(member.realmGet$freeType7()) : member.realmGet$freeType7() != null) {
            return false;
        }
        if (realmGet$freeTypeDetailNo8() != null ? !realmGet$freeTypeDetailNo8().equals(member.realmGet$freeTypeDetailNo8()) : member.realmGet$freeTypeDetailNo8() != null) {
            return false;
        }
        if (realmGet$freeType8() != null ? !realmGet$freeType8().equals(member.realmGet$freeType8()) : member.realmGet$freeType8() != null) {
            return false;
        }
        if (realmGet$freeTypeDetailNo9() != null ? !realmGet$freeTypeDetailNo9().equals(member.realmGet$freeTypeDetailNo9()) : member.realmGet$freeTypeDetailNo9() != null) {
            return false;
        }
        if (realmGet$freeType9() != null ? !realmGet$freeType9().equals(member.realmGet$freeType9()) : member.realmGet$freeType9() != null) {
            return false;
        }
        if (realmGet$freeTypeDetailNo10() != null ? !realmGet$freeTypeDetailNo10().equals(member.realmGet$freeTypeDetailNo10()) : member.realmGet$freeTypeDetailNo10() != null) {
            return false;
        }
        if (realmGet$freeType10() != null ? !realmGet$freeType10().equals(member.realmGet$freeType10()) : member.realmGet$freeType10() != null) {
            return false;
        }

        // displayType is an int and is compared directly, between the freeType strings and
        // pcPassword.
        if (realmGet$displayType() != member.realmGet$displayType()) {
            return false;
        }

        if (realmGet$pcPassword() != null ? !realmGet$pcPassword().equals(member.realmGet$pcPassword()) : member.realmGet$pcPassword() != null) {
            return false;
        }

        if (realmGet$updateType() != null ? !realmGet$updateType().equals(member.realmGet$updateType()) : member.realmGet$updateType() != null) {
            return false;
        }

        if (realmGet$originalMemberId() != null ? !realmGet$originalMemberId().equals(member.realmGet$originalMemberId()) : member.realmGet$originalMemberId() != null) {
            return false;
        }

        // The last check returns its result directly. Returning true here means every earlier
        // comparison has already passed.
        return realmGet$loginKey() != null ? realmGet$loginKey().equals(member.realmGet$loginKey()) : member.realmGet$loginKey() == null;
    }

    /**
     * Builds a new map on every call, with eighteen entries whose keys match the fields' JSON
     * names. Int fields are boxed to Integer, and null strings become null values, since HashMap
     * accepts them. The set is the seventeen fields reset writes plus birthday, so after reset the
     * map shows the default rank "RNK00010", memberTypeCode "10", freeTypeFlag2 1 and displayType
     * 1.
     */
    public HashMap<String, Object> toMap() {
        HashMap<String, Object> result = new HashMap<>();
        result.put("memberSei", realmGet$memberSei());
        result.put("memberMei", realmGet$memberMei());
        result.put("memberSeiKana", realmGet$memberSeiKana());
        result.put("memberMeiKana", realmGet$memberMeiKana());
        // The raw code is exported, not the Gender enum: "01", "02", "09", "" or whatever was
        // stored.
        result.put("sexCode", realmGet$sexCode());
        result.put("mobilePhone", realmGet$mobilePhone());
        result.put("pcAddress", realmGet$pcAddress());
        result.put("zipCode", realmGet$zipCode());
        result.put("address1", realmGet$address1());
        result.put("address2", realmGet$address2());
        result.put("address3", realmGet$address3());
        result.put("address4", realmGet$address4());
        result.put("pcPassword", realmGet$pcPassword());
        result.put("rank", realmGet$rank());
        result.put("memberTypeCode", realmGet$memberTypeCode());
        result.put("freeTypeFlag2", realmGet$freeTypeFlag2());
        result.put("displayType", realmGet$displayType());
        result.put("birthday", realmGet$birthday());

        return result;
    }

    public String getSexCode() {
        return realmGet$sexCode();
    }

    public int getUpdateCount() {
        return realmGet$updateCount();
    }

    public String getZipCode() {
        return realmGet$zipCode();
    }

    // Clears the personal data and restores the default rank and member type
    public void reset() {
        // Strings are set to "" instead of null, so later getGender calls return UNKNOWN instead
        // of throwing. Fields outside this list, such as birthday, loginKey, freeTypeFlag1,
        // updateCount and originalMemberId, keep their values.
        realmSet$memberSei("");
        realmSet$memberMei("");
        realmSet$memberSeiKana("");
        realmSet$memberMeiKana("");
        realmSet$sexCode("");
        realmSet$mobilePhone("");
        realmSet$pcAddress("");
        realmSet$zipCode("");
        realmSet$address1("");
        realmSet$address2("");
        realmSet$address3("");
        realmSet$address4("");
        realmSet$pcPassword("");
        // "RNK00010" ends in "10", so getRankLevel gives BRONZE. Together with memberTypeCode "10"
        // (NOCARD), this leaves isVip depending only on freeTypeFlag1, which reset does not
        // change.
        realmSet$rank("RNK00010");
        realmSet$memberTypeCode("10");
        realmSet$freeTypeFlag2(1);
        realmSet$displayType(1);
    }

    public boolean isVip() {

        // Card type is read first in each branch, and the && short-circuits, so rank is read only
        // when the card is PRESTIGE or GOLD. Examples: type "30" with rank "RNK00020" gives true;
        // type "20" with rank "RNK00020" fails the first two branches; type "10" skips rank
        // entirely. getCardType runs before the flag check, so a null memberTypeCode throws even
        // when freeTypeFlag1 is 1.
        if (getCardType() == CardType.PRESTIGE && (getRankLevel() == RankLevel.PLATINUM || getRankLevel() == RankLevel.DIAMOND)) {
            return true;
        } else if (getCardType() == CardType.GOLD && getRankLevel() == RankLevel.DIAMOND) {
            return true;
        } else if (realmGet$freeTypeFlag1() == 1) {
            return true;
        }
        return false;
    }

    public void setAddress1(String address1) {
        realmSet$address1(address1);
    }

    public void setAddress2(String address2) {
        realmSet$address2(address2);
    }

    public void setAddress3(String address3) {
        realmSet$address3(address3);
    }

    public void setAddress4(String address4) {
        realmSet$address4(address4);
    }

    public void setBirthday(String birthday) {
        realmSet$birthday(birthday);
    }

    /**
     * No range check. reset and toMap treat 1 as the default.
     */
    public void setDisplayType(int displayType) {
        realmSet$displayType(displayType);
    }

    public void setFreeType6(String freeType6) {
        realmSet$freeType6(freeType6);
    }

    public void setFreeType7(String freeType7) {
        realmSet$freeType7(freeType7);
    }

    public void setFreeType8(String freeType8) {
        realmSet$freeType8(freeType8);
    }

    public void setFreeType9(String freeType9) {
        realmSet$freeType9(freeType9);
    }

    public void setFreeTypeDetailNo1(String freeTypeDetailNo1) {
        realmSet$freeTypeDetailNo1(freeTypeDetailNo1);
    }

    public void setFreeTypeDetailNo2(String freeTypeDetailNo2) {
        realmSet$freeTypeDetailNo2(freeTypeDetailNo2);
    }

    /**
     * Accepts any int. isVip does not read this flag; only reset (which writes 1) and toMap use
     * it.
     */
    public void setFreeTypeFlag2(int freeTypeFlag2) {
        realmSet$freeTypeFlag2(freeTypeFlag2);
    }

    public void setLoginKey(String loginKey) {
        realmSet$loginKey(loginKey);
    }

    public void setMemberMei(String memberMei) {
        realmSet$memberMei(memberMei);
    }

    /**
     * Lists every field in declaration order, read through the accessors. The prefix is "Member{"
     * and not the class name. Null strings print as "null". Most string values are wrapped in
     * single quotes, but birthday, pcPassword, updateType and originalMemberId are appended bare.
     */
    @Override
    public String toString() {
        return "Member{" +
                "memberSei='" + realmGet$memberSei() + '\'' +
                ", memberMei='" + realmGet$memberMei() + '\'' +
                ", memberSeiKana='" + realmGet$memberSeiKana() + '\'' +
                ", memberMeiKana='" + realmGet$memberMeiKana() + '\'' +
                ", nickname='" + realmGet$nickname() + '\'' +
                ", sexCode='" + realmGet$sexCode() + '\'' +
                ", birthday=" + realmGet$birthday() +
                ", phone='" + realmGet$phone() + '\'' +
                ", mobilePhone='" + realmGet$mobilePhone() + '\'' +
                ", pcAddress='" + realmGet$pcAddress() + '\'' +
                ", mobileAddress='" + realmGet$mobileAddress() + '\'' +
                ", zipCode='" + realmGet$zipCode() + '\'' +
                ", address1='" + realmGet$address1() + '\'' +
                ", address2='" + realmGet$address2() + '\'' +
                ", address3='" + realmGet$address3() + '\'' +
                ", address4='" + realmGet$address4() + '\'' +
                ", pcMagazineFlag='" + realmGet$pcMagazineFlag() + '\'' +
                ", pcMailTypeCode='" + realmGet$pcMailTypeCode() + '\'' +
                ", mobileMagazineFlag='" + realmGet$mobileMagazineFlag() + '\'' +
                ", pcMailArrivalStatus='" + realmGet$pcMailArrivalStatus() + '\'' +
                ", mobileMailArrivalStatus=" + realmGet$mobileMailArrivalStatus() +
                ", pcMypageFlag=" + realmGet$pcMypageFlag() +
                ", applyDate=" + realmGet$applyDate() +
                ", applyShopCode='" + realmGet$applyShopCode() + '\'' +
                ", applyShopName='" + realmGet$applyShopName() + '\'' +
                ", rank='" + realmGet$rank() + '\'' +
                ", rankName='" + realmGet$rankName() + '\'' +
                ", memberTypeCode='" + realmGet$memberTypeCode() + '\'' +
                ", freeTypeDetailNo1='" + realmGet$freeTypeDetailNo1() + '\'' +
                ", freeTypeFlag1=" + realmGet$freeTypeFlag1() +
                ", freeType1='" + realmGet$freeType1() + '\'' +
                ", freeTypeDetailNo2='" + realmGet$freeTypeDetailNo2() + '\'' +
                ", freeTypeFlag2=" + realmGet$freeTypeFlag2() +
                ", freeType2='" + realmGet$freeType2() + '\'' +
                ", freeTypeDetailNo3='" + realmGet$freeTypeDetailNo3() + '\'' +
                ", freeTypeFlag3=" + realmGet$freeTypeFlag3() +
                ", freeType3='" + realmGet$freeType3() + '\'' +
                ", freeTypeDetailNo4='" + realmGet$freeTypeDetailNo4() + '\'' +
                ", freeTypeFlag4=" + realmGet$freeTypeFlag4() +
                ", freeType4='" + realmGet$freeType4() + '\'' +
                ", freeTypeDetailNo5='" + realmGet$freeTypeDetailNo5() + '\'' +
                ", freeTypeFlag5=" + realmGet$freeTypeFlag5() +
                ", freeType5='" + realmGet$freeType5() + '\'' +
                ", freeTypeDetailNo6='" + realmGet$freeTypeDetailNo6() + '\'' +
                ", freeTypeFlag6=" + realmGet$freeTypeFlag6() +
                ", freeType6='" + realmGet$freeType6() + '\'' +
                ", freeTypeDetailNo7='" + realmGet$freeTypeDetailNo7() + '\'' +
                ", freeTypeFlag7=" + realmGet$freeTypeFlag7() +
                ", freeType7='" + realmGet$freeType7() + '\'' +
                ", freeTypeDetailNo8='" + realmGet$freeTypeDetailNo8() + '\'' +
                ", freeTypeFlag8=" + realmGet$freeTypeFlag8() +
                ", freeType8='" + realmGet$freeType8() + '\'' +
                ", freeTypeDetailNo9='" + realmGet$freeTypeDetailNo9() + '\'' +
                ", freeTypeFlag9=" + realmGet$freeTypeFlag9() +
                ", freeType9='" + realmGet$freeType9() + '\'' +
                ", freeTypeDetailNo10='" + realmGet$freeTypeDetailNo10() + '\'' +
                ", freeTypeFlag10=" + realmGet$freeTypeFlag10() +
                ", freeType10='" + realmGet$freeType10() + '\'' +
                ", updateCount=" + realmGet$updateCount() +
                ", loginKey='" + realmGet$loginKey() + '\'' +
                ", pcAutoLoginFlag=" + realmGet$pcAutoLoginFlag() +
                ", mobileAutoLoginFlag=" + realmGet$mobileAutoLoginFlag() +
                ", displayType=" + realmGet$displayType() +
                ", pcPassword=" + realmGet$pcPassword() +
                ", updateType=" + realmGet$updateType() +
                ", originalMemberId=" + realmGet$originalMemberId() +
                '}';
    }

    /**
     * From here on the accessors read or write the matching field directly, with no validation,
     * conversion or null check; setters store whatever they receive. They are public, and every
     * higher-level method above goes through them.
     */
    public String realmGet$phone() {
        return phone;
    }

    public void realmSet$freeTypeDetailNo5(String freeTypeDetailNo5) {
        this.freeTypeDetailNo5 = freeTypeDetailNo5;
    }

    public void realmSet$pcAddress(String pcAddress) {
        this.pcAddress = pcAddress;
    }

    public void realmSet$address4(String address4) {
        this.address4 = address4;
    }

    /**
     * reset writes 1 here directly instead of through setFreeTypeFlag2. Both paths end in this
     * field.
     */
    public void realmSet$freeTypeFlag2(int freeTypeFlag2) {
        this.freeTypeFlag2 = freeTypeFlag2;
    }

    public void realmSet$freeTypeDetailNo1(String freeTypeDetailNo1) {
        this.freeTypeDetailNo1 = freeTypeDetailNo1;
    }

    public int realmGet$freeTypeFlag7() {
        return freeTypeFlag7;
    }

    public void realmSet$originalMemberId(String originalMemberId) {
        this.originalMemberId = originalMemberId;
    }

    public String realmGet$pcMagazineFlag() {
        return pcMagazineFlag;
    }

    public void realmSet$address1(String address1) {
        this.address1 = address1;
    }

    public void realmSet$freeType9(String freeType9) {
        this.freeType9 = freeType9;
    }

    public String realmGet$address1() {
        return address1;
    }

    public void realmSet$freeTypeDetailNo3(String freeTypeDetailNo3) {
        this.freeTypeDetailNo3 = freeTypeDetailNo3;
    }

    /**
     * getGender, equals, toMap and toString all read the code through this method.
     */
    public String realmGet$sexCode() {
        return sexCode;
    }

    public String realmGet$pcMailArrivalStatus() {
        return pcMailArrivalStatus;
    }

    public String realmGet$pcPassword() {
        return pcPassword;
    }

    public int realmGet$pcMypageFlag() {
        return pcMypageFlag;
    }

    public void realmSet$mobileAddress(String mobileAddress) {
        this.mobileAddress = mobileAddress;
    }

    public void realmSet$freeTypeFlag3(int freeTypeFlag3) {
        this.freeTypeFlag3 = freeTypeFlag3;
    }

    public void realmSet$nickname(String nickname) {
        this.nickname = nickname;
    }

    public String realmGet$originalMemberId() {
        return originalMemberId;
    }

    public int realmGet$pcAutoLoginFlag() {
        return pcAutoLoginFlag;
    }

    public int realmGet$mobileAutoLoginFlag() {
        return mobileAutoLoginFlag;
    }

    public String realmGet$freeType1() {
        return freeType1;
    }

    public String realmGet$freeType6() {
        return freeType6;
    }

    public void realmSet$freeTypeDetailNo10(String freeTypeDetailNo10) {
        this.freeTypeDetailNo10 = freeTypeDetailNo10;
    }

    public void realmSet$freeTypeFlag10(int freeTypeFlag10) {
        this.freeTypeFlag10 = freeTypeFlag10;
    }

    public void realmSet$freeTypeDetailNo6(String freeTypeDetailNo6) {
        this.freeTypeDetailNo6 = freeTypeDetailNo6;
    }

    public void realmSet$zipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public void realmSet$freeType8(String freeType8) {
        this.freeType8 = freeType8;
    }

    public String realmGet$freeTypeDetailNo6() {
        return freeTypeDetailNo6;
    }

    public String realmGet$mobileAddress() {
        return mobileAddress;
    }

    public void realmSet$freeTypeDetailNo8(String freeTypeDetailNo8) {
        this.freeTypeDetailNo8 = freeTypeDetailNo8;
    }

    public void realmSet$freeType3(String freeType3) {
        this.freeType3 = freeType3;
    }

    public void realmSet$applyShopName(String applyShopName) {
        this.applyShopName = applyShopName;
    }

    public void realmSet$mobileAutoLoginFlag(int mobileAutoLoginFlag) {
        this.mobileAutoLoginFlag = mobileAutoLoginFlag;
    }

    public void realmSet$memberSeiKana(String memberSeiKana) {
        this.memberSeiKana = memberSeiKana;
    }

    /**
     * No public setter wraps this flag, so outside Gson this call is the way to change the value
     * isVip checks.
     */
    public void realmSet$freeTypeFlag1(int freeTypeFlag1) {
        this.freeTypeFlag1 = freeTypeFlag1;
    }

    public int realmGet$updateCount() {
        return updateCount;
    }

    public void realmSet$freeTypeFlag7(int freeTypeFlag7) {
        this.freeTypeFlag7 = freeTypeFlag7;
    }

    public String realmGet$memberSei() {
        return memberSei;
    }

    /**
     * Writing here bypasses setGender, so any string can be stored. getGender maps anything other
     * than "01", "02" or "09" to UNKNOWN, and a null makes it throw.
     */
    public void realmSet$sexCode(String sexCode) {
        this.sexCode = sexCode;
    }

    public int realmGet$freeTypeFlag9() {
        return freeTypeFlag9;
    }

    public String realmGet$address4() {
        return address4;
    }

    public String realmGet$freeType9() {
        return freeType9;
    }

    public String realmGet$loginKey() {
        return loginKey;
    }

    public void realmSet$freeType10(String freeType10) {
        this.freeType10 = freeType10;
    }

    public String realmGet$freeTypeDetailNo7() {
        return freeTypeDetailNo7;
    }

    /**
     * The only writer of rank in this class besides Gson; reset uses it with "RNK00010". Storing
     * null makes getRankLevel throw, and so does isVip when the card type is PRESTIGE or GOLD.
     */
    public void realmSet$rank(String rank) {
        this.rank = rank;
    }

    public void realmSet$pcMagazineFlag(String pcMagazineFlag) {
        this.pcMagazineFlag = pcMagazineFlag;
    }

    public int realmGet$freeTypeFlag3() {
        return freeTypeFlag3;
    }

    /**
     * Also has no public setter. getCardType expects exact codes such as "30" or "20", so a padded
     * value like " 30" maps to NOCARD.
     */
    public void realmSet$memberTypeCode(String memberTypeCode) {
        this.memberTypeCode = memberTypeCode;
    }

    public String realmGet$freeType7() {
        return freeType7;
    }

    public String realmGet$mobilePhone() {
        return mobilePhone;
    }

    public String realmGet$freeTypeDetailNo1() {
        return freeTypeDetailNo1;
    }

    public void realmSet$loginKey(String loginKey) {
        this.loginKey = loginKey;
    }

    public int realmGet$freeTypeFlag5() {
        return freeTypeFlag5;
    }

    public void realmSet$freeTypeFlag4(int freeTypeFlag4) {
        this.freeTypeFlag4 = freeTypeFlag4;
    }

    public String realmGet$applyShopCode() {
        return applyShopCode;
    }

    public void realmSet$pcMailTypeCode(String pcMailTypeCode) {
        this.pcMailTypeCode = pcMailTypeCode;
    }

    public void realmSet$freeType2(String freeType2) {
        this.freeType2 = freeType2;
    }

    public String realmGet$freeType10() {
        return freeType10;
    }

    public void realmSet$freeType7(String freeType7) {
        this.freeType7 = freeType7;
    }

    public void realmSet$phone(String phone) {
        this.phone = phone;
    }

    public String realmGet$freeType8() {
        return freeType8;
    }

    public void realmSet$applyShopCode(String applyShopCode) {
        this.applyShopCode = applyShopCode;
    }

    public void realmSet$memberSei(String memberSei) {
        this.memberSei = memberSei;
    }

    public String realmGet$freeTypeDetailNo4() {
        return freeTypeDetailNo4;
    }

    public void realmSet$freeTypeDetailNo4(String freeTypeDetailNo4) {
        this.freeTypeDetailNo4 = freeTypeDetailNo4;
    }

    public int realmGet$freeTypeFlag10() {
        return freeTypeFlag10;
    }

    public int realmGet$freeTypeFlag6() {
        return freeTypeFlag6;
    }

    public void realmSet$pcAutoLoginFlag(int pcAutoLoginFlag) {
        this.pcAutoLoginFlag = pcAutoLoginFlag;
    }

    /**
     * Returns the raw long. No date conversion is done anywhere in this class.
     */
    public long realmGet$applyDate() {
        return applyDate;
    }

    public void realmSet$freeTypeFlag8(int freeTypeFlag8) {
        this.freeTypeFlag8 = freeTypeFlag8;
    }

    public void realmSet$freeTypeDetailNo2(String freeTypeDetailNo2) {
        this.freeTypeDetailNo2 = freeTypeDetailNo2;
    }

    public void realmSet$memberMeiKana(String memberMeiKana) {
        this.memberMeiKana = memberMeiKana;
    }

    public void realmSet$applyDate(long applyDate) {
        this.applyDate = applyDate;
    }

    public void realmSet$updateType(String updateType) {
        this.updateType = updateType;
    }

    public void realmSet$address2(String address2) {
        this.address2 = address2;
    }

    public String realmGet$memberMei() {
        return memberMei;
    }

    public int realmGet$mobileMailArrivalStatus() {
        return mobileMailArrivalStatus;
    }

    public void realmSet$freeTypeDetailNo9(String freeTypeDetailNo9) {
        this.freeTypeDetailNo9 = freeTypeDetailNo9;
    }

    public void realmSet$freeTypeFlag6(int freeTypeFlag6) {
        this.freeTypeFlag6 = freeTypeFlag6;
    }

    public void realmSet$freeType5(String freeType5) {
        this.freeType5 = freeType5;
    }

    public String realmGet$freeType3() {
        return freeType3;
    }

    public String realmGet$freeType5() {
        return freeType5;
    }

    public void realmSet$freeTypeDetailNo7(String freeTypeDetailNo7) {
        this.freeTypeDetailNo7 = freeTypeDetailNo7;
    }

    public void realmSet$pcMailArrivalStatus(String pcMailArrivalStatus) {
        this.pcMailArrivalStatus = pcMailArrivalStatus;
    }

    public String realmGet$freeTypeDetailNo5() {
        return freeTypeDetailNo5;
    }

    public String realmGet$birthday() {
        return birthday;
    }

    public String realmGet$zipCode() {
        return zipCode;
    }

    /**
     * isVip reads the flag through this method in its last branch, and getFreeTypeFlag1 returns
     * the same value.
     */
    public int realmGet$freeTypeFlag1() {
        return freeTypeFlag1;
    }

    public String realmGet$pcAddress() {
        return pcAddress;
    }

    public String realmGet$updateType() {
        return updateType;
    }

    public void realmSet$mobileMagazineFlag(String mobileMagazineFlag) {
        this.mobileMagazineFlag = mobileMagazineFlag;
    }

    public String realmGet$address2() {
        return address2;
    }

    public String realmGet$freeTypeDetailNo10() {
        return freeTypeDetailNo10;
    }

    public String realmGet$memberTypeCode() {
        return memberTypeCode;
    }

    public void realmSet$address3(String address3) {
        this.address3 = address3;
    }

    public void realmSet$pcMypageFlag(int pcMypageFlag) {
        this.pcMypageFlag = pcMypageFlag;
    }

    public String realmGet$freeType4() {
        return freeType4;
    }

    public String realmGet$mobileMagazineFlag() {
        return mobileMagazineFlag;
    }

    public void realmSet$rankName(String rankName) {
        this.rankName = rankName;
    }

    public String realmGet$applyShopName() {
        return applyShopName;
    }

    public String realmGet$freeTypeDetailNo8() {
        return freeTypeDetailNo8;
    }

    public String realmGet$freeTypeDetailNo2() {
        return freeTypeDetailNo2;
    }

    public int realmGet$freeTypeFlag2() {
        return freeTypeFlag2;
    }

    public int realmGet$freeTypeFlag4() {
        return freeTypeFlag4;
    }

    public void realmSet$mobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public void realmSet$freeTypeFlag5(int freeTypeFlag5) {
        this.freeTypeFlag5 = freeTypeFlag5;
    }

    public void realmSet$freeType1(String freeType1) {
        this.freeType1 = freeType1;
    }

    public int realmGet$displayType() {
        return displayType;
    }

    public String realmGet$nickname() {
        return nickname;
    }

    public String realmGet$pcMailTypeCode() {
        return pcMailTypeCode;
    }

    /**
     * reset stores 1 here, and toMap exports the value boxed as an Integer.
     */
    public void realmSet$displayType(int displayType) {
        this.displayType = displayType;
    }

    public void realmSet$freeType6(String freeType6) {
        this.freeType6 = freeType6;
    }

    public void realmSet$pcPassword(String pcPassword) {
        this.pcPassword = pcPassword;
    }

    public void realmSet$freeType4(String freeType4) {
        this.freeType4 = freeType4;
    }

    public String realmGet$freeTypeDetailNo9() {
        return freeTypeDetailNo9;
    }

    public void realmSet$freeTypeFlag9(int freeTypeFlag9) {
        this.freeTypeFlag9 = freeTypeFlag9;
    }

    public String realmGet$freeType2() {
        return freeType2;
    }

    public String realmGet$memberSeiKana() {
        return memberSeiKana;
    }

    public int realmGet$freeTypeFlag8() {
        return freeTypeFlag8;
    }

    /**
     * All three suffix checks in getRankLevel, and the rank comparison in equals, go through this
     * method.
     */
    public String realmGet$rank() {
        return rank;
    }

    public void realmSet$memberMei(String memberMei) {
        this.memberMei = memberMei;
    }

    public void realmSet$mobileMailArrivalStatus(int mobileMailArrivalStatus) {
        this.mobileMailArrivalStatus = mobileMailArrivalStatus;
    }

    public void realmSet$birthday(String birthday) {
        this.birthday = birthday;
    }

    /**
     * No setter in this class derives this from rank. The value comes only from Gson or a direct
     * realmSet$rankName call.
     */
    public String realmGet$rankName() {
        return rankName;
    }

    public String realmGet$address3() {
        return address3;
    }

    /**
     * setUpdateCount forwards here unchanged, and equals compares the value with ==.
     */
    public void realmSet$updateCount(int updateCount) {
        this.updateCount = updateCount;
    }

    public String realmGet$freeTypeDetailNo3() {
        return freeTypeDetailNo3;
    }

    public String realmGet$memberMeiKana() {
        return memberMeiKana;
    }
}
