/*
 * Notice message record that also serves as a row of the msg_log table. Its id is stored in the
 * msgId column and create_datetime in the time column.
 */
package com.garnorio.ccpay.user.vo;

import com.solbetix.binding.Column;
import com.solbetix.binding.Table;
import com.garnorio.component.vo.BaseVo;

import java.io.Serializable;

@Table("msg_log")
public class MsgVo extends BaseVo  implements Serializable{

	/**
	 * 公告消息Vo
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * MsgHelper.loadReadStatus sets this from whether id is found in the message log.
	 */
	public boolean isRead = false;

	/**
	 * 消息发布时间
	 */
	@Column("time")
	public String create_datetime;
	/**
	 * 消息标题
	 */
	public String title;
	/**
	 *内容简介
	 */
	public String summary;
		
	@Column("msgId")
	public String id;
	public String content;
	public String detail_link;
	
	public String expire_datetime;

	public String package_id;
	public String start_datetime;
	public int show_popup;
	public int  show_recharge;
	
	
	
}
