/*
 * Paged request for live-stream bookings that carries an access token and a page number, and both
 * setters return this so they can be chained.
 */
package app.liveroom.request;

import core.http.config.api.ApiRequest;

/**
 * 直播预约列表
 */
public class LiveSubscribeList implements ApiRequest
{
	public String accessToken;
	/**
	 * Stays 0, the int default, until setPageIndex is called.
	 */
	public int pageIndex;

	/**
	 * @param accessToken  令牌
	 * @return 当前对象
	 */
	public LiveSubscribeList setAccessToken(final String accessToken)
	{
		this.accessToken = accessToken;
		return this;
	}

	/**
	 * @param pageIndex 页码
	 * @return 当前对象
	 */
	public LiveSubscribeList setPageIndex(final int pageIndex)
	{
		this.pageIndex = pageIndex;
		return this;
	}

	@Override
	public String getUrl()
	{
		return "/api/liveroom/subscribe/list";
	}
}
