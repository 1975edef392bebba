/*
 * Holds a scenic spot's booking terms as text fields and derives plain-text copies of seven of
 * them from HTML-like markup. Most setters trim their input and keep null as null, while setId and
 * setJqkfsj store values as given. Each *Str getter reads its source field, removes "<br />" and
 * "<p>", and turns "</p>" into a newline. It then writes the result into its *Str field and
 * returns it. The *Str fields have no setters, so each holds the last non-empty conversion, or
 * null before the first one.
 */
package com.norreno.zyt.entity;

import com.norreno.zyt.utils.StringUtil;

public class SceneProtocol {
    private Integer id;

    private String name;

    private String sceneNo;

    /**
     * 景区开放时间
     */
    private String jqkfsj;

    /**
     * 提前预订时间
     */
    private String tqydsj;

    /**
     * 取票方式
     */
    private String qpfs;

    /**
     * 入园凭证
     */
    private String rypz;

    /**
     * 特殊人群政策
     */
    private String tsrqzc;
    
    private String tsrqzcStr;

    /**
     * 费用说明
     */
    private String fysm;
    
    private String fysmStr;

    /**
     * 预订提醒
     */
    private String ydtx;
    
    private String ydtxStr;

    /**
     * 温馨提醒
     */
    private String wxtx;
    
    private String wxtxStr;

    /**
     * 发票说明
     */
    private String fpsm;
    
    private String fpsmStr;

    /**
     * 退改规则
     */
    private String tggz;
    
    private String tggzStr;

    /**
     * 特殊信息
     */
    private String tsxx;
    
    private String tsxxStr;

    /**
     * When StringUtil.empty reports the source empty, the source is returned unchanged and
     * tsrqzcStr is not touched. Example: "<p>A</p><p>B<br /></p>" becomes "A\nB\n", and the
     * trailing newline is kept because nothing trims the result.
     */
    public String getTsrqzcStr() {
    	if (StringUtil.empty(tsrqzc)) {
    		return tsrqzc;
    	}
    	// Only these exact spellings are handled, so "<br>" or "<p class=…>" pass through; the
    	// order of the last two replaces does not matter, since "<p>" never occurs inside "</p>".
    	tsrqzcStr = tsrqzc.replace("<br />","").replace("<p>", "").replace("</p>", "\n");
		return tsrqzcStr;
	}

	/**
	 * Same conversion as getTsrqzcStr, applied to fysm and cached in fysmStr; the remaining *Str
	 * getters follow the same pattern for their own fields.
	 */
	public String getFysmStr() {
		if (StringUtil.empty(fysm)) {
			return fysm;
		}
		fysmStr = fysm.replace("<br />","").replace("<p>", "").replace("</p>", "\n");
		return fysmStr;
	}

	public String getYdtxStr() {
		if (StringUtil.empty(ydtx)) {
			return ydtx;
		}
		ydtxStr = ydtx.replace("<br />","").replace("<p>", "").replace("</p>", "\n");
		return ydtxStr;
	}

	public String getWxtxStr() {
		if (StringUtil.empty(wxtx)) {
			return wxtx;
		}
		wxtxStr = wxtx.replace("<br />","").replace("<p>", "").replace("</p>", "\n");
		return wxtxStr;
	}

	public String getFpsmStr() {
		if (StringUtil.empty(fpsm)) {
			return fpsm;
		}
		fpsmStr = fpsm.replace("<br />","").replace("<p>", "").replace("</p>", "\n");
		return fpsmStr;
	}

	

	public String getTggzStr() {
		if (StringUtil.empty(tggz)) {
			return tggz;
		}
		tggzStr = tggz.replace("<br />","").replace("<p>", "").replace("</p>", "\n");
		return tggzStr;
	}

	public String getTsxxStr() {
		if (StringUtil.empty(tsxx)) {
			return tsxx;
		}
		tsxxStr = tsxx.replace("<br />","").replace("<p>", "").replace("</p>", "\n");
		return tsxxStr;
	}

	public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        // Trimming on the way in means getName never returns outer whitespace, and null stays
        // null; the other text setters except setJqkfsj do the same.
        this.name = name == null ? null : name.trim();
    }

    public String getSceneNo() {
        return sceneNo;
    }

    public void setSceneNo(String sceneNo) {
        this.sceneNo = sceneNo == null ? null : sceneNo.trim();
    }

    public String getJqkfsj() {
        return jqkfsj;
    }

    public void setJqkfsj(String jqkfsj) {
        // Unlike the other text setters, this keeps surrounding whitespace.
        this.jqkfsj = jqkfsj ;
    }

    public String getTqydsj() {
        return tqydsj;
    }

    public void setTqydsj(String tqydsj) {
        this.tqydsj = tqydsj == null ? null : tqydsj.trim();
    }

    public String getQpfs() {
        return qpfs;
    }

    public void setQpfs(String qpfs) {
        this.qpfs = qpfs == null ? null : qpfs.trim();
    }

    public String getRypz() {
        return rypz;
    }

    public void setRypz(String rypz) {
        this.rypz = rypz == null ? null : rypz.trim();
    }

    public String getTsrqzc() {
        return tsrqzc;
    }

    public void setTsrqzc(String tsrqzc) {
        this.tsrqzc = tsrqzc == null ? null : tsrqzc.trim();
    }

    public String getFysm() {
        return fysm;
    }

    public void setFysm(String fysm) {
        this.fysm = fysm == null ? null : fysm.trim();
    }

    public String getYdtx() {
        return ydtx;
    }

    public void setYdtx(String ydtx) {
        this.ydtx = ydtx == null ? null : ydtx.trim();
    }

    public String getWxtx() {
        return wxtx;
    }

    public void setWxtx(String wxtx) {
        this.wxtx = wxtx == null ? null : wxtx.trim();
    }

    public String getFpsm() {
        return fpsm;
    }

    public void setFpsm(String fpsm) {
        this.fpsm = fpsm == null ? null : fpsm.trim();
    }

    public String getTggz() {
        return tggz;
    }

    public void setTggz(String tggz) {
        this.tggz = tggz == null ? null : tggz.trim();
    }

    public String getTsxx() {
        return tsxx;
    }

    public void setTsxx(String tsxx) {
        this.tsxx = tsxx == null ? null : tsxx.trim();
    }
}
