/*
 * Holds one activity's details as a plain mutable value object: names, image references, cities,
 * times, counts, leader data, and two lists of schedule and fee entries. Nothing is computed or
 * validated here; each getter returns the stored field and each setter overwrites it. An instance
 * is built either with the no-argument constructor followed by setters, or with one of two
 * positional constructors. The two constructors take their parameters in different orders, and
 * neither follows the field order. toString gives a one-line dump of the scalar fields for
 * logging.
 */
package com.norreno.zyt.entity;

import java.util.List;

/**活动详情
 */
public class ActivityDetail1 {

    /**
     * No field is checked, so strings may be null and numbers may be zero or negative, whichever
     * constructor or setter filled them.
     */
    private String name;
    private String imgIntro1;
    private String imgIntro2;
    private String imgIntro3;
    private String imgIntro4;
    private String arriveCity;
    private String location;
    /**
     * price holds whole numbers only, and the class does no rounding or conversion.
     */
    private int price;
    /**
     * startTime, gatherTime, endTime and applyDeadline are plain longs, and nothing here enforces
     * an order between them, such as start before end.
     */
    private long startTime;
    private int totleMile;
    private String topicName;
    private String gatherLocation;
    private long gatherTime;
    private String intro;
    private long endTime;
    private String equipDemand;
    private int activityKind;
    private long applyDeadline;
    /**
     * applyLimit, applyNum and confirmNum are independent ints, so nothing here keeps applyNum or
     * confirmNum within applyLimit; any such rule must live in callers.
     */
    private int applyLimit;
    private String applyNotice;
    private int applyNum;
    private int applyType;
    private String charteredBus;
    private int confirmNum;
    private String departCity;
    private String feature;
    private int id;
    private String leaderContacts;
    private String linkTel;
    private int leaderId;
    private int payMust;
    private String strongLevel;
    /**
     * imgMedium is set only by the 36-argument constructor or by setImgMedium, so the 33-argument
     * and no-argument constructors leave it null.
     */
    private String imgMedium;
    private String leader;
    /**
     * Both lists are stored by reference in the constructor and the setters, so later changes to
     * the caller's list show through the getters; they stay null unless set.
     */
    private List<Schedulers> schedulers;
    private List<ActivityFees> activityfees;

    public String getImgMedium() {
        return imgMedium;
    }

    public void setImgMedium(String imgMedium) {
        this.imgMedium = imgMedium;
    }
    public List<Schedulers> getSchedulers() {
        return schedulers;
    }

    public void setSchedulers(List<Schedulers> schedulers) {
        this.schedulers = schedulers;
    }

    public List<ActivityFees> getActivityfees() {
        return activityfees;
    }

    public void setActivityfees(List<ActivityFees> activityfees) {
        this.activityfees = activityfees;
    }

    /**
     * Takes 36 values in this exact order: imgMedium follows imgIntro4, equipDemand directly
     * follows endTime, leader and the two lists come after leaderId, and payMust and strongLevel
     * come last. Many neighbouring parameters share the type String or int, so a call that swaps
     * two of them still compiles and fills the wrong fields.
     */
    public ActivityDetail1(String name, String imgIntro1, String imgIntro2, String imgIntro3, String imgIntro4, String imgMedium, String arriveCity,
                           String location, int price, long startTime, int totleMile, String topicName, String gatherLocation, long gatherTime, String intro,
                           long endTime, String equipDemand, int activityKind, long applyDeadline, int applyLimit, String applyNotice, int applyNum,
                           int applyType, String charteredBus, int confirmNum, String departCity, String feature, int id, String leaderContacts,
                           String linkTel, int leaderId, String leader, List<Schedulers> schedulers, List<ActivityFees> activityfees, int payMust, String strongLevel) {
        // The explicit super() only runs Object's constructor, which Java would call anyway.
        super();
        this.name = name;
        this.imgIntro1 = imgIntro1;
        this.imgIntro2 = imgIntro2;
        this.imgIntro3 = imgIntro3;
        this.imgIntro4 = imgIntro4;
        this.imgMedium = imgMedium;
        this.arriveCity = arriveCity;
        this.location = location;
        this.price = price;
        this.startTime = startTime;
        this.totleMile = totleMile;
        this.topicName = topicName;
        this.gatherLocation = gatherLocation;
        this.gatherTime = gatherTime;
        this.intro = intro;
        this.endTime = endTime;
        this.equipDemand = equipDemand;
        this.activityKind = activityKind;
        this.applyDeadline = applyDeadline;
        this.applyLimit = applyLimit;
        this.applyNotice = applyNotice;
        this.applyNum = applyNum;
        this.applyType = applyType;
        this.charteredBus = charteredBus;
        this.confirmNum = confirmNum;
        this.departCity = departCity;
        this.feature = feature;
        this.id = id;
        this.leaderContacts = leaderContacts;
        this.linkTel = linkTel;
        this.leaderId = leaderId;
        this.leader = leader;
        // The lists are assigned as given, not copied, so the caller and this object share the
        // same list instances.
        this.schedulers = schedulers;
        this.activityfees = activityfees;
        this.payMust = payMust;
        this.strongLevel = strongLevel;
    }

