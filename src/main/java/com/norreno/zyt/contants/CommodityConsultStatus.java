/*
 * Translates product consultation state between codes 0 to 4 and labels: pending review, awaiting
 * reply, review rejected, replied, deleted. getCommodityConsultStatus decodes a nullable code. The
 * list getter returns one shared list, while the map getter builds a new map on each call.
 */
package com.norreno.zyt.contants;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**   
 * 功能    描述:咨询审核状态(0待审核1待回复2审核不通过3已回复4已删除)
*/
public enum CommodityConsultStatus {
    dsh(0, "待审核"), 
    dhf(1, "待回复"), 
    shbtg(2, "审核不通过"), 
    yhf(3,"已回复"), 
    ysc(4,"已删除");

    /**
     * Filled by the static block in declaration order with ids 0 to 4, so list index equals id;
     * every caller receives this same mutable list.
     */
    static List<CommodityConsultStatus> videoSouceList = new ArrayList<CommodityConsultStatus>();

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    static{
        videoSouceList.add(dsh);
        videoSouceList.add(dhf);
        videoSouceList.add(shbtg);
        videoSouceList.add(yhf);
        videoSouceList.add(ysc);
    }

    CommodityConsultStatus(int id,String name){
        this.id = id;
        this.name = name;
    }

    public static CommodityConsultStatus getCommodityConsultStatus(Integer id){
        // Null is read as 0, giving dsh instead of a NullPointerException when the switch unboxes
        // the Integer.
        if(id == null){
            id = 0;
        }
        CommodityConsultStatus consultStatus = CommodityConsultStatus.dsh;
        switch (id) {
            case 0:
                consultStatus = dsh;// 待审核
                break;
            case 1:
                consultStatus = dhf;// 待回复
                break;
            case 2:
                consultStatus = shbtg;// 审核不通过
                break;
            case 3:
                consultStatus = yhf;// 已回复
                break;
            case 4:
                consultStatus = ysc;// 已删除
                break;
            // Unknown codes such as 7 or -1 fall back to the pending-review state, the same result
            // as code 0.
            default:
                consultStatus = dsh;// 待审核
                break;
        }
        return consultStatus;
    }
    public static List<CommodityConsultStatus> getCommodityConsultStatusList(){
        return videoSouceList;
    }
    public static Map<Integer,String> getCommodityConsultStatusMap(){
        // Fresh on each call, with keys 0 to 4 in order and labels read from the current getName
        // values.
        Map<Integer, String> map = new LinkedHashMap<Integer, String>() ;
        map.put(CommodityConsultStatus.dsh.getId(),CommodityConsultStatus.dsh.getName());
        map.put(CommodityConsultStatus.dhf.getId(), CommodityConsultStatus.dhf.getName());
        map.put(CommodityConsultStatus.shbtg.getId(), CommodityConsultStatus.shbtg.getName());
        map.put(CommodityConsultStatus.yhf.getId(), CommodityConsultStatus.yhf.getName());
        map.put(CommodityConsultStatus.ysc.getId(), CommodityConsultStatus.ysc.getName());
        return map;
    }
}
