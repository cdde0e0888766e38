/*
 * Request for one live room's video details, where setId stores the room id and returns this for
 * chaining.
 */
package app.liveroom.request;

import core.http.config.api.ApiRequest;

/**
 * 视频详情
 */
public class LiveDetail implements ApiRequest
{
	public String id;

	/**
	 * @param id 视频直播间id
	 * @return 当前对象
	 */
	public LiveDetail setId(final String id)
	{
		this.id = id;
		return this;
	}

	@Override
	public String getUrl()
	{
		return "/api/liveroom/detail";
	}
}
