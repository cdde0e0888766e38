package app.liveroom.request;

import core.http.config.api.ApiRequest;

/**
 * 生成播放地址
 */
public class LivePlay implements ApiRequest
{
	/**
	 * Name and picture stay null until set; neither setter checks its input.
	 */
	public String name;

	public String picture;

	/**
	 * @param name 视频名称
	 * @return 当前对象
	 */
	public LivePlay setName(final String name)
	{
		this.name = name;
		return this;
	}

	/**
	 * @param picture 视频封面
	 * @return 当前对象
	 */
	public LivePlay setPicture(final String picture)
	{
		this.picture = picture;
		return this;
	}

	@Override
	public String getUrl()
	{
		return "/api/liveroom/play";
	}
}