    /**
     * The accessors below are plain reads and writes with no side effects; a setter replaces the
     * old value for every holder of this object.
     */
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public String getImgIntro1() {
        return imgIntro1;
    }
    public void setImgIntro1(String imgIntro1) {
        this.imgIntro1 = imgIntro1;
    }
    public String getImgIntro2() {
        return imgIntro2;
    }
    public void setImgIntro2(String imgIntro2) {
        this.imgIntro2 = imgIntro2;
    }
    public String getImgIntro3() {
        return imgIntro3;
    }
    public void setImgIntro3(String imgIntro3) {
        this.imgIntro3 = imgIntro3;
    }
    public String getImgIntro4() {
        return imgIntro4;
    }
    public void setImgIntro4(String imgIntro4) {
        this.imgIntro4 = imgIntro4;
    }
    public String getArriveCity() {
        return arriveCity;
    }
    public void setArriveCity(String arriveCity) {
        this.arriveCity = arriveCity;
    }
    public String getLocation() {
        return location;
    }
    public void setLocation(String location) {
        this.location = location;
    }
    public int getPrice() {
        return price;
    }
    public void setPrice(int price) {
        this.price = price;
    }
    public long getStartTime() {
        return startTime;
    }
    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }
    public int getTotleMile() {
        return totleMile;
    }
    public void setTotleMile(int totleMile) {
        this.totleMile = totleMile;
    }
    public String getTopicName() {
        return topicName;
    }
    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }
    public String getGatherLocation() {
        return gatherLocation;
    }
    public void setGatherLocation(String gatherLocation) {
        this.gatherLocation = gatherLocation;
    }
    public long getGatherTime() {
        return gatherTime;
    }
    public void setGatherTime(long gatherTime) {
        this.gatherTime = gatherTime;
    }
    public String getIntro() {
        return intro;
    }
    public void setIntro(String intro) {
        this.intro = intro;
    }
    public long getEndTime() {
        return endTime;
    }
    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }


    /**
     * leader is a separate field from leaderId and leaderContacts, so setting one never updates
     * the others.
     */
    public String getLeader() {
        return leader;
    }

    public void setLeader(String leader) {
        this.leader = leader;
    }

    public String getEquipDemand() {
        return equipDemand;
    }
    public void setEquipDemand(String equipDemand) {
        this.equipDemand = equipDemand;
    }
    public int getActivityKind() {
        return activityKind;
    }
    public void setActivityKind(int activityKind) {
        this.activityKind = activityKind;
    }
    public long getApplyDeadline() {
        return applyDeadline;
    }
    public void setApplyDeadline(long applyDeadline) {
        this.applyDeadline = applyDeadline;
    }
    public int getApplyLimit() {
        return applyLimit;
    }
    public void setApplyLimit(int applyLimit) {
        this.applyLimit = applyLimit;
    }
    public String getApplyNotice() {
        return applyNotice;
    }
    public void setApplyNotice(String applyNotice) {
        this.applyNotice = applyNotice;
    }
    public int getApplyNum() {
        return applyNum;
    }
    public void setApplyNum(int applyNum) {
        this.applyNum = applyNum;
    }
    public int getApplyType() {
        return applyType;
    }
    public void setApplyType(int applyType) {
        this.applyType = applyType;
    }
    public String getCharteredBus() {
        return charteredBus;
    }
    public void setCharteredBus(String charteredBus) {
        this.charteredBus = charteredBus;
    }
    public int getConfirmNum() {
        return confirmNum;
    }
    public void setConfirmNum(int confirmNum) {
        this.confirmNum = confirmNum;
    }
    public String getDepartCity() {
        return departCity;
    }
    public void setDepartCity(String departCity) {
        this.departCity = departCity;
    }
    public String getFeature() {
        return feature;
    }
    public void setFeature(String feature) {
        this.feature = feature;
    }
    public int getId() {
        return id;
    }
    public void setId(int id) {
        this.id = id;
    }
    public String getLeaderContacts() {
        return leaderContacts;
    }
    public void setLeaderContacts(String leaderContacts) {
        this.leaderContacts = leaderContacts;
    }
    public String getLinkTel() {
        return linkTel;
    }
    public void setLinkTel(String linkTel) {
        this.linkTel = linkTel;
    }
    public int getLeaderId() {
        return leaderId;
    }
    public void setLeaderId(int leaderId) {
        this.leaderId = leaderId;
    }
    public int getPayMust() {
        return payMust;
    }
    public void setPayMust(int payMust) {
        this.payMust = payMust;
    }
    public String getStrongLevel() {
        return strongLevel;
    }
    public void setStrongLevel(String strongLevel) {
        this.strongLevel = strongLevel;
    }
    /**
     * Prints fields in an order close to the shorter constructor's, with leader after endTime. It
     * omits imgMedium, schedulers and activityfees, so logging never walks the two lists. Null
     * strings print as null, so an instance from the no-argument constructor starts with
     * "ActivityDetail [name=null, imgIntro1=null" and shows price=0.
     */
    @Override
    public String toString() {
        return "ActivityDetail [name=" + name + ", imgIntro1=" + imgIntro1 + ", imgIntro2=" + imgIntro2 + ", imgIntro3=" + imgIntro3 + ", imgIntro4=" + imgIntro4
               + ", arriveCity=" + arriveCity + ", location=" + location + ", price=" + price + ", startTime=" + startTime + ", totleMile=" + totleMile
               + ", topicName=" + topicName + ", gatherLocation=" + gatherLocation + ", gatherTime=" + gatherTime + ", intro=" + intro + ", endTime=" + endTime
               + ", leader=" + leader + ", equipDemand=" + equipDemand + ", activityKind=" + activityKind + ", applyDeadline=" + applyDeadline + ", applyLimit=" + applyLimit
               + ", applyNotice=" + applyNotice + ", applyNum=" + applyNum + ", applyType=" + applyType + ", charteredBus=" + charteredBus + ", confirmNum=" + confirmNum
               + ", departCity=" + departCity + ", feature=" + feature + ", id=" + id + ", leaderContacts=" + leaderContacts + ", linkTel=" + linkTel + ", leaderId=" + leaderId
               + ", payMust=" + payMust + ", strongLevel=" + strongLevel + "]";
    }
    /**
     * Leaves every field at its Java default: null for the strings and both lists, and 0 for the
     * ints and longs. Code taking this path must call setSchedulers and setActivityfees before
     * iterating those lists.
     */
    public ActivityDetail1() {
        super();
    }
    /**
     * Takes 33 values and never sets imgMedium, schedulers or activityfees, so those stay null.
     * Its order also differs from the longer constructor's: leader sits right after endTime
     * instead of after leaderId, and payMust and strongLevel follow leaderId directly. Because
     * leader and equipDemand are both String, swapping them still compiles.
     */
    public ActivityDetail1(String name, String imgIntro1, String imgIntro2, String imgIntro3, String imgIntro4, String arriveCity, String location, int price, long startTime, int totleMile, String topicName, String gatherLocation, long gatherTime, String intro, long endTime, String leader, String equipDemand, int activityKind, long applyDeadline, int applyLimit, String applyNotice, int applyNum,
                           int applyType, String charteredBus, int confirmNum, String departCity, String feature, int id, String leaderContacts, String linkTel, int leaderId, int payMust, String strongLevel) {
        super();
        this.name = name;
        this.imgIntro1 = imgIntro1;
        this.imgIntro2 = imgIntro2;
        this.imgIntro3 = imgIntro3;
        this.imgIntro4 = imgIntro4;
        this.arriveCity = arriveCity;
        this.location = location;
        this.price = price;
        this.startTime = startTime;
        this.totleMile = totleMile;
        this.topicName = topicName;
        this.gatherLocation = gatherLocation;
        this.gatherTime = gatherTime;
        this.intro = intro;
        this.endTime = endTime;
        this.leader = leader;
        this.equipDemand = equipDemand;
        this.activityKind = activityKind;
        this.applyDeadline = applyDeadline;
        this.applyLimit = applyLimit;
        this.applyNotice = applyNotice;
        this.applyNum = applyNum;
        this.applyType = applyType;
        this.charteredBus = charteredBus;
        this.confirmNum = confirmNum;
        this.departCity = departCity;
        this.feature = feature;
        this.id = id;
        this.leaderContacts = leaderContacts;
        this.linkTel = linkTel;
        this.leaderId = leaderId;
        this.payMust = payMust;
        this.strongLevel = strongLevel;
    }

    

}
