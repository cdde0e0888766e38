/*
 * Request to book a live stream by its live room id, where setId stores the id and returns this so
 * calls chain.
 */
package app.liveroom.request;

import core.http.config.api.ApiRequest;

/**
 * 直播预订
 */
public class LiveSubscribe implements ApiRequest
{
	public String id;

	/**
	 * @param id  视频直播间id
	 * @return 当前对象
	 */
	public LiveSubscribe setId(final String id)
	{
		this.id = id;
		return this;
	}

	@Override
	public String getUrl()
	{
		return "/api/liveroom/subscribe";
	}
}
