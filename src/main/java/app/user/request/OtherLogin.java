package app.user.request;

import core.http.config.api.ApiRequest;

/**
 * 第三方登录
 */

public class OtherLogin implements ApiRequest
{
	/**
	 * Both stay null until set; no setter checks that uid and type match.
	 */
	public String uid;
	public String type;

	/**
	 * @param uid 平台id
	 * @return 当前对象
	 */
	public OtherLogin setUid(final String uid)
	{
		this.uid = uid;
		return this;
	}

	/**
	 * @param type 平台类型
	 * @return 当前对象
	 */
	public OtherLogin setType(final String type)
	{
		this.type = type;
		return this;
	}

	@Override
	public String getUrl()
	{
		return "/auth/other_login.htm";
	}
}
