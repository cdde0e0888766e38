package app.user.request;

import core.http.config.api.ApiRequest;

/**
 * 找回密码
 */

public class FindPwd implements ApiRequest
{
	public String account;
	public String code;
	public String password;

	/**
	 * @param account 用户账号
	 * @return 当前对象
	 */
	public FindPwd setAccount(final String account)
	{
		this.account = account;
		return this;
	}

	/**
	 * @param code 验证码
	 * @return 当前对象
	 */
	public FindPwd setCode(final String code)
	{
		this.code = code;
		return this;
	}

	/**
	 * @param password 新密码
	 * @return 当前对象
	 */
	public FindPwd setPassword(final String password)
	{
		this.password = password;
		return this;
	}

	@Override
	public String getUrl()
	{
		return "/auth/find_pwd.htm";
	}
}
