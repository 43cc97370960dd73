/*
 * Gson-mapped coupon record that is also Serializable and sortable. Most fields come straight from
 * JSON; couponDetail, lastUseDate, isRequesting, isTicket and useCount also have setters, so
 * callers can change them after parsing. Free-text attributes are pulled out of explanationA,
 * which holds newline-separated key:value lines, through findValue, which getType and
 * getDoneMessage both use. compareTo turns releaseStartDate strings into milliseconds with
 * parseDate and orders tickets apart from plain coupons.
 */
package com.dalvorix.ginzasix.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Java serialization writes the nested CouponDetail and EventImage objects as well, so every
 * referenced field type has to stay Serializable or writing throws NotSerializableException.
 */
public class Coupon implements Comparable<Coupon>, Serializable{

    @SerializedName("couponId")
    @Expose
    private String couponId;

    /**
     * Null when the JSON has no couponDetail key, until setCouponDetail assigns one.
     */
    @SerializedName("couponDetail")
    @Expose
    private CouponDetail couponDetail;

    /**
     * Last tie-breaker in compareTo for non-ticket coupons: a higher priority sorts earlier.
     */
    @SerializedName("priority")
    @Expose
    private int priority;

    /**
     * First sort key for non-ticket coupons, with fewer uses sorting earlier; setUseCount can
     * change it.
     */
    @SerializedName("useCount")
    @Expose
    private int useCount;

    /**
     * Read by parseDate with the pattern yyyy/MM/dd HH:mm:ss when compareTo runs.
     */
    @SerializedName("releaseStartDate")
    @Expose
    private String releaseStartDate;

    /**
     * Splits coupons into two groups in compareTo, with non-tickets placed before tickets.
     */
    @SerializedName("isTicket")
    @Expose
    private boolean isTicket;

    @SerializedName("releaseEndDate")
    @Expose
    private String releaseEndDate;

    @SerializedName("lastUseDate")
    @Expose
    private String lastUseDate;

    @SerializedName("useStartDate")
    @Expose
    private String useStartDate;

    @SerializedName("isRequesting")
    @Expose
    private boolean isRequesting;

    @SerializedName("useEndDate")
    @Expose
    private String useEndDate;

    @SerializedName("cutExtraTime")
    @Expose
    private int cutExtraTime;

    @SerializedName("useStop")
    @Expose
    private boolean useStop;

    @SerializedName("useStopDate")
    @Expose
    private String useStopDate;

    @SerializedName("maxTotalUseCount")
    @Expose
    private int maxTotalUseCount;

    @SerializedName("totalUseCount")
    @Expose
    private int totalUseCount;

    @SerializedName("maxMemberUseCount")
    @Expose
    private int maxMemberUseCount;

    @SerializedName("corpLogoImage")
    @Expose
    private EventImage corpLogoImage;

    @SerializedName("incentiveImage1")
    @Expose
    private EventImage incentiveImage1;

    @SerializedName("incentiveImage2")
    @Expose
    private EventImage incentiveImage2;

    @SerializedName("incentiveImage3")
    @Expose
    private EventImage incentiveImage3;

    @SerializedName("incentiveImage4")
    @Expose
    private EventImage incentiveImage4;

    @SerializedName("incentiveImage5")
    @Expose
    private EventImage incentiveImage5;

    @SerializedName("mountImage")
    @Expose
    private EventImage mountImage;

    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("explanationA")
    @Expose
    private String explanationA;

    @SerializedName("explanationB")
    @Expose
    private String explanationB;

    @SerializedName("barcodeTypeId")
    @Expose
    private String barcodeTypeId;

    @SerializedName("barcodeCode")
    @Expose
    private String barcodeCode;

    @SerializedName("url")
    @Expose
    private String url;

    @SerializedName("disableOfflineCut")
    @Expose
    private boolean disableOfflineCut;

    @SerializedName("signature")
    @Expose
    private String signature;

    @SerializedName("couponTypeId")
    @Expose
    private String couponTypeId;

    @SerializedName("cutTypeId")
    @Expose
    private String cutTypeId;

    @SerializedName("targetStoreTypeId")
    @Expose
    private String targetStoreTypeId;

    @SerializedName("deliveryTargetTypeId")
    @Expose
    private String deliveryTargetTypeId;

    @SerializedName("publisherId")
    @Expose
    private String publisherId;

    @SerializedName("couponGenre1Id")
    @Expose
    private String couponGenre1Id;

    @SerializedName("couponGenre2Id")
    @Expose
    private String couponGenre2Id;

