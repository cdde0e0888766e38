package app.liveroom.request;

import core.http.config.api.ApiRequest;

/**
 * 发布互动评论
 */
public class LiveComment implements ApiRequest
{
	public String id;

	/**
	 * Comment text is stored verbatim; length and emptiness are not checked here.
	 */
	public String content;

	/**
	 * @param id  id
	 * @return 当前对象
	 */
	public LiveComment setId(final String id)
	{
		this.id = id;
		return this;
	}

	/**
	 * @param content 评论内容
	 * @return 当前对象
	 */
	public LiveComment setContent(final String content)
	{
		this.content = content;
		return this;
	}

	@Override
	public String getUrl()
	{
		return "/api/liveroom/comment";
	}
}
