package com.dalnorio.car.http.response.user;

import java.io.Serializable;

/**
 * des: 系统消息列表
 */
public class SystemMessage implements Serializable {

    /**
     * content	nvarchar	否	内容
     * createTime	int64	否	创建时间
     * id	nvarchar	否	id
     * state	nvarchar	否	状态'-1':禁用;'1':启用
     * title	nvarchar	否	标题
     * type	nvarchar	否	系统消息类型（通知(notice),信息(message)等）
     * userId	decimal	否	用户id
     */

    public String id;
    public String title;
    public String content;
    /**
     * Values such as notice or message arrive as plain strings; no constants are defined for them.
     */
    public String type;
    public long createTime;
    public String userId;
    public String state;

}
