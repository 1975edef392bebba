/*
 * Wrapper holding one nested Widget, which has an entity id, an entity name and a big image
 * string; getWidget returns null until a Widget is set, so callers check before reading from it.
 */
package com.norreno.zyt.entity;

/**
 * 旅游首页推荐位的一条推荐.
 */
public class WidgetRouteResp {
	private Widget widget;

	public Widget getWidget() {
		return widget;
	}
	public void setWidget(Widget widget) {
		this.widget = widget;
	}

	/** 推荐的对象: entityId 为旅行社 id. */
	public static class Widget {
		/**
		 * Primitive int, so a missing id reads as 0.
		 */
		private int entityId;
		private String entityName;
		private String bigImage;

		public int getEntityId() {
			return entityId;
		}
		public void setEntityId(int entityId) {
			this.entityId = entityId;
		}
		public String getEntityName() {
			return entityName;
		}
		public void setEntityName(String entityName) {
			this.entityName = entityName;
		}
		public String getBigImage() {
			return bigImage;
		}
		public void setBigImage(String bigImage) {
			this.bigImage = bigImage;
		}
	}
}
