package com.dalnorio.car.http.response.search;

import java.io.Serializable;

public class HotSearchKey implements Serializable {

    /**
     *createTime	int64	否	创建时间
     * id	decimal	否	id
     * name	nvarchar	否	名称
     * times	decimal	否	搜索次数/热度
     * updateTime	int64	否	更新时间
     */

    public String id;

    public String name;

    /**
     * Held as int, though listed as decimal above.
     */
    public int times;

    public long createTime;

    public long updateTime;

}
