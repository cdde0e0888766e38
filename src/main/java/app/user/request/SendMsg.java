package app.user.request;

import core.http.config.api.ApiRequest;

/**
 * 发送短信
 */

public class SendMsg implements ApiRequest
{
	/**
	 * Type is free text; which message types exist is not fixed in this class.
	 */
	public String type;
	public String account;

	/**
	 * @param account 用户手机号码
	 * @return 当前对象
	 */
	public SendMsg setAccount(final String account)
	{
		this.account = account;
		return this;
	}

	/**
	 * @param type 短信类型
	 * @return 当前对象
	 */
	public SendMsg setType(final String type)
	{
		this.type = type;
		return this;
	}

	@Override
	public String getUrl()
	{
		return "/api/user/send_msg";
	}
}
