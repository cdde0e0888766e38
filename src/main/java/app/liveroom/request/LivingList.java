/*
 * Paged request for live rooms that are streaming now, where setPageIndex stores the page and
 * returns this.
 */
package app.liveroom.request;

import core.http.config.api.ApiRequest;

/**
 * 视频直播列表(直播中)
 */
public class LivingList implements ApiRequest
{
	/**
	 * Stays 0, the int default, if never set.
	 */
	public int pageIndex;

	/**
	 * @param pageIndex  页码
	 * @return 当前对象
	 */
	public LivingList setPageIndex(final int pageIndex)
	{
		this.pageIndex = pageIndex;
		return this;
	}

	@Override
	public String getUrl()
	{
		return "/api/liveroom/living";
	}
}
