package app.liveroom.request;

import core.http.config.api.ApiRequest;

/**
 * 直播间评论列表
 */
public class LiveCommentList implements ApiRequest
{
	public String id;

	/**
	 * Null until setLastId runs; stored as given, with no ordering check against id.
	 */
	public String lastId;

	/**
	 * @param id  视频直播间id
	 * @return 当前对象
	 */
	public LiveCommentList setId(final String id)
	{
		this.id = id;
		return this;
	}

	/**
	 * @param lastId 开始的id
	 * @return 当前对象
	 */
	public LiveCommentList setLastId(final String lastId)
	{
		this.lastId = lastId;
		return this;
	}

	@Override
	public String getUrl()
	{
		return "/api/liveroom/comment/list";
	}
}
