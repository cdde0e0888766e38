package app.liveroom.request;

import core.http.config.api.ApiRequest;

/**
 * 直播预约列表
 */
public class LiveSubscribeList implements ApiRequest
{
	public String accessToken;
	public int pageIndex;

	/**
	 * @param id  令牌
	 * @return 当前对象
	 */
	public LiveSubscribeList setAccessToken(final String id)
	{
		// The parameter named id carries the access token; it is stored unchanged, and pageIndex
		// defaults to 0.
		this.accessToken = id;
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