    @SerializedName("staticConditionTypeId")
    @Expose
    private String staticConditionTypeId;

    @SerializedName("dynamicConditionTypeId")
    @Expose
    private String dynamicConditionTypeId;

    @SerializedName("issueSerialCode")
    @Expose
    private String issueSerialCode;

    @SerializedName("serialCodeUrl")
    @Expose
    private String serialCodeUrl;


    public Coupon() {

    }

    public CouponDetail getCouponDetail() {
        return couponDetail;
    }

    public String getCouponGenre1Id() {
        return couponGenre1Id;
    }

    public String getCouponGenre2Id() {
        return couponGenre2Id;
    }

    public String getCouponId() {
        return couponId;
    }

    /**
     * Returns the text after Type: in explanationA, e.g. a line Type:Event yields Event; empty
     * when no line has exactly Type before its first colon.
     */
    public String getType() {
        String parseTypeKeyString = "Type";
        String explanation = explanationA;
        return findValue(parseTypeKeyString, explanation);
    }

    public String getCouponTypeId() {
        return couponTypeId;
    }


    public String getExplanationA() {
        return explanationA;
    }

    public String getExplanationB() {
        return explanationB;
    }

    public EventImage getIncentiveImage1() {
        return incentiveImage1;
    }

    public String getLastUseDate() {
        return lastUseDate;
    }

    public int getMaxMemberUseCount() {
        return maxMemberUseCount;
    }

    // Looks up the value of a "key:value" line; empty if the key is missing
    private String findValue(String key,String valueText){
        // Stays empty when no line matches or the matching line has no value part.
        String value = "";

        // Splits on the platform line.separator property; valueText must be non-null, or split
        // throws.
        String[] explanationList = valueText.split(System.getProperty("line.separator"));
        for (String explanation: explanationList) {

            String[] explanationAttributeList = explanation.split(":");

            if (key.equals(explanationAttributeList[0])) {
                // A line holding just the key, or key: with nothing after it, gives length 1
                // because split drops trailing empty strings, so the value is empty.
                value = explanationAttributeList.length > 1? explanationAttributeList[1]: "";
                // The first matching line wins; later lines with the same key are ignored.
                break;
            }
        }

        return value;

    }


    /**
     * Chooses the key DoneMsgJp or DoneMsgEn by language and looks it up in explanationA the same
     * way getType does, returning empty if that line is absent.
     */
    public String getDoneMessage(boolean isLanguageJapanese) {
        String value = isLanguageJapanese? "DoneMsgJp": "DoneMsgEn";
        return findValue(value, this.explanationA);
    }

    public EventImage getMountImage() {
        return mountImage;
    }

    @Override
    public String toString() {
        // Lists most fields, including the nested EventImage toString output, and ends with
        // Object's class-name-and-hash-code text.
        return "coupon{" +
                "couponId='" + couponId + '\'' +
                ", priority='" + priority + '\'' +
                ", releaseStartDate='" + releaseStartDate + '\'' +
                ", releaseEndDate='" + releaseEndDate + '\'' +
                ", useStartDate='" + useStartDate + '\'' +
                ", useEndDate='" + useEndDate + '\'' +
                ", cutExtraTime='" + cutExtraTime + '\'' +
                ", useStop='" + useStop + '\'' +
                ", useStopDate='" + useStopDate + '\'' +
                ", maxTotalUseCount='" + maxTotalUseCount + '\'' +
                ", totalUseCount='" + totalUseCount + '\'' +
                ", maxMemberUseCount='" + maxMemberUseCount + '\'' +
                ", corpLogoImage='" + corpLogoImage + '\'' +
                ", incentiveImage1='" + incentiveImage1 + '\'' +
                ", incentiveImage2='" + incentiveImage2 + '\'' +
                ", incentiveImage3='" + incentiveImage3 + '\'' +
                ", incentiveImage4='" + incentiveImage4 + '\'' +
                ", incentiveImage5='" + incentiveImage5 + '\'' +
                ", mountImage='" + mountImage + '\'' +
                ", title='" + title + '\'' +
                ", explanationA='" + explanationA + '\'' +
                ", explanationB='" + explanationB + '\'' +
                ", barcodeTypeId='" + barcodeTypeId + '\'' +
                ", barcodeCode='" + barcodeCode + '\'' +
                ", url='" + url + '\'' +
                ", disableOfflineCut='" + disableOfflineCut + '\'' +
                ", signature='" + signature + '\'' +
                ", couponTypeId='" + couponTypeId + '\'' +
                ", cutTypeId='" + cutTypeId + '\'' +
                ", targetStoreTypeId='" + targetStoreTypeId + '\'' +
                ", deliveryTargetTypeId='" + deliveryTargetTypeId + '\'' +
                ", publisherId='" + publisherId + '\'' +
                ", couponGenre1Id='" + couponGenre1Id + '\'' +
                ", couponGenre2Id='" + couponGenre2Id + '\'' +
                ", staticConditionTypeId='" + staticConditionTypeId + '\'' +
                ", dynamicConditionTypeId='" + dynamicConditionTypeId + '\'' +
                ", issueSerialCode='" + issueSerialCode + '\'' +
                ", serialCodeUrl='" + serialCodeUrl + '\'' +
                ", useCount='" + useCount + '\'' +
                ", lastUseDate='" + lastUseDate + '\'' +
                '}' + " " + super.toString();
    }

    public int getPriority() {
        return priority;
    }

    public String getReleaseEndDate() {
        return releaseEndDate;
    }

    public String getReleaseStartDate() {
        return releaseStartDate;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public int getUseCount() {
        return useCount;
    }

    public String getUseEndDate() {
        return useEndDate;
    }

    public String getUseStartDate() {
        return useStartDate;
    }

    public boolean isRequesting() {
        return this.isRequesting;
    }

    public boolean isTicket() {
        return isTicket;
    }

    public boolean isUseStop() {
        return useStop;
    }

    public void setCouponDetail(CouponDetail couponDetail) {
        this.couponDetail = couponDetail;
    }

    public void setLastUseDate(String lastUseDate) {
        this.lastUseDate = lastUseDate;
    }

    public void setRequesting(boolean requesting) {
        isRequesting = requesting;
    }

    public void setTicket(boolean ticket) {
        isTicket = ticket;
    }

    /**
     * Changing useCount or isTicket moves this coupon in any ordering made with compareTo, so a
     * list sorted earlier no longer matches it.
     */
    public void setUseCount(int useCount) {
        this.useCount = useCount;
    }



    /**
     * Converts a yyyy/MM/dd HH:mm:ss string to epoch milliseconds in the default time zone; a
     * string that does not match yields 0, which compares as older than any parsed date.
     */
    private long parseDate(String dateString){
        // Creating a formatter on each call avoids sharing a SimpleDateFormat, which is not
        // thread-safe.
        SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.US);
        long ret = 0;
        try {
            ret = df.parse(dateString).getTime();
        } catch (ParseException e) {
            e.getStackTrace();
        }
        return ret;
    }

    /**
     * In an ascending sort every non-ticket comes before every ticket. Tickets are ordered by
     * releaseStartDate, newest first. Non-tickets go by useCount ascending, then releaseStartDate
     * newest first, then priority highest first. Example: two non-tickets with useCount 0 and 2
     * put the 0 first whatever their dates; with equal counts the one released later comes first.
     */
    @Override
    public int compareTo(Coupon compcoupon) {
        // Dates that fail to parse both become 0 here, so such coupons tie on date and fall
        // through to the next key.
        long dateReleaseStartDate = parseDate(this.releaseStartDate);
        long compDateReleaseStartDate = parseDate(compcoupon.getReleaseStartDate());

        boolean compisTicket = compcoupon.isTicket;

        if (isTicket && !compisTicket) {
            return 1;
        } else if (!isTicket && compisTicket) {
            return -1;
        }

        // Both are tickets here, so only the release date decides; useCount and priority are not
        // consulted.
        if (isTicket) {
            if (dateReleaseStartDate <compDateReleaseStartDate) {
                return 1;
            } else if (dateReleaseStartDate > compDateReleaseStartDate) {
                return -1;
            }

            return 0;
        } else {
            if(useCount > compcoupon.getUseCount()) {
                return 1;
            } else if(useCount < compcoupon.getUseCount()) {
                return -1;
            }

            // The comparison is reversed, so the later release date returns -1 and newer coupons
            // come first among equal use counts.
            if(dateReleaseStartDate < compDateReleaseStartDate) {
                return 1;
            } else if(dateReleaseStartDate > compDateReleaseStartDate) {
                return -1;
            }

            // Also reversed: priority 5 against 3 returns -1, putting the higher priority first.
            if(priority < compcoupon.getPriority()) {
                return 1;
            }
            else if(priority > compcoupon.getPriority()) {
                return -1;
            }

            return 0;
        }
    }

}
